package com.bm.yyzj.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyQuestionErrorListener implements Response.ErrorListener {

    private final MyQuestionActivity activity;

    MyQuestionErrorListener(MyQuestionActivity activity) {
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
