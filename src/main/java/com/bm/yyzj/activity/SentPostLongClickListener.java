/*
 * On a long press, offers the commit dialog only when the post has an image; returning false
 * leaves the long press unconsumed.
 */
package com.bm.yyzj.activity;

import android.view.View;

class SentPostLongClickListener implements View.OnLongClickListener {

    private final SentPostActivity activity;

    SentPostLongClickListener(SentPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (activity.hasImage) {
            activity.showCommitDialog();
        }
        return false;
    }
}
