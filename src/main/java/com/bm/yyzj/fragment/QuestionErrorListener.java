/*
 * Handles a failed question-list request for ExpertFragment. Page 1 only ends the header refresh,
 * while a later page steps pageNum back so the next footer pull asks for the same page again.
 */
package com.bm.yyzj.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 获取问题列表数据结果错误响应
 */
class QuestionErrorListener implements Response.ErrorListener {

	final ExpertFragment owner;

	QuestionErrorListener(ExpertFragment expertFragment) {
		this.owner = expertFragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (owner.pageNum == 1) {
			owner.refreshView.onHeaderRefreshComplete();
		} else {
			owner.pageNum--;
			owner.refreshView.onFooterRefreshComplete();
		}
	}
}
