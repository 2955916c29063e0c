/*
 * Pulling the header restarts paging: pageNum is reset to 1 before loadData, so the reply handler
 * replaces the questions list instead of appending to it.
 */
package com.bm.yyzj.activity;

import com.bm.yyzj.view.OnHeaderRefreshListener;
import com.bm.yyzj.view.PullToRefreshView;

class MoreQuestionRefreshListener implements OnHeaderRefreshListener{
    MoreQuestionActivity activity = null;

    MoreQuestionRefreshListener(MoreQuestionActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		activity.pageNum = 1;
		activity.loadData();
	}
}
