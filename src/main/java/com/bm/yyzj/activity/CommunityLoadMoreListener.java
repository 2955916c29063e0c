/*
 * Handles a footer pull on the community detail comments by moving to the next page and calling
 * loadComments.
 */
package com.bm.yyzj.activity;

import com.bm.yyzj.view.OnFooterRefreshListener;
import com.bm.yyzj.view.PullToRefreshView;

class CommunityLoadMoreListener implements OnFooterRefreshListener {

    private final CommunityDetailActivity activity;

    CommunityLoadMoreListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        activity.pageNum++;
        // With no comments loaded yet, the increment is undone and page 1 is asked for instead,
        // e.g. pageNum 1 becomes 2, then 1 again.
        if (activity.commentList.size() == 0) {
            activity.pageNum = 1;
        }

        activity.loadComments();
    }
}
