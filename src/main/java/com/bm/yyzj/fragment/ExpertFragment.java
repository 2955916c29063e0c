/*
 * Shows the expert-question screen: a search button and a pull-to-refresh list of questions.
 * requestQuestions posts pageNum, pageSize and the user id. QuestionListResponseListener fills the
 * shared questions list, while QuestionErrorListener rolls pageNum back; both finish the refresh
 * view. The header and footer listeners set or bump pageNum before each request, and onResume
 * reloads from page 1. The root view is inflated once and reused when the view is recreated.
 */
package com.bm.yyzj.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.android.volley.Response;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.activity.ExpertSearchActivity;
import com.bm.yyzj.activity.MainActivity;
import com.bm.yyzj.adapter.ExpertQuestionAdapter;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.bean.QuestionData;
import com.bm.yyzj.net.DataLoader;
import com.bm.yyzj.utils.ListScrollListener;
import com.bm.yyzj.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专家交流界面.
 */
public class ExpertFragment extends Fragment implements View.OnClickListener {

	private final String tag = "ExpertFragment";
	private View rootView;

	private Button searchButton;
	private ListView listView;

	ExpertQuestionAdapter adapter;

	/**
	 * The adapter and the response listener share this list and change it in place; swapping in a
	 * new list object would detach it from the adapter.
	 */
	List<QuestionData> questions = new ArrayList<QuestionData>();
	/**
	 * Page index starting at 1: header refresh resets it, footer load increments it, and the
	 * listeners decrement it when a later page fails.
	 */
	int pageNum = 1;
	private int pageSize = 10;

	PullToRefreshView refreshView;

	private void initViews() {
		// 搜索按钮
		searchButton = (Button) rootView.findViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);
		listView = (ListView) rootView.findViewById(R.id.expert_list);
		// The adapter wraps the questions list itself, so notifyDataSetChanged after the listener
		// edits that list shows the new rows.
		adapter = new ExpertQuestionAdapter(getActivity(), questions, 1, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new QuestionItemClickListener(this));
		listView.setOnScrollListener(new ListScrollListener());
		refreshView = (PullToRefreshView) rootView
				.findViewById(R.id.refresh_view);
		refreshView
				.setOnHeaderRefreshListener(new ExpertHeaderRefreshListener(
						this));
		refreshView
				.setOnFooterRefreshListener(new ExpertFooterLoadListener(this));
	}

	/**
	 * 获取专家交流列表数据加载器
	 */
	final void requestQuestions() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("userId", YyzjApplication.getInstance().getUserInfo().id);
		DataLoader<BaseData> dataLoader = new DataLoader<BaseData>(
				getActivity());
		dataLoader.execute("http://203.0.113.10:8080/YYZJ/api/question/list", params,
				BaseData.class, QuestionData.class,
				createQuestionListener(), createQuestionErrorListener());
	}

	private Response.Listener<BaseData> createQuestionListener() {
		return new QuestionListResponseListener(this);
	}

	private Response.ErrorListener createQuestionErrorListener() {
		return new QuestionErrorListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_search:
			((MainActivity) getActivity())
					.gotoOtherActivity(ExpertSearchActivity.class);
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is reused on recreation to keep the list state, but it must first leave its old
		// parent, because adding a view that already has a parent throws.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			if (rootView == null) {
				rootView = inflater
						.inflate(R.layout.fg_expert, container, false);
				initViews();
			}
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// pageSize becomes pageNum times pageSize before pageNum resets to 1, so one request
		// reloads every row already loaded. For example, after 3 pages of 10, pageSize becomes 30
		// and page 1 of size 30 is fetched. On the first resume pageNum is 1, so pageSize stays
		// 10.
		pageSize = pageNum * pageSize;
		pageNum = 1;
		requestQuestions();
	}

}
