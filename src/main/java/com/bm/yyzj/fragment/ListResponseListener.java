/*
 * Merges one post-list page into CommunityFragment. Page 1 replaces posts and later pages append,
 * and the matching header or footer refresh is completed. An empty page 1 shows the no-data view
 * and clears the posts; an empty later page locks the footer. A reply without data, list or status
 * "0" falls through to the end, which completes the refresh and, past page 1, rolls pageNum back.
 */
package com.bm.yyzj.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.android.volley.Response;
import com.bm.yyzj.bean.BaseData;

/**
 * 帖子列表获取监听器.
 */
class ListResponseListener implements Response.Listener<BaseData> {

	final CommunityFragment owner;

	ListResponseListener(CommunityFragment communityFragment) {
		this.owner = communityFragment;
	}

	@SuppressLint("CommitPrefEdits")
	@Override
	public void onResponse(BaseData response) {

		if (response.data != null && response.status.equals("0")) {
			if (response.data.list != null) {
				if (response.data.list.size() == 0) {
					if (owner.pageNum == 1) {
						owner.noDataView.setVisibility(View.VISIBLE);
						owner.posts.clear();
						owner.adapter.notifyDataSetChanged();
						owner.refreshView.onHeaderRefreshComplete();
					} else {
						owner.refreshView.onFooterRefreshComplete();
						owner.refreshView.lockFooter();
					}
				} else {
					owner.noDataView.setVisibility(View.GONE);
					if (owner.pageNum == 1) {
						owner.posts.clear();
						owner.posts.addAll(response.data.list);
						owner.refreshView.onHeaderRefreshComplete();
						// A fresh page 1 re-enables footer loading that an earlier last page or
						// empty page locked.
						owner.refreshView.unlockFooter();
					} else {
						owner.posts.addAll(response.data.list);
						owner.refreshView.onFooterRefreshComplete();
					}
					// When currentPage equals totalPage, for example page 3 of 3, the footer locks
					// until the next page-1 reply unlocks it.
					if (response.data.page != null
							&& response.data.page.currentPage
									.equals(response.data.page.totalPage)) {
						owner.refreshView.lockFooter();
					}
					owner.adapter.notifyDataSetChanged();
				}
				// This return skips the failure handling below for any reply that has a list,
				// whether empty or not.
				return;
			}
		}
		if (owner.pageNum == 1) {
			owner.refreshView.onHeaderRefreshComplete();
		} else {
			owner.pageNum--;
			owner.refreshView.onFooterRefreshComplete();
		}
	}
}
