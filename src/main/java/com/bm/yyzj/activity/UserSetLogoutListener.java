/*
 * Logs out from settings by closing the dialog and opening the login screen.
 */
package com.bm.yyzj.activity;

import android.content.Intent;
import android.view.View;

class UserSetLogoutListener implements View.OnClickListener {

    private final UserSetActivity activity;

    UserSetLogoutListener(UserSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.alertDialog.cancel();
        Intent it = new Intent();
        it.setClass(activity, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK starts login in a fresh task, removing all earlier
        // screens so that back cannot return to them.
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(it);
        activity.finish();
    }
}
