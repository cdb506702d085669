package com.sytenia.os11launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, with Robolectric as its host: mvn -B test -Dtest=Start. It opens the activity
 * that the launch intent names, as the home screen would, draws its window to target/start.png and
 * prints what it shows. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Context app=RuntimeEnvironment.getApplication();
		Intent launch=app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main=Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity a=Robolectric.buildActivity(main,launch).setup().get();
		View root=a.getWindow().getDecorView();
		Bitmap shot=Bitmap.createBitmap(root.getWidth(),root.getHeight(),Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try(FileOutputStream out=new FileOutputStream("target/start.png")){
			shot.compress(Bitmap.CompressFormat.PNG,100,out);
		}
		ViewPager pager=a.findViewById(R.id.viewpager);
		System.out.println(main.getSimpleName()+" shows page "+(pager.getCurrentItem()+1)+" of "
				+pager.getAdapter().getCount()+", drawn to target/start.png");
	}
}
