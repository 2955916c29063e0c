/*
 * Applies a page of collected news from a Volley reply to the activity's list, adapter and
 * pull-to-refresh view. The activity's pageNum tells whether the reply is page 1, which replaces
 * the list, or a later page, which is appended. The listener ends whichever header or footer
 * refresh is running, and locks the footer once the last page arrives.
 */
package com.bm.yyzj.activity;

import android.annotation.SuppressLint;
import android.view.View;

import com.android.volley.Response;
import com.bm.yyzj.bean.BaseData;

class CollectnewsDataListener implements Response.Listener<BaseData> {

    private final CollectnewsActivity activity;

    CollectnewsDataListener(CollectnewsActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onResponse(BaseData baseData) {
        // A usable reply needs non-null data, status "0" and a non-null list; anything else is
        // handled as a failure in the last two branches.
        if (baseData.data != null && baseData.status.equals("0") && baseData.data.list != null) {
            // An empty first page empties the list and shows the no-data view; an empty later page
            // ends load-more.
            if (baseData.data.list.size() == 0) {
                if (activity.pageNum == 1) {
                    activity.noDataView.setVisibility(View.VISIBLE);
                    activity.newsList.clear();
                    activity.adapter.notifyDataSetChanged();
                    activity.refreshView.onHeaderRefreshComplete();
                } else {
                    activity.refreshView.onFooterRefreshComplete();
                    activity.refreshView.lockFooter();
                }
            } else {
                activity.noDataView.setVisibility(View.GONE);
                if (activity.pageNum == 1) {
                    activity.newsList.clear();
                    activity.newsList.addAll(baseData.data.list);
                    activity.refreshView.onHeaderRefreshComplete();
                    // A fresh first page re-enables load-more, which an earlier last page or empty
                    // page may have locked.
                    activity.refreshView.unlockFooter();
                } else {
                    activity.newsList.addAll(baseData.data.list);
                    activity.refreshView.onFooterRefreshComplete();
                }
                // Current page equal to total, e.g. 2 of 2, locks load-more.
                if (baseData.data.page != null && baseData.data.page.currentPage.equals(baseData.data.page.totalPage)) {
                    activity.refreshView.lockFooter();
                }
                activity.adapter.notifyDataSetChanged();
            }
        } else if (activity.pageNum == 1) {
            activity.refreshView.onHeaderRefreshComplete();
        } else {
            // On a failed later page, pageNum is stepped back so the next footer pull asks for the
            // same page again.
            activity.pageNum--;
            activity.refreshView.onFooterRefreshComplete();
        }
    }
}
