/*
 * Pull-up load-more for the community fragment: moves the owner's page counter forward by one,
 * then reloads posts with the owner's current sort type.
 */
package com.bm.yyzj.fragment;

import com.bm.yyzj.view.OnFooterRefreshListener;
import com.bm.yyzj.view.PullToRefreshView;

/**
 * 上拉加载监听器.
 */
class FooterLoadListener implements OnFooterRefreshListener {

	final CommunityFragment owner;

	FooterLoadListener(CommunityFragment communityFragment) {
		this.owner = communityFragment;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// For example, page 3 becomes 4 before loadPosts is called.
		owner.pageNum++;
		owner.loadPosts(owner.sortType);
	}
}
