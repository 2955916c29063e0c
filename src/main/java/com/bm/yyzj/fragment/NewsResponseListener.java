/*
 * Applies a news list reply to the fragment. A reply counts as success only when data is non-null,
 * status is "0" and the list is non-null; page 1 replaces the list and unlocks the footer, while
 * later pages append. An empty page 1 clears the list and shows the no-data view; an empty later
 * page locks the footer.
 */
package com.bm.yyzj.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.android.volley.Response;
import com.bm.yyzj.bean.BaseData;

class NewsResponseListener implements Response.Listener<BaseData> {
    final NewsFragment fragment;

    NewsResponseListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public void onResponse(BaseData response) {
        if (response.data!=null) {
            if (response.status.equals("0") && response.data.list != null) {
                if (response.data.list.size() == 0) {
                    if (fragment.pageNum == 1) {
                        fragment.noNewsView.setVisibility(View.VISIBLE);
                        fragment.newsList.clear();
                        fragment.adapter.notifyDataSetChanged();
                        fragment.refreshView.onHeaderRefreshComplete();
                    } else {
                        fragment.refreshView.onFooterRefreshComplete();
                        fragment.refreshView.lockFooter();
                    }
                } else {
                    fragment.noNewsView.setVisibility(View.GONE);
                    if (fragment.pageNum == 1) {
                        fragment.newsList.clear();
                        fragment.newsList.addAll(response.data.list);
                        fragment.refreshView.onHeaderRefreshComplete();
                        fragment.refreshView.unlockFooter();
                    } else {
                        fragment.newsList.addAll(response.data.list);
                        fragment.refreshView.onFooterRefreshComplete();
                    }
                    // The footer is locked when the server reports the current page as the last
                    // one, e.g. currentPage and totalPage both 3.
                    if (response.data.page != null && response.data.page.currentPage.equals(response.data.page.totalPage)) {
                        fragment.refreshView.lockFooter();
                    }
                    fragment.adapter.notifyDataSetChanged();
                }
                return;
            }
        }
        // Any other reply rolls back like the error listener: a failed later page decrements
        // pageNum so the next footer pull asks for the same page.
        if (fragment.pageNum == 1) {
            fragment.refreshView.onHeaderRefreshComplete();
        } else {
            fragment.pageNum--;
            fragment.refreshView.onFooterRefreshComplete();
        }
    }
}
