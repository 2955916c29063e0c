/*
 * Shows a paged, swipeable question list whose title and request address come from the launching
 * intent, with an add button and pull-to-refresh. onCreate reads the "question" and "url" extras
 * before initViews. onResume then calls loadData, which posts paging and user id to that address
 * with listeners built around this activity. Paging fields, the list and the views are
 * package-private, so same-package listener classes can reach them.
 */
package com.bm.yyzj.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.adapter.ExpertQuestionAdapter;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.bean.QuestionData;
import com.bm.yyzj.net.DataLoader;
import com.bm.yyzj.utils.ListScrollListener;
import com.bm.yyzj.view.PullToRefreshView;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的提问
 */
public class MyQuestionActivity extends BaseActivity {
	private SwipeListView listView;
	String title;
	/**
	 * Set only from the "url" extra in onCreate. loadData uses it as the request address, so
	 * loadData must not run before onCreate.
	 */
	private String url;
	TextView noDataView;
	ExpertQuestionAdapter adapter;
	PullToRefreshView refreshView;
	int pageNum=1;
	private int pageSize=10;
	List<QuestionData> questions=new ArrayList<QuestionData>();
	private ImageView addButton;
	final void loadData(){
		HashMap<String,String> param=new HashMap<String,String>();
		param.put("pageNum", String.valueOf(pageNum));
		param.put("pageSize", String.valueOf(pageSize));
		param.put("userId", YyzjApplication.getInstance().getUserInfo().id);
		new DataLoader<BaseData>(this).execute(url, param, BaseData.class, QuestionData.class, createSuccessListener(), createErrorListener());
	}
	
	private Response.Listener<BaseData> createSuccessListener(){
		return new MyQuestionDataListener(this);
	}
	
	private Response.ErrorListener createErrorListener(){
		return new MyQuestionErrorListener(this);
	}
	
	private int getScreenWidth() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return dm.widthPixels;
	}
	
	private void initListView() {
		listView.setSwipeMode(0);
		listView.setOnItemClickListener(new MyQuestionItemClickListener(this));
		listView.setOnScrollListener(new ListScrollListener());
		listView.setSwipeActionLeft(0);
		// Uses the screen width directly; for example, 720 pixels gives an offset of 240.
		listView.setOffsetLeft(getScreenWidth()*1/3);
		listView.setAnimationTime(0L);
		listView.setClickWhenOpen(false);
	}
	
	public void initViews() {
		listView = (SwipeListView) findViewById(R.id.myquestion_list);
		noDataView=(TextView) findViewById(R.id.tv_no_data);
		
		addButton=(ImageView) findViewById(R.id.iv_add);
		// The add button in this layout is shown here and given its click listener. ac_myquestion
		// is also used by MoreQuestionActivity, which leaves the button untouched.
		addButton.setVisibility(View.VISIBLE);
		addButton.setOnClickListener(new MyQuestionAddClickListener(this));
		
		adapter=new ExpertQuestionAdapter(this, questions,1,listView);
		listView.setAdapter(adapter);
		
		initListView();

		refreshView=(PullToRefreshView) findViewById(R.id.refresh_view);
		refreshView.setOnHeaderRefreshListener(new MyQuestionRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new MyQuestionLoadMoreListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_myquestion);
		title=getIntent().getStringExtra("question");
		// Read before initViews and before the first loadData in onResume, which needs it.
		url=getIntent().getStringExtra("url");
		initTitleBar(title);
		initViews();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// reload every page loaded so far in a single request
		pageSize=pageNum*pageSize;
		// After two pages of 10, this reloads page 1 with size 20.
		pageNum=1;
		loadData();
	}
}
