/*
 * Ends the feedback list's refresh indicator when a list request fails.
 */
package com.bm.yyzj.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class FeedBackErrorListener implements ErrorListener{
	FeedBackActivity activity = null;

    FeedBackErrorListener(FeedBackActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onErrorResponse(VolleyError error) {
		// On page 1 only the header is ended. On a later page, pageNum is stepped back (e.g. 3 to
		// 2) so the same page is requested again next time, and the footer is ended.
		if (activity.pageNum == 1) {
			activity.refreshView.onHeaderRefreshComplete();
		} else {
			activity.pageNum--;
			activity.refreshView.onFooterRefreshComplete();
		}
	}
}
