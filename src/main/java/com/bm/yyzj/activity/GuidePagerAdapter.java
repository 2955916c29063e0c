/*
 * Serves a fixed list of ready-made guide page views to a ViewPager. Each view is itself the key
 * object returned by instantiateItem, so isViewFromObject is a plain identity check and
 * destroyItem removes the view at that position.
 */
package com.bm.yyzj.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
    GuideActivity activity = null;
	/**
	 * The constructor takes a raw List, so every element placed in it must be a View.
	 */
	private List<View> pages;

	public GuidePagerAdapter(GuideActivity activity, List pages) {
        this.activity = activity;
		this.pages = pages;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
