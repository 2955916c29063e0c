package com.bm.yyzj.activity;

import com.bm.yyzj.view.OnFooterRefreshListener;
import com.bm.yyzj.view.PullToRefreshView;

/**
 * Footer pull on the my-question list: asks for the page after the last one loaded.
 */
class MyQuestionLoadMoreListener implements OnFooterRefreshListener {

    private final MyQuestionActivity activity;

    MyQuestionLoadMoreListener(MyQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        activity.pageNum++;
        activity.loadData();
    }
}
