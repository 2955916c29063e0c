/*
 * On a failed login-dialog request only the progress indicator is closed; nothing else changes and
 * the screen stays open.
 */
package com.bm.yyzj.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class LoginDialogErrorListener implements ErrorListener{

    LoginDialogActivity activity = null;

    LoginDialogErrorListener(LoginDialogActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.closeProgress();		
	}
}
