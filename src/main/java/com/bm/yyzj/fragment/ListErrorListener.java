/*
 * Handles a failed post-list request for CommunityFragment. On page 1 it ends the header refresh;
 * otherwise it undoes the footer's pageNum increment and ends the footer load, so the next pull
 * asks for the same page.
 */
package com.bm.yyzj.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ListErrorListener implements Response.ErrorListener {

	final CommunityFragment owner;

	ListErrorListener(CommunityFragment communityFragment) {
		this.owner = communityFragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (owner.pageNum == 1) {
			owner.refreshView.onHeaderRefreshComplete();
		} else {
			owner.pageNum--;
			owner.refreshView.onFooterRefreshComplete();
		}
	}
}
