/*
 * Opens the detail screen for the tapped question through the activity's
 * gotoQuestionDetailActivity.
 */
package com.bm.yyzj.activity;

import android.view.View;
import android.widget.AdapterView;

import com.bm.yyzj.R;

class MyQuestionItemClickListener implements AdapterView.OnItemClickListener {

    private final MyQuestionActivity activity;

    MyQuestionItemClickListener(MyQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        // Only when the screen's title is the user_praise string is the tapped question's isPraise
        // set to "0" before it is passed on.
        if (activity.title.equals(activity.getString(R.string.user_praise))) {
            activity.questions.get(position).isPraise = "0";
        }
        activity.gotoQuestionDetailActivity(activity.questions.get(position));
    }
}
