/*
 * The row position is used directly as the index into activity.questions, and the chosen question
 * goes to BaseActivity.gotoQuestionDetailActivity.
 */
package com.bm.yyzj.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 常见问题点击查看详情
 */
class QuestionItemClickListener implements AdapterView.OnItemClickListener {

    private final FAQActivity activity;

    QuestionItemClickListener(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        activity.gotoQuestionDetailActivity(activity.questions.get(position));
    }
}
