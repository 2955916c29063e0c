/*
 * Handles the reply to a password reset request.
 */
package com.bm.yyzj.activity;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.bean.BaseData;

class ObtainPasswordResetListener implements Response.Listener<BaseData> {

    private final ObtainPasswordActivity activity;

    ObtainPasswordResetListener(ObtainPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseData baseData) {
        // Progress closes whatever the reply is.
        activity.closeProgress();
        if (baseData.data != null && baseData.status.equals("0")) {
            Toast.makeText(activity, "密码修改成功", Toast.LENGTH_SHORT).show();
            // With data and status "0", a success toast shows, the stored "pwd" preference is
            // cleared to an empty string, and the login screen opens.
            YyzjApplication.getInstance().getPrefsHelper().putString("pwd", "");
            Intent it = new Intent();
            it.setClass(activity, LoginActivity.class);
            activity.startActivity(it);
        }
    }
}
