package com.bm.yyzj.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class QuestionListErrorListener implements Response.ErrorListener {

    private final QuestionListActivity activity;

    QuestionListErrorListener(QuestionListActivity activity) {
        this.activity = activity;
    }

    /**
     * On failure the refresh ends; a later page's number is taken back, so the next pull asks for it again.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (activity.pageNum == 1) {
            activity.refreshView.onHeaderRefreshComplete();
        } else {
            activity.pageNum--;
            activity.refreshView.onFooterRefreshComplete();
        }
    }
}
