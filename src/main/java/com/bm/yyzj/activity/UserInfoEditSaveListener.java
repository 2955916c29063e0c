/*
 * Handles the reply to saving edited user info.
 */
package com.bm.yyzj.activity;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.bean.BaseData;

class UserInfoEditSaveListener implements Response.Listener<BaseData> {

    private final UserInfoEditActivity activity;

    UserInfoEditSaveListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseData response) {
        // Progress closes whatever the reply is.
        activity.closeProgress();
        if (response.data != null && response.status.equals("0")) {
            // If the type shown differs from the name of the stored user's common type, the
            // "ischangetype" preference is set to true to record the change.
            if (!activity.typeView.getText().toString().equals(YyzjApplication.getInstance().getUserInfo().getCommonType().name)) {
                YyzjApplication.getInstance().getPreferences().putBoolean("ischangetype", true);
            }
            Toast.makeText(activity.getApplicationContext(), "修改成功！", Toast.LENGTH_SHORT).show();
            // RESULT_OK tells the caller the save succeeded before the screen is left.
            activity.setResult(Activity.RESULT_OK);
            activity.onBackPressed();
        }
    }
}
