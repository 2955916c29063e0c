package com.bm.yyzj.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.bm.yyzj.BaseActivity;

/**
 * Closes the screen's progress when its request fails; the loader has already shown why.
 */
class CloseProgressErrorListener implements ErrorListener {

    private final BaseActivity activity;

    CloseProgressErrorListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.closeProgress();
    }
}
