/*
 * Runs on the Timer thread and, on each tick, posts a ScrollToNextRunnable to the activity's UI
 * thread, where the pager can be changed.
 */
package com.bm.yyzj.view;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask{
	final AdvertisementViewPager pager;
	AutoScrollTask(AdvertisementViewPager pager){
		this.pager = pager;
	}
	
	@Override
	public void run() {
		pager.activity.runOnUiThread(new ScrollToNextRunnable(this));
	}
}
