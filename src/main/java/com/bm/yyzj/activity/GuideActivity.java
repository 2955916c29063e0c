/*
 * Presents a three-page image introduction in a ViewPager. initViews decodes three drawables at
 * reduced resolution, wraps each one in a stretched ImageView and hands the page list to
 * GuidePagerAdapter. Page changes and taps on the tv_bgms text go to listener objects that are
 * given this activity. markGuideShown records in preferences that the guide was seen and turns the
 * message-reminder setting on.
 */
package com.bm.yyzj.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.utils.PrefsHelper;

import java.util.ArrayList;

public class GuideActivity extends Activity
{
	public static String touristIntentKey = "INTENT_KEY_TOURIST";
	ArrayList<View> guidePages = new ArrayList<View>();
	/**
	 * After initViews this field holds only the last decoded bitmap, guide3, so onDestroy recycles
	 * only that one.
	 */
	private Bitmap guideBitmap;
	private ViewPager viewPager;
	TextView bgmsView;
	
	final void markGuideShown()
	{
		new PrefsHelper(this, "myGuide").putBoolean("guide", true);
		YyzjApplication.getInstance().getSettings().putBoolean("msgReminder", true);
	}
	
	public void initViews()
	{
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// A sample size of 2 decodes each image at half its width and half its height, which is a
		// quarter of the pixels; for example, a 1080x1920 source becomes 540x960.
		opt.inSampleSize = 2;  
		
		ImageView view1 = new ImageView(this);
		view1.setScaleType(ImageView.ScaleType.FIT_XY);
		guideBitmap =  BitmapFactory.decodeResource(getResources(), R.drawable.guide1, opt);
		view1.setImageBitmap(guideBitmap);
		
		ImageView view2 = new ImageView(this);  
		view2.setScaleType(ImageView.ScaleType.FIT_XY);
		guideBitmap =  BitmapFactory.decodeResource(getResources(), R.drawable.guide_2, opt);
		view2.setImageBitmap(guideBitmap);
		
		ImageView view3 = new ImageView(this);  
		view3.setScaleType(ImageView.ScaleType.FIT_XY);
		guideBitmap =  BitmapFactory.decodeResource(getResources(), R.drawable.guide3, opt);
		view3.setImageBitmap(guideBitmap);

		guidePages.add(view1);  
		guidePages.add(view2);  
		guidePages.add(view3);  

		viewPager = (ViewPager)findViewById(R.id.view_pager);
		GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this, guidePages);  
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		bgmsView = (TextView)findViewById(R.id.tv_bgms);
		bgmsView.setOnClickListener(new GuideStartClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_guide);
		initViews();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
        // The null and isRecycled checks stop recycle from being called twice, and clearing the
        // field drops the reference.
        if(guideBitmap != null && !guideBitmap.isRecycled()) {  
        	guideBitmap.recycle();
        	guideBitmap = null;
        }
	}
}
