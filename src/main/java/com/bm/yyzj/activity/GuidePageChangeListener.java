/*
 * Shows bgmsView only while the last guide page is selected and hides it on every other page; the
 * two scroll callbacks are required by the interface and do nothing.
 */
package com.bm.yyzj.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

class GuidePageChangeListener implements OnPageChangeListener{
    GuideActivity activity = null;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onPageScrollStateChanged(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// With 4 pages, only position 3 shows it.
		if(position == activity.guidePages.size()-1){
			activity.bgmsView.setVisibility(View.VISIBLE);
		}else{
			activity.bgmsView.setVisibility(View.GONE);
		}

	}

}
