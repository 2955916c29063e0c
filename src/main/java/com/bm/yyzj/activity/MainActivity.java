/*
 * Hosts the app's five main sections in a FragmentTabHost: home, experts, news, community and
 * personal, each with its own indicator layout. onCreate sets the layout, registers the activity
 * with the application, builds the tabs and configures the global Universal Image Loader
 * singleton. The back key moves the task to the background instead of finishing the activity.
 * Activity results are logged and then passed on to the base class.
 */
package com.bm.yyzj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.fragment.CommunityFragment;
import com.bm.yyzj.fragment.ExpertFragment;
import com.bm.yyzj.fragment.HomeFragment;
import com.bm.yyzj.fragment.NewsFragment;
import com.bm.yyzj.fragment.PersonalFragment;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class MainActivity extends BaseActivity
{
	private final String logTag = "MainActivity";
	private FragmentTabHost tabHost = null;
	/**
	 * One field is reused for all five tabs: each createTabIndicator call replaces it before the
	 * next addTab.
	 */
	private View indicatorView = null;

	/**
	 * Inflates the given indicator layout with no parent and sets the label on its tabText view.
	 * Each indicator layout must contain a view with that id, or the setText call fails.
	 */
	private View createTabIndicator(String text, int resource) 
	{
		View view = getLayoutInflater().inflate(resource, null);
		TextView textView = (TextView) view.findViewById(R.id.tabText);
		textView.setText(text);

		return view;
	}

	private void initImageLoader()
	{
	    // Thread priority is 3, and only one cached size per image is kept in memory. Disk files
	    // are named by MD5, and the disk cache is 50*1024*1024 = 52,428,800 bytes. Tasks run
	    // last-in-first-out, so the most recently requested images load first.
	    com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(this)
	            .threadPriority(3)
	            .denyCacheImageMultipleSizesInMemory()
	            .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
	        	.diskCacheSize(50 * 1024 * 1024)
	            .tasksProcessingOrder(QueueProcessingType.LIFO)
	            .writeDebugLogs()
	            .build();
	    com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
	}
	
	private void initTabs()
	{
		// setup must run before any addTab; the tab fragments are placed in the realtabcontent
		// container.
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		// Each tab spec's tag is the same localized string as its label, so the tags change with
		// the app's language.
		indicatorView = createTabIndicator(getResources().getString(R.string.home_name), R.layout.home_indicator);
		tabHost.addTab(
			tabHost.newTabSpec(getResources().getString(R.string.home_name)).setIndicator(indicatorView),
			HomeFragment.class, null
		);

		indicatorView = createTabIndicator(getResources().getString(R.string.expert_name), R.layout.expert_indicator);
		tabHost.addTab(
				tabHost.newTabSpec(getResources().getString(R.string.expert_name)).setIndicator(indicatorView),
			ExpertFragment.class, null
		);

		indicatorView = createTabIndicator(getResources().getString(R.string.news_name), R.layout.news_indicator);
		tabHost.addTab(
			tabHost.newTabSpec(getResources().getString(R.string.news_name)).setIndicator(indicatorView),
			NewsFragment.class, null
		);
		
		indicatorView = createTabIndicator(getResources().getString(R.string.community_name), R.layout.community_indicator);
		tabHost.addTab(
			tabHost.newTabSpec(getResources().getString(R.string.community_name)).setIndicator(indicatorView),
			CommunityFragment.class, null
		);

		indicatorView = createTabIndicator(getResources().getString(R.string.personal_name), R.layout.personal_indicator);
		tabHost.addTab(
			tabHost.newTabSpec(getResources().getString(R.string.personal_name)).setIndicator(indicatorView),
			PersonalFragment.class, null
		);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		Log.e(logTag, "requestCode = " + requestCode + " resultCode = " + resultCode);
		// super forwards the result, which is how FragmentActivity delivers results to fragments
		// that started a request.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.ac_main);
		super.onCreate(savedInstanceState);
		
	    YyzjApplication.getInstance().addActivity(this);
		initTabs();	
		initImageLoader();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Clears the reference to the destroyed tab host.
		tabHost = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key always reports the event as handled; every other key returns whatever the
		// base class returns.
		boolean isDone = true;
		
		// Back key sends the app to the background instead of finishing
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			moveTaskToBack(true);
		}
		else
		{
			isDone = super.onKeyDown(keyCode, event);
		}
		
		return isDone;
	}
}
