/*
 * Handles a failed DataLoader request: when the loader has a context it toasts the message chosen
 * by ErrorMessages, then passes the error on to the caller's error listener if one was set.
 */
package com.bm.yyzj.net;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoaderErrorListener implements Response.ErrorListener {
    final DataLoader owner;

    LoaderErrorListener(DataLoader dataLoader) {
        owner = dataLoader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (owner.context != null) {
            String errorMessage = ErrorMessages.getErrorMessage(error,
                    owner.context);
            Toast.makeText(owner.context, errorMessage,
                    Toast.LENGTH_SHORT).show();
        }
        if (owner.errorListener != null) {
            owner.errorListener.onErrorResponse(error);
        }
    }
}
