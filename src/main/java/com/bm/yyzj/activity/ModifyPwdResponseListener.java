/*
 * After a password change the progress indicator is closed. On status "0" with data, the stored
 * password is emptied and LoginActivity starts in a fresh task so the user must log in again.
 */
package com.bm.yyzj.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.bean.BaseData;

class ModifyPwdResponseListener implements Listener<BaseData>{
    ModifyPwdActivity activity = null;

    ModifyPwdResponseListener(ModifyPwdActivity activity) {
        this.activity = activity;
    }

	@SuppressLint("CommitPrefEdits")
	@Override
	public void onResponse(BaseData response) {
		activity.closeProgress();
		if (response.data != null && response.status.equals("0")) {
			Toast.makeText(activity, "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
			YyzjApplication.getInstance().getPrefs().putString("pwd", "");
			Intent intent = new Intent();
			intent.setClass(activity, LoginActivity.class);
			// CLEAR_TASK with NEW_TASK removes every activity in the current task, so back cannot
			// return to the screens opened before.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
