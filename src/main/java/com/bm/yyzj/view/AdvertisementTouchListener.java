/*
 * Pauses the advertisement pager's auto-scroll timer while a finger is down and restarts it on
 * ACTION_UP; every other action also asks the parent not to intercept the gesture.
 */
package com.bm.yyzj.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class AdvertisementTouchListener implements View.OnTouchListener{
	final AdvertisementViewPager pager;
	
	AdvertisementTouchListener(AdvertisementViewPager pager){
		this.pager = pager;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP){
			pager.startAutoScroll();
		}else{
			pager.stopAutoScroll();
			ViewGroup parent = (ViewGroup)v;
			// 屏蔽父控件的触摸事件
			parent.requestDisallowInterceptTouchEvent(true);
				
		
			if(pager.downPoint.x == pager.movePoint.x 
					&& pager.downPoint.y == pager.movePoint.y){
			}
		}
		// Returning false leaves each event to the pager's own touch handling, so swiping still
		// works.
		return false;
	}
	
}
