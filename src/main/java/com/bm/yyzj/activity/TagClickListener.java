/*
 * A history tag's name is searched as a plain key with search type 0, while the hot-tag listeners
 * send a tag id with type 1.
 */
package com.bm.yyzj.activity;

import com.bm.yyzj.view.OnLabelClickListener;

/**
 * A tapped history tag searches its key again.
 */
class TagClickListener implements OnLabelClickListener {

    private final ExpertSearchActivity activity;

    TagClickListener(ExpertSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLabelClick(int position) {
        activity.gotoQuestionListActivity(activity.historyTags.get(position).name, 0);
    }
}
