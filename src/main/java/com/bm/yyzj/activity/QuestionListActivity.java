/*
 * Lists questions either by keyword search or by tag, chosen by the "search_type" extra, using the
 * key or tag id from the "search" extra. onCreate reads both extras and wires the list, adapter,
 * scroll and pull-to-refresh listeners, each listener given this activity. The first request is
 * made in onResume, which runs after onCreate. loadQuestions builds the page request and hands
 * replies to QuestionListDataListener and failures to QuestionListErrorListener. The questions
 * list is shared with ExpertQuestionAdapter.
 */
package com.bm.yyzj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response.Listener;
import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.adapter.ExpertQuestionAdapter;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.bean.QuestionData;
import com.bm.yyzj.net.DataLoader;
import com.bm.yyzj.utils.ListScrollListener;
import com.bm.yyzj.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionListActivity extends BaseActivity {

	private ListView listView;
	ExpertQuestionAdapter adapter;
	PullToRefreshView refreshView;
	
	/**
	 * pageNum starts at 1 and pageSize at 20; onResume folds them into one larger first page.
	 */
	int pageNum = 1;
	List<QuestionData> questions = new ArrayList<QuestionData>();
	private String searchKey;
	private int searchType;
	private int pageSize=20;
	TextView noDataText;

	/**
	 * A searchType of 0 posts the text as "key" to the search endpoint, and any other value posts
	 * it as "tagId" to the tag endpoint; paging and the current user id are added in both cases.
	 */
	final void loadQuestions(){
		Map<String, String> map = new HashMap<String, String>();
		String url;
		if(searchType==0){
			map.put("key", searchKey);
			url="http://203.0.113.10:8080/YYZJ/api/question/search";
		}
		else {
			map.put("tagId", searchKey);
			url="http://203.0.113.10:8080/YYZJ/api/tag/questions";
		}
		map.put("pageNum", String.valueOf(pageNum));
		map.put("pageSize",String.valueOf(pageSize));
		map.put("userId", YyzjApplication.getInstance().getUserInfo().id);
		DataLoader<BaseData> loader = new DataLoader<BaseData>(QuestionListActivity.this);
		loader.execute(url,map, BaseData.class, QuestionData.class,
				createResponseListener(), new QuestionListErrorListener(this));
		
	}
	private Listener<BaseData> createResponseListener() {
		return new QuestionListDataListener(this);
	}
	@Override
	public void gotoOtherActivity(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(QuestionListActivity.this, cls);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_no_data:
			onBackPressed();
			break;
		}
	}

	/**
	 * The adapter is built on the same questions list this activity holds, so that list is what
	 * the adapter shows.
	 */
	public void initViews() {
		listView = (ListView) findViewById(R.id.myquestion_list);
		noDataText = (TextView) findViewById(R.id.tv_no_data);
		noDataText.setOnClickListener(this);
		adapter = new ExpertQuestionAdapter(QuestionListActivity.this,
				questions,1,null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new QuestionListItemClickListener(this));
		listView.setOnScrollListener(new ListScrollListener());
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		refreshView.setOnHeaderRefreshListener(new QuestionListRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new QuestionListLoadMoreListener(this));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_myquestion);
		initTitleBar(getString(R.string.search_list));
		// Both extras are read before initViews and before onResume issues the first load; a
		// missing search_type falls back to 0, which selects keyword search.
		searchKey=getIntent().getStringExtra("search");
		searchType = getIntent().getIntExtra("search_type", 0);
		initViews();
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Reload every page loaded so far in a single request
		pageSize=pageNum*pageSize;
		pageNum = 1;
		loadQuestions();
	}

	
}
