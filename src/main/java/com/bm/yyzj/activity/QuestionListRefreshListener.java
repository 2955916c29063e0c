/*
 * A header pull restarts paging: pageNum returns to 1 so the data listener replaces the questions
 * instead of appending, then loadQuestions runs.
 */
package com.bm.yyzj.activity;

import com.bm.yyzj.view.OnHeaderRefreshListener;
import com.bm.yyzj.view.PullToRefreshView;

class QuestionListRefreshListener implements OnHeaderRefreshListener {

    private final QuestionListActivity activity;

    QuestionListRefreshListener(QuestionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.pageNum = 1;
        activity.loadQuestions();
    }
}
