package com.bm.yyzj.view;

/**
 * Called by PullToRefreshView when the header is pulled far enough and released.
 */
public interface OnHeaderRefreshListener {
	public void onHeaderRefresh(PullToRefreshView view);
}
