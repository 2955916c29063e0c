/*
 * Finishes registration on a successful reply.
 */
package com.bm.yyzj.activity;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.bm.yyzj.bean.BaseData;

class RegisterSuccessListener implements Response.Listener<BaseData> {

    private final RegisterActivity activity;

    RegisterSuccessListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseData response) {
        // Progress closes whatever the reply is.
        activity.closeProgress();
        if (response.data != null && response.status.equals("0")) {
            Toast.makeText(activity, "注册成功！", Toast.LENGTH_SHORT).show();
            // The entered phone and password go back in the activity's own intent as "phone" and
            // "psw", returned with RESULT_OK so the caller receives them, then onBackPressed
            // leaves the screen.
            activity.getIntent().putExtra("phone", activity.phoneInput.getText().toString());
            activity.getIntent().putExtra("psw", activity.passwordInput.getText().toString());
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            activity.onBackPressed();
        }
    }
}
