/*
 * Hides the suggestion panel first, then searches the suggestion at the tapped position as a plain
 * key with search type 0.
 */
package com.bm.yyzj.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped suggestion searches its key.
 */
class TagItemClickListener implements AdapterView.OnItemClickListener {

    private final ExpertSearchActivity activity;

    TagItemClickListener(ExpertSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        activity.suggestionLayout.setVisibility(View.GONE);
        activity.gotoQuestionListActivity(activity.suggestions.get(position), 0);
    }
}
