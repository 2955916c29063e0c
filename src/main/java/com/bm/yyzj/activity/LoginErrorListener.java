/*
 * On a failed login request, loginInProgress is cleared so that LoginResponseListener will handle
 * a later reply again, and the progress indicator is closed.
 */
package com.bm.yyzj.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class LoginErrorListener implements ErrorListener{
    LoginActivity activity = null;

    LoginErrorListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loginInProgress = false;
		activity.closeProgress();		
	}
}
