/*
 * Shows a first-run guide as a swipeable pager of full-screen images that ends on a page whose
 * button opens the launcher. onCreate calls initViews and then setupPages. setupPages fills the
 * pageViews list that the adapter already holds, attaches the adapter and wires the indicator dots
 * found in the layout. Page swipes and dot taps both pass through highlightIndicator, which keeps
 * currentPage in step with the highlighted dot. Permissions are checked on every resume, and any
 * denial closes the guide.
 */
package com.sytenia.os11launcher.widget.guidebanner;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.sytenia.os11launcher.Launcher;
import com.sytenia.os11launcher.Perm;
import com.sytenia.os11launcher.R;
import com.sytenia.os11launcher.utils.LauncherPrefs;

import java.util.ArrayList;

public class GuideBannerActivity extends Activity implements ViewPager.OnPageChangeListener,View.OnClickListener {
	private ImageView[] indicators;
	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private ArrayList<View> pageViews;
	private LayoutInflater inflater;
	private GuideBannerPagerAdapter pagerAdapter;
	private int currentPage;
	private static final int guideImages[]={R.drawable.guide1,
												R.drawable.guide2,
												R.drawable.guide3,
												R.drawable.guide4};
	private Button enterButton;
	
	
	
	@Override
    protected void onResume() {
        super.onResume();
        Perm.checkPermissions(this);
    }
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {

        switch (requestCode) {
            // request code used by Perm.checkPermissions
            case 119: {
                // A single denied entry ends the guide with a toast; only when every entry is
                // granted does the check run again.
                for(int k=0;k<permissions.length;k++){
                	if(grantResults[k] == PackageManager.PERMISSION_DENIED){
                	    Toast.makeText(GuideBannerActivity.this, "Please Allow Permissions", Toast.LENGTH_SHORT).show();
                	    finish();
                	    return;
                	}
                }
                Perm.checkPermissions(GuideBannerActivity.this);
                break;
            }
        }
    }
	private void initViews(){
		pageViews=new ArrayList<View>();
		viewPager=findViewById(R.id.viewpager);
		// The adapter keeps this same list, so views that setupPages adds later are paged once the
		// adapter is set.
		pagerAdapter=new GuideBannerPagerAdapter(pageViews);
		inflater=LayoutInflater.from(this);
		indicatorLayout=findViewById(R.id.linearLayout);

	}
	private void setupPages(){
		LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		for(int i=0;i<guideImages.length;i++){
			// With four images, index 3 gets the inflated button page, so guideImages[3] itself is
			// never displayed.
			if(i==guideImages.length-1){
				// the last page carries the button that opens the launcher
				View v=inflater.inflate(R.layout.banner_point5, null);
				enterButton=v.findViewById(R.id.enter_luancher);
				enterButton.setOnClickListener(this);
				// Hidden at first; onPageSelected shows it only while the last page is selected.
				enterButton.setVisibility(View.GONE);
				pageViews.add(v);
			}else{
				ImageView iv=new ImageView(this);
				iv.setLayoutParams(lp);
				iv.setScaleType(ScaleType.FIT_XY);
				iv.setImageResource(guideImages[i]);
				pageViews.add(iv);
			}
		}		
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(this);
		setupIndicators();
	}
	
	private void setupIndicators(){
		indicatorLayout.bringToFront();
		// indicatorLayout must have at least guideImages.length ImageView children; each dot's tag
		// stores its page index for onClick.
		indicators=new ImageView[guideImages.length];
		for(int i=0;i<indicators.length;i++){
			indicators[i]=(ImageView) indicatorLayout.getChildAt(i);
			indicators[i].setBackgroundResource(R.drawable.guide_point_normal);
			indicators[i].setOnClickListener(this);
			indicators[i].setTag(i);
		}	
		// Set directly because highlightIndicator returns early when page equals currentPage, so
		// it could not select page 0 from the initial value 0.
		currentPage=0;
		indicators[currentPage].setBackgroundResource(R.drawable.guide_point_select);
	}
	private void setCurrentPage(int page){
		if(page>=0 && page<=guideImages.length) viewPager.setCurrentItem(page);
	}
	private void highlightIndicator(int page){
		// Out-of-range pages and the page already highlighted are ignored; for example, page 4
		// with four images changes nothing.
		if(page<0 || page>guideImages.length-1 || currentPage==page) return ;
		for(int i=0;i<guideImages.length;i++){
			if(i==page){
				indicators[page].setBackgroundResource(R.drawable.guide_point_select);
			}else{
				indicators[i].setBackgroundResource(R.drawable.guide_point_normal);
			}
		}
		currentPage=page;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	@Override
	public void onPageSelected(int page) {
		// On the last page the dots are hidden, and the highlight is not moved, so currentPage
		// keeps the previously selected page.
		if( page==guideImages.length-1 ){
			indicatorLayout.setVisibility(View.GONE);
			enterButton.setVisibility(View.VISIBLE);			
		}else{
			indicatorLayout.setVisibility(View.VISIBLE);
			enterButton.setVisibility(View.GONE);
		}
		if(page<guideImages.length-1) highlightIndicator(page);
	}
	@Override
	public void onClick(View v) {
		if( v.getId()==R.id.enter_luancher ){
			LauncherPrefs.setShowGuide(GuideBannerActivity.this, false);
			startActivity(new Intent(GuideBannerActivity.this,Launcher.class));	
			finish();
		}else{
			// Any view other than the enter button is treated as a dot, so its tag must be an
			// Integer page index.
			final int tag=(Integer) v.getTag();
			setCurrentPage(tag);
			highlightIndicator(tag);
		}		
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // go straight to the launcher when the guide is not to be shown
        if( !LauncherPrefs.showGuide(GuideBannerActivity.this)){
        LauncherPrefs.setShowGuide(GuideBannerActivity.this, false);
        startActivity(new Intent(GuideBannerActivity.this,Launcher.class));	
        finish();
        }
        
        // Must run before setContentView, which follows below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        // Adds a translucent status bar from API 19 upward, letting the guide images extend
        // beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }          
        setContentView(R.layout.activity_guide_banner);
        initViews();
		setupPages();
    }

}
