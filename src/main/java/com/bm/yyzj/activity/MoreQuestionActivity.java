/*
 * Shows a paged list of questions for the signed-in user in a pull-to-refresh list. loadData posts
 * the current pageNum, pageSize and user id, and hands the reply to a success or error listener
 * built around this activity. The list, adapter, refresh view and paging fields are
 * package-private, so same-package listener classes can reach them. The first request comes from
 * onResume, which runs after onCreate has built the views.
 */
package com.bm.yyzj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreQuestionActivity extends BaseActivity{
	
	private ListView listView;
	ExpertQuestionAdapter adapter;
	PullToRefreshView refreshView;
	int pageNum=1;
	private int pageSize=10;
	
	List<QuestionData> questions=new ArrayList<QuestionData>();
	
	/**
	 * Each call builds a fresh request from the current paging fields, so callers set pageNum or
	 * pageSize first.
	 */
	final void loadData(){
		HashMap<String,String> param=new HashMap<String,String>();
		param.put("pageNum", String.valueOf(pageNum));
		param.put("pageSize", String.valueOf(pageSize));
		param.put("userId", YyzjApplication.getInstance().getUserInfo().id);
		new DataLoader<BaseData>(this).execute("http://203.0.113.10:8080/YYZJ/api/question/usual/list", param, BaseData.class, QuestionData.class, createSuccessListener(), createErrorListener());
	}
	
	private Response.Listener<BaseData> createSuccessListener(){
		return new MoreQuestionResponseListener(this);
	}
	
	private Response.ErrorListener createErrorListener(){
		return new MoreQuestionErrorListener(this);
	}
	
	public void initViews() {
		listView = (ListView) findViewById(R.id.myquestion_list);
		adapter=new ExpertQuestionAdapter(this, questions,1,null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MoreQuestionItemClickListener(this));
		listView.setOnScrollListener(new ListScrollListener());
		
		refreshView=(PullToRefreshView) findViewById(R.id.refresh_view);
		refreshView.setOnHeaderRefreshListener(new MoreQuestionRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new MoreQuestionLoadMoreListener(this));
		
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_myquestion);
		initTitleBar(getString(R.string.more_question));
		initViews();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// reload every page loaded so far in a single request
		pageSize=pageNum*pageSize;
		// For example, after pages 1 to 3 of size 10, pageSize becomes 30 and the request asks for
		// page 1 of 30. On the very first resume, 1 × 10 leaves it at 10.
		pageNum=1;
		loadData();
	}
}
