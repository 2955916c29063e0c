/*
 * Pulling the footer asks for the next page: pageNum is raised first (e.g. 2 to 3) and loadData
 * then requests it; the failure handlers step it back.
 */
package com.bm.yyzj.activity;

import com.bm.yyzj.view.OnFooterRefreshListener;
import com.bm.yyzj.view.PullToRefreshView;

class MoreQuestionLoadMoreListener implements OnFooterRefreshListener{
    MoreQuestionActivity activity = null;

    MoreQuestionLoadMoreListener(MoreQuestionActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		activity.pageNum++;
		activity.loadData();
	}
}
