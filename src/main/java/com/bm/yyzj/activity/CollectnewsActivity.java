/*
 * Shows the current user's collected news as a paged list, reloading everything shown so far
 * through loadNews each time the screen resumes. The header and footer pull listeners, the item
 * click listener and the response listeners are separate classes built around this activity. They
 * share newsList with NewsAdapter and can reach the package-private fields such as pageNum.
 */
package com.bm.yyzj.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.adapter.NewsAdapter;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.bean.NewsData;
import com.bm.yyzj.net.DataLoader;
import com.bm.yyzj.utils.ListScrollListener;
import com.bm.yyzj.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <b>用户中心收藏的访谈</b>
 * 
 */
public class CollectnewsActivity extends BaseActivity {
	PullToRefreshView refreshView;
	TextView noDataView;
	List<NewsData> newsList = new ArrayList<NewsData>();
	NewsAdapter adapter = null;
	int pageNum = 1;
	private int pageSize = 10;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_collectnews);
		initTitleBar(getString(R.string.user_collect));
		noDataView = (TextView) findViewById(R.id.collectnews_no_data);

		listView = (ListView) findViewById(R.id.iv_cnews);
		adapter = new NewsAdapter(this, newsList);
		listView.setAdapter(adapter);

		refreshView = (PullToRefreshView) findViewById(R.id.collect_refresh_view);
		refreshView.setOnHeaderRefreshListener(new CollectnewsRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new CollectnewsLoadMoreListener(this));
		listView.setOnItemClickListener(new CollectnewsItemClickListener(this));

		listView.setOnScrollListener(new ListScrollListener());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// reload everything loaded so far as a single first page
		pageSize = pageNum * pageSize;
		// For example, after three pages of 10 this leaves pageNum 1 and pageSize 30, and the
		// larger size is kept for later requests.
		pageNum = 1;
		loadNews();
	}

	/**
	 * Sends the current pageNum and pageSize fields with the user id, so callers set the fields
	 * before calling; the response is parsed as BaseData holding NewsData items.
	 */
	final void loadNews() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNum", String.valueOf(this.pageNum));
		params.put("pageSize", String.valueOf(this.pageSize));
		params.put("userId", YyzjApplication.getInstance().getUserInfo().id);

		new DataLoader<BaseData>(this).execute(
				"http://203.0.113.10:8080/YYZJ/api/user/news/list", params,
				BaseData.class, NewsData.class, createSuccessListener(),
				createErrorListener());
	}

	private Response.Listener<BaseData> createSuccessListener() {
		return new CollectnewsDataListener(this);
	}

	private Response.ErrorListener createErrorListener() {
		return new CollectnewsErrorListener(this);
	}

}
