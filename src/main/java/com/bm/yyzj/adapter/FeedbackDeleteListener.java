/*
 * Closes the feedback row at its captured position on the adapter's SwipeListView, then dismisses
 * that row.
 */
package com.bm.yyzj.adapter;

import android.view.View;

class FeedbackDeleteListener implements View.OnClickListener {
    final FeedbackAdapter adapter;
    final int position;

    FeedbackDeleteListener(FeedbackAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listView.closeAnimate(position);
        adapter.listView.dismiss(position);
    }
}
