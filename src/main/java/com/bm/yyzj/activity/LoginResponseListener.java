/*
 * Finishes a login from the main login screen. It acts only while activity.loginInProgress is
 * false and sets it true on success, so later replies are ignored until LoginErrorListener clears
 * it. A status "0" reply with userInfo becomes the current user and the trimmed login name and
 * isLogin flag are saved. MainActivity then replaces this screen.
 */
package com.bm.yyzj.activity;

import android.annotation.SuppressLint;

import com.android.volley.Response.Listener;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.bean.BaseData;

class LoginResponseListener implements Listener<BaseData>{

	LoginActivity activity = null;

	LoginResponseListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("CommitPrefEdits")
	@Override
	public void onResponse(BaseData response) {
		if (!activity.loginInProgress) {
			activity.closeProgress();
			if (response.data != null && response.status.equals("0")
					&& response.data.userInfo != null) {
				activity.loginInProgress = true;
				YyzjApplication.getInstance().setUserInfo(response.data.userInfo);
				activity.settings.putString("USER",activity.loginNameEdit.getText().toString().trim());
				// the password is kept only when the user ticked "remember password"
				activity.settings.putString("pwd", YyzjApplication.getInstance().rememberPassword
						? activity.passwordEdit.getText().toString().trim() : "");
				activity.settings.putBoolean("isLogin", true);
				activity.gotoOtherActivity(MainActivity.class);
				activity.finish();
			}		
		}
	}
}
