/*
 * Shows the logged-in user's submitted feedback entries in a swipeable list inside a
 * pull-to-refresh container, and opens a form for adding a new entry. onCreate sets the layout and
 * title, then initViews wires the list, adapter and refresh listeners and fires the first page
 * request. loadFeedBackList posts pageNum, a fixed page size of 20 and the user's id through
 * DataLoader, and the reply goes to listener objects that are given this activity. The same
 * feedBackList instance is handed to FeedbackAdapter, and pageNum and the views are
 * package-visible fields.
 */
package com.bm.yyzj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.adapter.FeedbackAdapter;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.bean.FeedBackData;
import com.bm.yyzj.net.DataLoader;
import com.bm.yyzj.utils.ListScrollListener;
import com.bm.yyzj.view.PullToRefreshView;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedBackActivity extends BaseActivity
{
	PullToRefreshView refreshView;
	private SwipeListView listView;
	FeedbackAdapter adapter;
	TextView noDataView;
	public int screenWidth;
	private Button addButton;
	/**
	 * Page index sent as pageNum, starting at 1; it is reset to 1 after a successful add.
	 */
	int pageNum = 1;
	/**
	 * This exact list instance is passed to FeedbackAdapter in initViews.
	 */
	List<FeedBackData> feedBackList = new ArrayList<FeedBackData>();
	/**
	 * Matched as a case label in onActivityResult, which works because a final int field with a
	 * constant initializer is a compile-time constant.
	 */
	public final int addRequestCode = 1;
	
    /**
     * Needs a logged-in user, because getUserInfo().id is read on every call. The result arrives
     * asynchronously through the listeners; this method does not touch the list itself.
     */
    final void loadFeedBackList()
    {
    	HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNum",String.valueOf(pageNum));
		params.put("pageSize","20");
		params.put("userId",YyzjApplication.getInstance().getUserInfo().id);
		
        new DataLoader<BaseData>(this).execute("http://203.0.113.10:8080/YYZJ/api/user/report/list", params, 
        		BaseData.class, FeedBackData.class,
        		successListener(), errorListener());
    }
	
	private Response.Listener<BaseData> successListener()
	{
		return new FeedBackResponseListener(this);
	}
	
	private Response.ErrorListener errorListener()
	{
		return new FeedBackErrorListener(this);
	}
	
	private int getScreenWidth()
	{
        return getResources().getDisplayMetrics().widthPixels;
	}
	
	private void initListView()
	{
        listView.setSwipeMode(0);
        listView.setSwipeActionLeft(0);
        // Left swipe offset is one third of the screen width, worked left to right in integers:
        // 1080*1/3 = 360, and 1000*1/3 = 333.
        listView.setOffsetLeft(screenWidth*1/3);
        listView.setAnimationTime(0L);
        listView.setClickWhenOpen(false);
	}
	
	public void initViews()
	{
		listView = (SwipeListView)findViewById(R.id.feedback_list);
		noDataView = (TextView)findViewById(R.id.tv_no_data);
		addButton = (Button)findViewById(R.id.btn_add);
		addButton.setOnClickListener(this);
		adapter = new FeedbackAdapter(this, feedBackList, listView);
		// screenWidth has to be set before initListView runs, because the swipe offset is computed
		// from it.
		screenWidth = getScreenWidth();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FeedBackItemClickListener(this));
		listView.setOnScrollListener(new ListScrollListener());
		initListView();
		
		refreshView = (PullToRefreshView)findViewById(R.id.refresh_view);
		refreshView.setOnHeaderRefreshListener(new FeedBackHeaderRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new FeedBackFooterRefreshListener(this));
		
		// The first page is requested only after the adapter and refresh listeners are in place.
		loadFeedBackList();	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a RESULT_OK return from the add screen reloads the list, starting again from page 1
		// so the new entry can appear.
		if (resultCode == Activity.RESULT_OK)
		{
			switch(requestCode)
			{
			case addRequestCode:
				pageNum = 1;
				loadFeedBackList();
				break;
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		
		switch(v.getId())
		{
		case R.id.btn_add:
			Intent addIntent = new Intent();
			addIntent.setClass(this, AddFeedBackActivity.class);
			startActivityForResult(addIntent, addRequestCode);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.ac_feedback);
		initTitleBar(getString(R.string.user_feedback));
		initViews();
	}
}
