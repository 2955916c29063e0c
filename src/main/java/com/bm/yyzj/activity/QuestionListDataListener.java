/*
 * Applies a page of questions from a Volley reply to the question list screen's list, adapter and
 * pull-to-refresh view. pageNum decides whether the page replaces the list (page 1) or is appended
 * to it. The running header or footer refresh is ended, and the footer is locked once the last
 * page arrives. A reply without usable data shows a load-failure toast.
 */
package com.bm.yyzj.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.bm.yyzj.bean.BaseData;

class QuestionListDataListener implements Response.Listener<BaseData> {

    private final QuestionListActivity activity;

    QuestionListDataListener(QuestionListActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onResponse(BaseData baseData) {
        // Usable means non-null data, status "0" and a non-null list.
        if (baseData.data != null && baseData.status.equals("0")
                && baseData.data.list != null) {
            // An empty first page empties the list and shows the no-data text; an empty later page
            // ends load-more.
            if (baseData.data.list.size() == 0) {
                if (activity.pageNum == 1) {
                    activity.noDataText.setVisibility(View.VISIBLE);
                    activity.questions.clear();
                    activity.adapter.notifyDataSetChanged();
                    activity.refreshView.onHeaderRefreshComplete();
                } else {
                    activity.refreshView.onFooterRefreshComplete();
                    activity.refreshView.lockFooter();
                }
            } else {
                activity.noDataText.setVisibility(View.GONE);
                if (activity.pageNum == 1) {
                    activity.questions.clear();
                    activity.questions.addAll(baseData.data.list);
                    activity.refreshView.onHeaderRefreshComplete();
                    // A first page re-enables load-more, which an earlier last page or empty page
                    // may have locked.
                    activity.refreshView.unlockFooter();
                } else {
                    activity.questions.addAll(baseData.data.list);
                    activity.refreshView.onFooterRefreshComplete();
                }
                // Current page equal to total, e.g. 2 of 2, locks load-more.
                if (baseData.data.page != null
                        && baseData.data.page.currentPage.equals(baseData.data.page.totalPage)) {
                    activity.refreshView.lockFooter();
                }
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(activity, "数据加载失败", Toast.LENGTH_LONG).show();
            if (activity.pageNum == 1) {
                activity.refreshView.onHeaderRefreshComplete();
            } else {
                // A failed later page steps pageNum back so the next footer pull asks for the same
                // page again.
                activity.pageNum--;
                activity.refreshView.onFooterRefreshComplete();
            }
        }
    }
}
