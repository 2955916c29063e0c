/*
 * Applies one page of the user's posts to MyPostActivity. Page 1 replaces posts, ends the header
 * and unlocks the footer, while later pages append and end the footer. The footer locks on an
 * empty later page or when currentPage equals totalPage. A reply lacking status "0", data or list
 * shows a toast and steps pageNum back for pages past the first.
 */
package com.bm.yyzj.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.bm.yyzj.bean.BaseData;

class MyPostResponseListener implements Listener<BaseData>{
    MyPostActivity activity = null;

    MyPostResponseListener(MyPostActivity activity) {
        this.activity = activity;
    }

	@SuppressLint("CommitPrefEdits")
	@Override
	public void onResponse(BaseData response) {
		if (response.data != null && response.status.equals("0") && response.data.list != null) {
			// An empty first page shows the placeholder and empties the list; an empty later page
			// only ends and locks the footer.
			if (response.data.list.size() == 0) {
				if (activity.pageNum == 1) {
					activity.noDataView.setVisibility(View.VISIBLE);
					activity.posts.clear();
					activity.adapter.notifyDataSetChanged();
					activity.refreshView.onHeaderRefreshComplete();
				} else {
					activity.refreshView.onFooterRefreshComplete();
					activity.refreshView.lockFooter();
				}
			} else {
				activity.noDataView.setVisibility(View.GONE);
				if (activity.pageNum == 1) {
					activity.posts.clear();
					activity.posts.addAll(response.data.list);
					activity.refreshView.onHeaderRefreshComplete();
					activity.refreshView.unlockFooter();
				} else {
					activity.posts.addAll(response.data.list);
					activity.refreshView.onFooterRefreshComplete();
				}
				if (response.data.page != null && response.data.page.currentPage.equals(response.data.page.totalPage)) {
					activity.refreshView.lockFooter();
				}
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			Toast.makeText(activity, "数据加载失败", Toast.LENGTH_LONG).show();
			if (activity.pageNum == 1) {
				activity.refreshView.onHeaderRefreshComplete();
			} else {
				activity.pageNum--;
				activity.refreshView.onFooterRefreshComplete();
			}
		}
	}
}
