package com.bm.yyzj.activity;

import android.view.View;
import android.widget.AdapterView;

import com.bm.yyzj.bean.QuestionData;

class QuestionListItemClickListener implements AdapterView.OnItemClickListener {

    private final QuestionListActivity activity;

    QuestionListItemClickListener(QuestionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
        // arg2 is the row position and indexes questions directly, with no header offset.
        activity.gotoQuestionDetailActivity((QuestionData) activity.questions.get(arg2));
    }
}
