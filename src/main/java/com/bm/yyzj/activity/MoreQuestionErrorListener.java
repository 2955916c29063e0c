/*
 * Ends the question list's refresh indicator when a list request fails. For any page past the
 * first, pageNum is stepped back (e.g. 3 to 2) so that page is requested again.
 */
package com.bm.yyzj.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class MoreQuestionErrorListener implements ErrorListener{
    MoreQuestionActivity activity = null;

    MoreQuestionErrorListener(MoreQuestionActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onErrorResponse(VolleyError error) {
		if (activity.pageNum == 1) {
			activity.refreshView.onHeaderRefreshComplete();
		} else {
			activity.pageNum--;
			activity.refreshView.onFooterRefreshComplete();
		}
	}
}
