/*
 * Opens the detail screen for the tapped question, passing the entry at the same position in the
 * activity's questions list to gotoQuestionDetailActivity.
 */
package com.bm.yyzj.activity;

import android.view.View;
import android.widget.AdapterView;

class QuestionListItemClickListener implements AdapterView.OnItemClickListener {

    private final QuestionListActivity activity;

    QuestionListItemClickListener(QuestionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.gotoQuestionDetailActivity(activity.questions.get(position));
    }
}
