/*
 * Opens AddQuestionActivity when the add control on the question screen is clicked.
 */
package com.bm.yyzj.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MyQuestionAddClickListener implements OnClickListener {

    MyQuestionActivity activity = null;

    MyQuestionAddClickListener(MyQuestionActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.gotoOtherActivity(AddQuestionActivity.class);
	}
}
