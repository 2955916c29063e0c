/*
 * One object fills ExpertSearchActivity's hot-tag view and also answers taps on it, setting itself
 * as the label listener after each fill. A response with another status or no list keeps the old
 * tags, and a tap sends the tag id with search type 1.
 */
package com.bm.yyzj.activity;

import com.android.volley.Response;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.view.OnLabelClickListener;

/**
 * Fills the hot tags; a tapped tag lists its questions.
 */
class TagsSuccessListener implements Response.Listener<BaseData>, OnLabelClickListener {

    private final ExpertSearchActivity activity;

    TagsSuccessListener(ExpertSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseData response) {
        if (response.data != null && response.status.equals("0") && response.data.list != null) {
            activity.hotTags.clear();
            activity.hotTags.addAll(response.data.list);
            // Removed before setLabels, so repeated responses replace the labels rather than
            // adding to them.
            activity.hotTagsView.removeAllViews();
            activity.hotTagsView.setLabels(activity.hotTags, 1);
            activity.hotTagsView.setListener(this);
        }
    }

    @Override
    public void onLabelClick(int position) {
        activity.gotoQuestionListActivity(activity.hotTags.get(position).id, 1);
    }
}
