/*
 * Tests the guide screen in Robolectric. Each test starts GuideBannerActivity from the app's
 * launch intent, drives its pager, dot row, enter button or permission callback, and checks what
 * the activity shows or starts. The helpers find views by the layout ids viewpager, linearLayout
 * and enter_luancher. State set within a test, such as granted permissions or the enter button's
 * saved choice, carries over to a later start() in that same test, and the last three tests rely
 * on this.
 */
package com.sytenia.os11launcher.widget.guidebanner;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.sytenia.os11launcher.Launcher;
import com.sytenia.os11launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuideBannerActivityTest {
	/**
	 * These are the permissions Perm checks, in the same order, because assertArrayEquals also
	 * compares order.
	 */
	private static final String[] PERMISSIONS={READ_EXTERNAL_STORAGE,READ_PHONE_STATE};

	/** The intent that the home screen starts the app with. */
	private static Intent launch(){
		return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.sytenia.os11launcher");
	}
	/**
	 * setup() runs create, start and resume, so each call already triggers the permission check on
	 * resume.
	 */
	private static GuideBannerActivity start(){
		return Robolectric.buildActivity(GuideBannerActivity.class,launch()).setup().get();
	}
	private static ViewPager pager(Activity a){
		return a.findViewById(R.id.viewpager);
	}
	/**
	 * Dot i is the i-th child of the linearLayout row; with four pages, i runs from 0 to 3.
	 */
	private static View dot(Activity a,int i){
		return ((ViewGroup) a.findViewById(R.id.linearLayout)).getChildAt(i);
	}
	/**
	 * Only the dot at page should use guide_point_select. For example, page 2 expects normal,
	 * normal, select, normal.
	 */
	private static void assertHighlighted(Activity a,int page){
		for(int i=0;i<4;i++){
			int want=i==page?R.drawable.guide_point_select:R.drawable.guide_point_normal;
			assertEquals(want,shadowOf(dot(a,i).getBackground()).getCreatedFromResId());
		}
	}
	/**
	 * getNextStartedActivity removes the intent it returns, so each started activity is read once.
	 */
	private static void assertOpenedLauncher(Activity a){
		assertEquals(Launcher.class.getName(),shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void opensOnFourPagesWithTheFirstDotHighlighted(){
		// The launch intent must name the guide, so the home screen opens it first.
		assertEquals(GuideBannerActivity.class.getName(),launch().getComponent().getClassName());
		GuideBannerActivity a=start();
		assertFalse(a.isFinishing());
		assertEquals(4,pager(a).getAdapter().getCount());
		assertEquals(0,pager(a).getCurrentItem());
		assertHighlighted(a,0);
	}

	@Test
	public void lastPageSwapsTheDotsForTheEnterButton(){
		GuideBannerActivity a=start();
		View dots=a.findViewById(R.id.linearLayout);
		// Page 2 is the third of four, so the enter button is still hidden there.
		pager(a).setCurrentItem(2);
		View enter=a.findViewById(R.id.enter_luancher);
		assertEquals(View.GONE,enter.getVisibility());
		pager(a).setCurrentItem(3);
		assertEquals(View.GONE,dots.getVisibility());
		assertEquals(View.VISIBLE,enter.getVisibility());
		pager(a).setCurrentItem(1);
		assertEquals(View.VISIBLE,dots.getVisibility());
		assertEquals(View.GONE,enter.getVisibility());
		assertHighlighted(a,1);
	}

	@Test
	public void tappingADotMovesToItsPage(){
		GuideBannerActivity a=start();
		dot(a,2).performClick();
		assertEquals(2,pager(a).getCurrentItem());
		assertHighlighted(a,2);
	}

	@Test
	public void adapterWithoutAListHasNoPages(){
		// A null page list counts as zero pages rather than throwing.
		assertEquals(0,new GuideBannerPagerAdapter(null).getCount());
	}

	@Test
	public void enterOpensLauncherAndTheNextStartSkipsTheGuide(){
		GuideBannerActivity a=start();
		pager(a).setCurrentItem(3);
		a.findViewById(R.id.enter_luancher).performClick();
		assertOpenedLauncher(a);
		// create() alone is enough here, because the second start sees the saved choice and goes
		// straight to Launcher.
		assertOpenedLauncher(Robolectric.buildActivity(GuideBannerActivity.class,launch()).create().get());
	}

	@Test
	public void resumeAsksForTheMissingPermissionsOnly(){
		// No permission is granted at first, so resume asks for both with code 119. After
		// granting, a fresh start asks nothing, and the last request stays null.
		PermissionsRequest asked=shadowOf(start()).getLastRequestedPermission();
		assertEquals(119,asked.requestCode);
		assertArrayEquals(PERMISSIONS,asked.requestedPermissions);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		assertNull(shadowOf(start()).getLastRequestedPermission());
	}

	@Test
	public void aDeniedPermissionClosesTheGuide(){
		GuideBannerActivity a=start();
		// One denied result among the two is enough to show the toast and finish.
		a.onRequestPermissionsResult(119,PERMISSIONS,new int[]{PERMISSION_GRANTED,PERMISSION_DENIED});
		assertEquals("Please Allow Permissions",ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		GuideBannerActivity b=start();
		// as on a device, the permissions are granted before the result arrives
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		b.onRequestPermissionsResult(119,PERMISSIONS,new int[]{PERMISSION_GRANTED,PERMISSION_GRANTED});
		assertFalse(b.isFinishing());
	}
}
