package com.bm.yyzj.activity;

import com.bm.yyzj.view.OnFooterRefreshListener;
import com.bm.yyzj.view.PullToRefreshView;

class CollectnewsLoadMoreListener implements OnFooterRefreshListener {

    private final CollectnewsActivity activity;

    CollectnewsLoadMoreListener(CollectnewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Each footer pull asks for the page after the last one loaded.
        activity.pageNum++;
        activity.loadNews();
    }
}
