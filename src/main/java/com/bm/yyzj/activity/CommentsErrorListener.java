/*
 * When a comment page request fails, only the footer's loading state ends; the comments and the
 * page number stay as they were.
 */
package com.bm.yyzj.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentsErrorListener implements Response.ErrorListener {

    private final CommunityDetailActivity activity;

    CommentsErrorListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.refreshView.onFooterRefreshComplete();
    }
}
