/*
 * The footer's loading state ends on every response, before any checks, so it also stops when the
 * status is not "0" or the list is missing.
 */
package com.bm.yyzj.activity;

import android.view.View;

import com.android.volley.Response;
import com.bm.yyzj.bean.BaseData;

/**
 * Applies one page of comments: page 1 replaces the list and later pages append.
 */
class CommentsSuccessListener implements Response.Listener<BaseData> {

    private final CommunityDetailActivity activity;

    CommentsSuccessListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseData response) {
        activity.refreshView.onFooterRefreshComplete();
        if (response.data != null && response.status.equals("0") && response.data.list != null) {
            if (activity.pageNum == 1) {
                activity.commentList.clear();
                // Unlocked on page 1, so a list that reached its last page can load more again
                // after a reload.
                activity.refreshView.unlockFooter();
            }
            activity.commentList.addAll(response.data.list);
            activity.tvNoComment.setVisibility(activity.commentList.isEmpty() ? View.VISIBLE : View.GONE);
            if (response.data.page != null) {
                activity.tvCommentNum.setText(response.data.page.totalNum);
                // Reaching the last page, for example page 3 of 3, locks the footer so no further
                // page is asked for.
                if (response.data.page.currentPage.equals(response.data.page.totalPage)) {
                    activity.refreshView.lockFooter();
                }
            }
            activity.commentAdapter.notifyDataSetChanged();
        }
    }
}
