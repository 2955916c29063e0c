package com.bm.yyzj.view;

/**
 * Called by PullToRefreshView when the footer is pulled far enough and released.
 */
public interface OnFooterRefreshListener {
	public void onFooterRefresh(PullToRefreshView view);
}
