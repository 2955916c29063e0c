/*
 * Pulling the header restarts paging at page 1 before loadData, so the reply replaces the posts
 * list rather than appending.
 */
package com.bm.yyzj.activity;

import com.bm.yyzj.view.OnHeaderRefreshListener;
import com.bm.yyzj.view.PullToRefreshView;

class MyPostRefreshListener implements OnHeaderRefreshListener{
    MyPostActivity activity = null;

    MyPostRefreshListener(MyPostActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		activity.pageNum = 1;
		activity.loadData();
	}
}
