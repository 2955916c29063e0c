/*
 * Handles the server's check of the phone number on the password recovery screen.
 */
package com.bm.yyzj.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.bm.yyzj.bean.BaseData;

class ObtainPasswordCheckListener implements Response.Listener<BaseData> {

    private final ObtainPasswordActivity activity;

    ObtainPasswordCheckListener(ObtainPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseData baseData) {
        if (baseData.data != null) {
            if (baseData.status.equals("1")) {
                // Status "1" lets recovery go on: a 60-second countdown ticking each second starts
                // on the send button, then generateCode is called.
                activity.countDown = new ObtainPasswordCountDownTimer(activity, 60000, 1000).start();
                activity.generateCode();
            } else {
                // Any other status means the number is not registered, so progress closes and a
                // toast says so.
                activity.closeProgress();
                Toast.makeText(activity, "该手机号未注册！", Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.closeProgress();
        }
    }
}
