/*
 * Pulling the header goes back to page 1 before loadFeedBackList runs, so the feedback list is
 * requested again from its start.
 */
package com.bm.yyzj.activity;

import com.bm.yyzj.view.OnHeaderRefreshListener;
import com.bm.yyzj.view.PullToRefreshView;

class FeedBackHeaderRefreshListener implements OnHeaderRefreshListener {

    private final FeedBackActivity activity;

    FeedBackHeaderRefreshListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.pageNum = 1;
        activity.loadFeedBackList();
    }
}
