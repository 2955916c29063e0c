/*
 * Pulling the footer asks for the next post page: pageNum is raised before loadData, and the
 * failure handlers step it back.
 */
package com.bm.yyzj.activity;

import com.bm.yyzj.view.OnFooterRefreshListener;
import com.bm.yyzj.view.PullToRefreshView;

class MyPostLoadMoreListener implements OnFooterRefreshListener{
    MyPostActivity activity = null;

    MyPostLoadMoreListener(MyPostActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		activity.pageNum++;
		activity.loadData();
	}
}
