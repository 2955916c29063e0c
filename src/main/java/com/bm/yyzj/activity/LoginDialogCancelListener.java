/*
 * Closes the login screen's alert dialog when its cancel control is clicked, and does nothing
 * else.
 */
package com.bm.yyzj.activity;

import android.view.View;
import android.view.View.OnClickListener;

class LoginDialogCancelListener implements OnClickListener {
    LoginActivity activity = null;

    LoginDialogCancelListener(LoginActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.alertDialog.cancel();
	}
}
