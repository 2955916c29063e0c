/*
 * Pull-down refresh for the community fragment: sets the owner's page counter back to 1, then
 * reloads posts with the current sort type.
 */
package com.bm.yyzj.fragment;

import com.bm.yyzj.view.OnHeaderRefreshListener;
import com.bm.yyzj.view.PullToRefreshView;

/**
 * 下拉刷新监听器.
 */
class HeaderRefreshListener implements OnHeaderRefreshListener {

	final CommunityFragment owner;

	HeaderRefreshListener(CommunityFragment communityFragment) {
		this.owner = communityFragment;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// This undoes the increments from FooterLoadListener, which changes the same pageNum
		// field.
		owner.pageNum = 1;
		owner.loadPosts(owner.sortType);
	}
}
