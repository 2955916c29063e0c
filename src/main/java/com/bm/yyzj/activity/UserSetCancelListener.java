/*
 * Closes the settings screen's alert dialog with cancel when this view is tapped, and changes
 * nothing else.
 */
package com.bm.yyzj.activity;

import android.view.View;

class UserSetCancelListener implements View.OnClickListener {

    private final UserSetActivity activity;

    UserSetCancelListener(UserSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.alertDialog.cancel();
    }
}
