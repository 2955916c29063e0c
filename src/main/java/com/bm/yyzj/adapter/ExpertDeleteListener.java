/*
 * Handles a row's delete-icon click: it closes that row on the adapter's SwipeListView, then
 * dismisses the row at the captured position.
 */
package com.bm.yyzj.adapter;

import android.view.View;

class ExpertDeleteListener implements View.OnClickListener {
    final ExpertQuestionAdapter adapter;
    final int position;

    ExpertDeleteListener(ExpertQuestionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listView.closeAnimate(position);
        adapter.listView.dismiss(position);
    }
}
