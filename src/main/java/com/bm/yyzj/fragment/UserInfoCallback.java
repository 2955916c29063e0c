/*
 * Applies a fresh user profile for PersonalFragment. When the reply carries userInfo, it replaces
 * the application-wide user info and then passes the name, region name, and common type name and
 * id to showUserInfo.
 */
package com.bm.yyzj.fragment;

import android.annotation.SuppressLint;

import com.android.volley.Response;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.bean.BaseData;

/**
 * 用户数据返回响应事件.
 */
class UserInfoCallback implements Response.Listener<BaseData> {

	final PersonalFragment owner;

	UserInfoCallback(PersonalFragment personalFragment) {
		this.owner = personalFragment;
	}

	@SuppressLint("CommitPrefEdits")
	@Override
	public void onResponse(BaseData response) {
		if (response.data != null && response.status.equals("0")) {
			if (response.data.userInfo != null) {
				YyzjApplication.getInstance().setUserInfo(response.data.userInfo);
				// The values are read back through the application after setUserInfo, so the
				// screen shows what the application now holds.
				owner.showUserInfo(YyzjApplication.getInstance().getUserInfo().name,
						YyzjApplication.getInstance().getUserInfo().getRegion().name,
						YyzjApplication.getInstance().getUserInfo().getCommonType().name,
						YyzjApplication.getInstance().getUserInfo().getCommonType().id);
			}
		}
	}
}
