/*
 * Pull-down refresh for the expert fragment: sets the owner's page counter back to 1, then asks
 * the owner to request questions again.
 */
package com.bm.yyzj.fragment;

import com.bm.yyzj.view.OnHeaderRefreshListener;
import com.bm.yyzj.view.PullToRefreshView;

/**
 * 下拉刷新监听器
 */
class ExpertHeaderRefreshListener implements OnHeaderRefreshListener {

	final ExpertFragment owner;

	ExpertHeaderRefreshListener(ExpertFragment expertFragment) {
		this.owner = expertFragment;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The counter is set before requestQuestions runs, so the request sees page 1.
		owner.pageNum = 1;
		owner.requestQuestions();
	}
}
