/*
 * Handles results sent back from posting by closing progress and then cancelling the post for each
 * known message.
 */
package com.bm.yyzj.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bm.yyzj.utils.ServerErrorToast;

class SentPostHandler extends Handler {

    private final SentPostActivity activity;

    SentPostHandler(SentPostActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Nothing happens once the activity is cancelled, not even closing progress.
        if (!activity.cancelled) {
            activity.closeProgress();
            switch (msg.what) {
                // what 1 shows obj as a plain toast; what 2 passes obj to
                // ServerErrorToast.showServerMessage. Both end with cancelPost; other codes only
                // close progress.
                case 1:
                    Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    activity.cancelPost();
                    break;
                case 2:
                    ServerErrorToast.showServerMessage(activity, (String) msg.obj);
                    activity.cancelPost();
                    break;
            }
        }
    }
}
