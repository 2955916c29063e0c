/*
 * Lists the user's own posts in a swipeable, pull-to-refresh list and lets a post be deleted.
 * onCreate wires the adapter and the swipe, scroll and refresh listeners, and onResume issues the
 * load. deletePost sends the post and user ids and gives one listener both the success and error
 * callbacks, along with the post and its position. Paging state, the posts list and the views are
 * package-private, so same-package listener classes built around this activity can reach them.
 */
package com.bm.yyzj.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.android.volley.Response;
import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.adapter.CommunityAdapter;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.bean.PostData;
import com.bm.yyzj.net.DataLoader;
import com.bm.yyzj.utils.ListScrollListener;
import com.bm.yyzj.view.PullToRefreshView;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的发帖
 */
public class MyPostActivity extends BaseActivity {

	private SwipeListView listView;
	
	TextView noDataView;
	CommunityAdapter adapter=null; 
	List<PostData> posts=new ArrayList<PostData>();
	int pageNum=1;
	private int pageSize=10;
	PullToRefreshView refreshView;
	
	/**
	 * Screen width in pixels, set in onCreate before initSwipeList reads it for the swipe offset.
	 */
	public int itemWidth;
	private int getScreenWidth() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return dm.widthPixels;
	}
							
	final void deletePost(PostData post, int position){
		HashMap<String,String> param=new HashMap<String,String>();
		param.put("userId", YyzjApplication.getInstance().getUserInfo().id);
		param.put("postId", post.id);
		// One object serves as both Response.Listener and Response.ErrorListener, so it must
		// implement both, and it sees the post and position on either outcome.
		MyPostDeleteResponseListener listener = createDeleteListener(post, position);
		new DataLoader<BaseData>(this).execute("http://203.0.113.10:8080/YYZJ/api/user/posts/delete", param, BaseData.class, String.class, listener, listener);
	}
	private void initSwipeList() {
		listView.setSwipeMode(3);
		listView.setSwipeActionLeft(0);
		// This uses integer math: on a 1080-pixel screen, 1080*1/3 gives an offset of 360.
		listView.setOffsetLeft(itemWidth*1/3);
		listView.setAnimationTime(0L);
		listView.setClickWhenOpen(false);
		}
	
	private MyPostDeleteResponseListener createDeleteListener(PostData post, int position) {
		return new MyPostDeleteResponseListener(this, post, position);
	}
	
	final void loadData(){
		HashMap<String,String> param=new HashMap<String,String>();
		param.put("pageNum", String.valueOf(pageNum));
		param.put("pageSize", String.valueOf(pageSize));
		param.put("userId", YyzjApplication.getInstance().getUserInfo().id);
		new DataLoader<BaseData>(this).execute("http://203.0.113.10:8080/YYZJ/api/user/posts/list", param, BaseData.class, PostData.class, createSuccessListener(), createErrorListener());
	}
	
	private Response.Listener<BaseData> createSuccessListener(){
		return new MyPostResponseListener(this);
	}
	
	private Response.ErrorListener createErrorListener(){
		return new MyPostErrorListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_mypost);
		initTitleBar("我的发帖");
		noDataView=(TextView) findViewById(R.id.mypost_no_data);
		listView = (SwipeListView) findViewById(R.id.lv_mypost);
		// Must come before initSwipeList, which would otherwise compute an offset of zero from the
		// default width.
		itemWidth=getScreenWidth();
		adapter=new CommunityAdapter(this, posts, listView);
		listView.setAdapter(adapter);
		listView.setSwipeListViewListener(new MyPostSwipeListener(this));
		listView.setOnScrollListener(new ListScrollListener());
		initSwipeList();
		refreshView=(PullToRefreshView) findViewById(R.id.mypost_refresh_view);
		refreshView.setOnHeaderRefreshListener(new MyPostRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new MyPostLoadMoreListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// reload every page loaded so far in a single request
		pageSize=pageNum*pageSize;
		// As in the other list screens, after three pages of 10 the request asks for page 1 with
		// size 30.
		pageNum=1;
		loadData();
	}
}
