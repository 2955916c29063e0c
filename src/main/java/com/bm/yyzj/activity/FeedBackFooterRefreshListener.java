/*
 * Pulling the footer moves to the next feedback page before loadFeedBackList runs, so the request
 * asks for the new page number.
 */
package com.bm.yyzj.activity;

import com.bm.yyzj.view.OnFooterRefreshListener;
import com.bm.yyzj.view.PullToRefreshView;

class FeedBackFooterRefreshListener implements OnFooterRefreshListener {

    private final FeedBackActivity activity;

    FeedBackFooterRefreshListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        activity.pageNum++;
        activity.loadFeedBackList();
    }
}
