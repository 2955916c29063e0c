/*
 * Opens the detail screen for the tapped question, using the click position as an index into
 * activity.questions, so that list must match the adapter's rows in order.
 */
package com.bm.yyzj.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class MoreQuestionItemClickListener implements OnItemClickListener{

    MoreQuestionActivity activity = null;

    MoreQuestionItemClickListener(MoreQuestionActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.gotoQuestionDetailActivity(activity.questions.get(position));
	}
}
