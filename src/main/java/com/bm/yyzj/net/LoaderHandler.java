/*
 * Passes a cached reply, posted by DataLoader with a one-second delay, to the caller's response
 * listener.
 */
package com.bm.yyzj.net;

import android.os.Handler;
import android.os.Message;

class LoaderHandler extends Handler {
    final DataLoader owner;

    LoaderHandler(DataLoader dataLoader) {
        owner = dataLoader;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.responseListener.onResponse(msg.obj);
    }
}
