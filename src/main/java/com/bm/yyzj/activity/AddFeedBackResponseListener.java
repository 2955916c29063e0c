/*
 * Handles the server reply to adding a feedback entry. The progress indicator is always closed
 * first. A reply with status "0" and data shows a success toast, returns RESULT_OK to the caller
 * and leaves the screen. Any other reply only shows a failure toast.
 */
package com.bm.yyzj.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.bm.yyzj.bean.BaseData;

/**
 * 添加反馈意见回调类
 *
 */
class AddFeedBackResponseListener implements Listener<BaseData>{
	AddFeedBackActivity activity = null;

	AddFeedBackResponseListener(AddFeedBackActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("CommitPrefEdits")
	@Override
	public void onResponse(BaseData response) {
		activity.closeProgress();
		if (response.data != null && response.status.equals("0")) {
			Toast.makeText(activity, "添加成功！", Toast.LENGTH_LONG).show();
			activity.setResult(Activity.RESULT_OK);
			activity.onBackPressed();
		}else {
			Toast.makeText(activity, "添加失败！", Toast.LENGTH_LONG).show();
		}
	}

}
