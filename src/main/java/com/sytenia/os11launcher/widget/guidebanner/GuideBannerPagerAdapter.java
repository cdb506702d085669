/*
 * Serves a fixed list of pre-built views to a ViewPager: a position's view is added to the pager
 * when instantiated and removed when destroyed, and the view itself is the page key matched by
 * isViewFromObject. A null list gives zero pages.
 */
package com.sytenia.os11launcher.widget.guidebanner;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class GuideBannerPagerAdapter extends PagerAdapter {
	private ArrayList<View> pages;
	public GuideBannerPagerAdapter(ArrayList<View> list){
		pages=list;
	}
	
	@Override
	public int getCount() {
		return (pages!=null)?pages.size():0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		return view==object;
	}

}
