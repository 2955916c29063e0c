package com.bm.yyzj.activity;

import com.bm.yyzj.view.OnFooterRefreshListener;
import com.bm.yyzj.view.PullToRefreshView;

class QuestionListLoadMoreListener implements OnFooterRefreshListener {

    private final QuestionListActivity activity;

    QuestionListLoadMoreListener(QuestionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Each footer pull asks for the page after the last one loaded.
        activity.pageNum++;
        activity.loadQuestions();
    }
}
