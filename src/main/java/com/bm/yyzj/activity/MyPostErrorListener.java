/*
 * Ends the post list's refresh indicator when a list request fails. For any page past the first,
 * pageNum is stepped back (e.g. 4 to 3) so that page is requested again.
 */
package com.bm.yyzj.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class MyPostErrorListener implements ErrorListener{
    MyPostActivity activity = null;

    MyPostErrorListener(MyPostActivity activity) {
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
