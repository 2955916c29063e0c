/*
 * Logs in as a guest from the login dialog. The dialog is dismissed, and a new UserInfo built from
 * the identify code and the wheel-chosen identifyType becomes the application's current user. Then
 * MainActivity opens with a warning toast and the login screen finishes.
 */
package com.bm.yyzj.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.bean.UserInfo;

class GuestLoginClickListener implements OnClickListener {

    LoginActivity activity = null;

    GuestLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.alertDialog.cancel();
		UserInfo userInfo = new UserInfo();
		userInfo.id = activity.getIdentifyCode();
		userInfo.getCommonType().name = activity.identifyType;
		YyzjApplication.getInstance().setUserInfo(userInfo);
		activity.gotoOtherActivity(MainActivity.class);
		Toast.makeText(activity, "游客登录将有部分功能无法使用！", Toast.LENGTH_LONG).show();
		activity.finish();
	}
}
