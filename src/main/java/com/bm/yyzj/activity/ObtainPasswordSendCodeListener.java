/*
 * Handles the reply to a request for a verification code during password recovery; progress closes
 * on any reply.
 */
package com.bm.yyzj.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.bm.yyzj.bean.BaseData;

class ObtainPasswordSendCodeListener implements Response.Listener<BaseData> {

    private final ObtainPasswordActivity activity;

    ObtainPasswordSendCodeListener(ObtainPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseData baseData) {
        activity.closeProgress();
        // With data and status "0", a toast confirms the code was sent and the phone field is
        // disabled, keeping the number fixed while the code is used.
        if (baseData.data != null && baseData.status.equals("0")) {
            Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
            activity.phoneEdit.setEnabled(false);
        }
    }
}
