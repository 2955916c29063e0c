/*
 * Loads the next question page when the expert list is pulled up, by bumping
 * ExpertFragment.pageNum and requesting again.
 */
package com.bm.yyzj.fragment;

import com.bm.yyzj.view.OnFooterRefreshListener;
import com.bm.yyzj.view.PullToRefreshView;

/**
 * 上拉加载监听器
 */
class ExpertFooterLoadListener implements OnFooterRefreshListener {

	final ExpertFragment owner;

	ExpertFooterLoadListener(ExpertFragment expertFragment) {
		this.owner = expertFragment;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// If the request fails, QuestionErrorListener and QuestionListResponseListener step this
		// back.
		owner.pageNum++;
		owner.requestQuestions();
	}
}
