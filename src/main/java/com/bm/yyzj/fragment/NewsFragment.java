/*
 * Shows news in two tabs, latest and hottest, as a paged pull-to-refresh list. The fragment owns
 * the list, adapter, page number and tab, and the listener classes it creates read and change
 * these package-private fields directly: a header pull resets to page 1, a footer pull increments
 * the page, and the response and error listeners fill the list or roll the page back. Each load
 * goes through DataLoader as a POST.
 */
package com.bm.yyzj.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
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

public class NewsFragment extends Fragment implements OnClickListener{
	private View rootView;
	TextView noNewsView;//无数据提示
	private TextView tabNew;
	private TextView tabHot;
	private LinearLayout newsContainer;
	private ListView newsListView;
	List<NewsData> newsList = new ArrayList<NewsData>();
	NewsAdapter adapter = null;
	int newsType=0;//0 最新新闻  1  最热新闻
	/**
	 * Page of the next request, starting at 1; a reply for page 1 replaces the list, while higher
	 * pages append to it.
	 */
	int pageNum=1;
	private int pageSize=10;
	PullToRefreshView refreshView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is kept for reuse; it must first be detached from its old parent, since a view
		// that still has a parent cannot be added to a new container.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fg_news,
					null);
			initViews();
		}
		return rootView;
	}
	private void initViews() {
		tabNew=(TextView) rootView.findViewById(R.id.tv_new);
		tabHot=(TextView) rootView.findViewById(R.id.tv_hot);
		noNewsView=(TextView) rootView.findViewById(R.id.tv_nonews_data);
		newsContainer=(LinearLayout) rootView.findViewById(R.id.ll_news);
		tabNew.setOnClickListener(this);
		tabHot.setOnClickListener(this);
		// The current tab is made unclickable so tapping it again does not start another load.
		if(newsType==0){
			tabNew.setClickable(false);
			tabHot.setClickable(true);
		}
		if(newsType==1){
			tabNew.setClickable(true);
			tabHot.setClickable(false);
		}
		newsListView = (ListView) rootView.findViewById(R.id.lv_news);
		adapter=new NewsAdapter(getActivity(), newsList);
		newsListView.setAdapter(adapter);
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.news_refresh_view);
		refreshView.setOnHeaderRefreshListener(new NewsRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new NewsLoadMoreListener(this));
		newsListView.setOnItemClickListener(new NewsItemClickListener(this));
		//设置滚动监听器
		newsListView.setOnScrollListener(new ListScrollListener());
	}
	/**
	 * 
	 * @param type 类型 0:最新的 1:最热的
	 */
	final void loadNews(int type){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pageNum", String.valueOf(pageNum));
		map.put("pageSize", String.valueOf(pageSize));
		// Only the hot tab sends a type parameter; the latest tab leaves it out.
		if (type==1) {
			map.put("type", "1");
		}
		// The user id is read from the user info held by the application.
		map.put("userId", YyzjApplication.getInstance().getUserInfo().id);
		DataLoader<BaseData> loader = new DataLoader<BaseData>(getActivity());
		loader.execute("http://203.0.113.10:8080/YYZJ/api/news/list", map, BaseData.class,
				NewsData.class,
				createSuccessListener(),
				createErrorListener());
	}
	private Response.Listener<BaseData> createSuccessListener() {
        return new NewsResponseListener(this);
    }
	private Response.ErrorListener createErrorListener() {
        return new NewsErrorListener(this);
    }
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_new:
			newsType=0;
			// Resetting to page 1 makes the reply replace the list with the new tab's items
			// instead of appending them.
			pageNum=1;
			tabNew.setTextColor(getActivity().getResources().getColor(R.color.white));
			tabNew.setBackgroundResource(R.drawable.news_box_left_click);
			tabHot.setTextColor(getActivity().getResources().getColor(R.color.news_title_font));
			tabHot.setBackgroundResource(R.drawable.news_box_right);
			tabNew.setClickable(false);
			tabHot.setClickable(true);
			loadNews(0);
			break;
		case R.id.tv_hot:
			newsType=1;
			pageNum=1;
			tabNew.setTextColor(getActivity().getResources().getColor(R.color.news_title_font));
			tabNew.setBackgroundResource(R.drawable.news_box_left);
			tabHot.setTextColor(getActivity().getResources().getColor(R.color.white));
			tabHot.setBackgroundResource(R.drawable.news_box_right_click);
			tabNew.setClickable(true);
			tabHot.setClickable(false);
			loadNews(1);
			break;
		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Refetches everything shown so far in one request: after three pages of 10, pageSize
		// becomes 30 and pageNum 1, so page 1 of size 30 covers the same items.
		pageSize=pageNum*pageSize;
		pageNum=1;
		loadNews(newsType);
	}
}
