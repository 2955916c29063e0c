package com.bm.yyzj.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CollectnewsErrorListener implements Response.ErrorListener {

    private final CollectnewsActivity activity;

    CollectnewsErrorListener(CollectnewsActivity activity) {
        this.activity = activity;
    }

    /**
     * On failure, only a page-1 request has its header refresh marked complete.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (activity.pageNum == 1) {
            activity.refreshView.onHeaderRefreshComplete();
        }
    }
}
