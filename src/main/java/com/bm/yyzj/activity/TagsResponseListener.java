/*
 * One object fills FAQActivity's tag view and also answers taps on it, setting itself as the label
 * listener after each fill. Other statuses or a missing list keep the old tags.
 */
package com.bm.yyzj.activity;

import com.android.volley.Response;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.view.OnLabelClickListener;

/**
 * Fills the tag cloud; a tapped tag lists its questions.
 */
class TagsResponseListener implements Response.Listener<BaseData>, OnLabelClickListener {

    private final FAQActivity activity;

    TagsResponseListener(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseData response) {
        if (response.data != null && response.status.equals("0") && response.data.list != null) {
            activity.tags.clear();
            activity.tags.addAll(response.data.list);
            // The old label views are removed first, so a second response replaces the labels
            // instead of adding to them.
            activity.tagsView.removeAllViews();
            activity.tagsView.setLabels(activity.tags, 1);
            activity.tagsView.setListener(this);
        }
    }

    @Override
    public void onLabelClick(int position) {
        // Sends the tag's id with search type 1.
        activity.gotoQuestionListActivity(activity.tags.get(position).id, 1);
    }
}
