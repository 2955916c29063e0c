/*
 * Scroller that makes every scroll last a fixed duration, 500 ms by default. It is installed in a
 * ViewPager by replacing the pager's private mScroller field through reflection.
 */
package com.bm.yyzj.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ViewPagerScroller extends Scroller {

	private int duration = 500;//滑动时长

	Context context;

	/**  
	 * 设置滑动时长
	 * @param duration  
	 */  
	public void setDuration(int duration) {  
		this.duration = duration;  
	}  

	public ViewPagerScroller(Context context) {  
		super(context);
		this.context = context;
	}  

	public void attachToPager(ViewPager pager, int duration) {    
		try {    
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");    
			mScroller.setAccessible(true);    
			setDuration(duration);
			// Any reflection failure, such as no field by that name, is swallowed, and the pager
			// keeps its own scroller.
			mScroller.set(pager, this);    
		} catch (Exception e) {}    
	}   

	@Override  
	public void startScroll(int startX, int startY, int dx, int dy) { 
		super.startScroll(startX, startY, dx, dy, duration);  
	}  
	@Override  
	public void startScroll(int startX, int startY, int dx, int dy, int duration) { 
		// The caller's duration is ignored in favor of the configured one, so page snaps and
		// programmatic page changes all take the same time.
		super.startScroll(startX, startY, dx, dy, this.duration);  
	}  

}
