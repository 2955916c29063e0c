/*
 * Completes a login made from the dialog screen, after first closing the progress indicator. A
 * status "0" reply carrying userInfo becomes the current user, and the entered name and an isLogin
 * flag are saved. RESULT_OK is then returned as the screen closes. Any other reply leaves the
 * screen open without a message.
 */
package com.bm.yyzj.activity;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.android.volley.Response.Listener;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.bean.BaseData;

class LoginDialogResponseListener implements Listener<BaseData>{

	LoginDialogActivity activity = null;

	LoginDialogResponseListener(LoginDialogActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("CommitPrefEdits")
	@Override
	public void onResponse(BaseData response) {
		activity.closeProgress();
		if (response.data != null && response.status.equals("0")
				&& response.data.userInfo != null) {
			YyzjApplication.getInstance().setUserInfo(response.data.userInfo);
			activity.settings.putString("USER", activity.name); // 存储登录后的用户名
			activity.settings.putBoolean("isLogin", true);
			activity.setResult(Activity.RESULT_OK);
			activity.onBackPressed();
		}		
	}
}
