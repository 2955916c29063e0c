/*
 * Applies one page of the feedback list reply to FeedBackActivity's shared state. Page 1 replaces
 * feedBackList and later pages append to it, with the pull-to-refresh header or footer ended to
 * match. The footer locks on an empty later page or when currentPage equals totalPage, and each
 * non-empty page-1 reply unlocks it. A reply lacking status "0", data or list steps pageNum back
 * for any page past the first.
 */
package com.bm.yyzj.activity;

import android.annotation.SuppressLint;
import android.view.View;

import com.android.volley.Response.Listener;
import com.bm.yyzj.bean.BaseData;

class FeedBackResponseListener implements Listener<BaseData>{
	FeedBackActivity activity = null;

    FeedBackResponseListener(FeedBackActivity activity) {
        this.activity = activity;
    }

	@SuppressLint("CommitPrefEdits")
	@Override
	public void onResponse(BaseData response) {
		if (response.data != null && response.status.equals("0") && response.data.list != null) {
			// An empty first page means there is no feedback at all, so the placeholder shows and
			// the list is emptied. An empty later page means the end has been passed.
			if (response.data.list.size() == 0) {
				if (activity.pageNum == 1) {
					activity.noDataView.setVisibility(View.VISIBLE);
					activity.feedBackList.clear();
					activity.adapter.notifyDataSetChanged();
					activity.refreshView.onHeaderRefreshComplete();
				} else {
					activity.refreshView.onFooterRefreshComplete();
					activity.refreshView.lockFooter();
				}
			} else {
				activity.noDataView.setVisibility(View.GONE);
				if (activity.pageNum == 1) {
					activity.feedBackList.clear();
					activity.feedBackList.addAll(response.data.list);
					activity.refreshView.onHeaderRefreshComplete();
					activity.refreshView.unlockFooter();
				} else {
					activity.feedBackList.addAll(response.data.list);
					activity.refreshView.onFooterRefreshComplete();
				}
				if (response.data.page != null && response.data.page.currentPage.equals(response.data.page.totalPage)) {
					activity.refreshView.lockFooter();
				}
				activity.adapter.notifyDataSetChanged();
			}
		} else if (activity.pageNum == 1) {
			activity.refreshView.onHeaderRefreshComplete();
		} else {
			activity.pageNum--;
			activity.refreshView.onFooterRefreshComplete();
		}
	}
}
