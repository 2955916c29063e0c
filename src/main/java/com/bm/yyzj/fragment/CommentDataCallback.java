/*
 * Applies an unread-count reply for PersonalFragment. When data is present and status is "0", it
 * passes the report, question and comment fields to setIconVisible for the feedback, question and
 * community message icons, then logs each field.
 */
package com.bm.yyzj.fragment;

import android.annotation.SuppressLint;
import android.util.Log;

import com.android.volley.Response;
import com.bm.yyzj.bean.BaseData;

/**
 * 未读数据返回响应
 */
class CommentDataCallback implements
		Response.Listener<BaseData> {
	final PersonalFragment owner;

	CommentDataCallback(PersonalFragment personalFragment) {
		this.owner = personalFragment;
	}

	@SuppressLint("CommitPrefEdits")
	@Override
	public void onResponse(BaseData response) {
		// A missing data object or a status other than "0" leaves all three icons as they were.
		if (response.data != null && response.status.equals("0")) {

			// 跟换图片
			owner.setIconVisible(owner.feedbackMsgIcon, response.data.report);
			owner.setIconVisible(owner.questionMsgIcon, response.data.question);
			owner.setIconVisible(owner.communityMsgIcon, response.data.comment);
			Log.e("result.data.report", response.data.report);

			Log.e("result.data.question", response.data.question);
			Log.e("result.data.comment", response.data.comment);

		}
	}
}
