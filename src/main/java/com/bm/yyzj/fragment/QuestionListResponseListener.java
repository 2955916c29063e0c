/*
 * Merges one question-list page into ExpertFragment. Page 1 replaces the questions and unlocks the
 * footer, later pages append, and the footer locks once currentPage equals totalPage. An empty
 * list is merged like any other page. A bad reply shows a toast, completes the active refresh and,
 * past page 1, rolls pageNum back so the page is retried.
 */
package com.bm.yyzj.fragment;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.android.volley.Response;
import com.bm.yyzj.bean.BaseData;

/**
 * 获取问题列表数据返回结果响应
 */
class QuestionListResponseListener implements Response.Listener<BaseData> {

	final ExpertFragment owner;

	QuestionListResponseListener(ExpertFragment expertFragment) {
		this.owner = expertFragment;
	}

	@SuppressLint("CommitPrefEdits")
	@Override
	public void onResponse(BaseData response) {

		if (response.data != null && response.status.equals("0") && response.data.list != null) {
				if (owner.pageNum == 1) {
					owner.questions.clear();
					owner.questions.addAll(response.data.list);
					owner.refreshView.onHeaderRefreshComplete();
					owner.refreshView.unlockFooter();
				} else {
					owner.questions.addAll(response.data.list);
					owner.refreshView.onFooterRefreshComplete();
				}
				if (response.data.page != null && response.data.page.currentPage.equals(response.data.page.totalPage)) {
					owner.refreshView.lockFooter();
				}
				// Both page paths end here, so the adapter, which holds this same list, redraws
				// after every change.
				owner.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(owner.getActivity(), "数据加载失败", Toast.LENGTH_LONG).show();
			if (owner.pageNum == 1) {
				owner.refreshView.onHeaderRefreshComplete();
			} else {
				owner.pageNum--;
				owner.refreshView.onFooterRefreshComplete();
			}
		}
	}
}
