/*
 * A ViewPager that shows a list of advertisements, draws one indicator per item and turns pages on
 * a java.util.Timer. init must be called after construction: it stores the activity, interval and
 * list, builds the indicators and their page listener, sets the adapter and, when the interval is
 * non-zero and there are at least two items, attaches a ViewPagerScroller, starts the timer and
 * installs the touch listener that pauses it. The package-private fields are shared with those
 * listener, touch and timer classes.
 */
package com.bm.yyzj.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bm.yyzj.bean.Advertisement;
import com.bm.yyzj.utils.ViewPagerScroller;

import java.util.List;
import java.util.Timer;

public class AdvertisementViewPager extends ViewPager {

	List<Advertisement> advertisements;
	Activity activity;
	/**
	 * Auto-scroll period in milliseconds, used as both the first delay and the repeat period; 0
	 * turns auto-scroll off in init.
	 */
	int interval=0;
	/**
	 * lastPosition and currentIndex are indicator indices that AdvertisementPageListener updates.
	 */
	int lastPosition = 0;
	int currentIndex = 0;
	int pageFlag = 0;

	Timer timer;
	PointF downPoint = new PointF();
	PointF movePoint = new PointF();

	private AdvertisementPagerAdapter adapter;

	public AdvertisementViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapter = new AdvertisementPagerAdapter(this);
	}

	private void setupIndicators(LinearLayout parentLayout, 
			int layoutResourceID, 
			int itemID, 
			int activedID, 
			int normalID){

		if(parentLayout == null){
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(activity);
		parentLayout.removeAllViews();

		// Inflates one indicator per advertisement. The first one is then marked active to match
		// page 0.
		for(int i=0; i<advertisements.size(); i++){  
			parentLayout.addView(inflater.inflate(layoutResourceID, null));
		}  
		parentLayout.getChildAt(0).findViewById(itemID).setBackgroundResource(activedID);

		lastPosition = 0;

		// The listener constructor takes the normal background before the selected one, so
		// normalID is passed ahead of activedID.
		this.setOnPageChangeListener(new AdvertisementPageListener(this, parentLayout, itemID, normalID, activedID));
	}

	public void stopAutoScroll(){
		if(timer != null){
			timer.cancel();
			timer=null;
		}
	}

	public void init(Activity activity, int interval,
			LinearLayout parentLayout, 
			int layoutResourceID, 
			int itemID, 
			int activedID, 
			int normalID, 
			List<Advertisement> advertisements){
		this.activity = activity;
		this.interval = interval;
		this.advertisements = advertisements;

		setupIndicators(parentLayout, layoutResourceID, itemID, activedID, normalID);

		/*
		Set the adapter first
		 */
		this.setAdapter(adapter);

		if(0 != interval && advertisements.size() > 1){
			ViewPagerScroller scroller = new ViewPagerScroller(this.activity);  
			scroller.attachToPager(this,1000);

			startAutoScroll();

			this.setOnTouchListener(new AdvertisementTouchListener(this));
		}

		if(advertisements.size()>1){
			this.setCurrentItem(0);
		}
	}

	public void startAutoScroll(){
		// Cancelling first means repeated calls, such as one per ACTION_UP, never leave two timers
		// running.
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		// A cancelled Timer cannot be scheduled again, so a fresh one is created each time.
		if(timer == null){
			timer = new Timer();  
		}
		// Each tick runs AutoScrollTask on the timer's background thread.
		timer.schedule(new AutoScrollTask(this), interval, interval);
	}
}
