/*
 * Handles the reply to posting a question. The progress indicator is closed first. Status "0" with
 * data shows a success toast and leaves the screen; any other reply shows a failure toast and the
 * screen stays open.
 */
package com.bm.yyzj.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.bm.yyzj.bean.BaseData;

class AddQuestionResponseListener implements Listener<BaseData>{
    AddQuestionActivity activity = null;

    AddQuestionResponseListener(AddQuestionActivity activity) {
        this.activity = activity;
    }

	@SuppressLint("CommitPrefEdits")
	@Override
	public void onResponse(BaseData response) {
		activity.closeProgress();
		if (response.data != null && response.status.equals("0")) {
			Toast.makeText(activity, "提问成功！", Toast.LENGTH_LONG).show();
			activity.onBackPressed();
		}else {
			Toast.makeText(activity, "提问失败！", Toast.LENGTH_LONG).show();
		}
	}
}
