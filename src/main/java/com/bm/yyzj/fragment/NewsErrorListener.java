/*
 * Ends the refresh animation for a failed news request; for later pages it also decrements
 * pageNum, undoing the footer listener's increment so the next pull asks for the same page again.
 */
package com.bm.yyzj.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NewsErrorListener implements Response.ErrorListener {
    final NewsFragment fragment;

    NewsErrorListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.pageNum == 1) {
            fragment.refreshView.onHeaderRefreshComplete();
        } else {
            fragment.pageNum--;
            fragment.refreshView.onFooterRefreshComplete();
        }

    }
}
