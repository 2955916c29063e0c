/*
 * Handles messages sent back from the image selection work, running on the thread whose looper was
 * current when the handler was created.
 */
package com.bm.yyzj.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SelectImageHandler extends Handler {

    private final SelectImageActivity activity;

    SelectImageHandler(SelectImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the activity is cancelled are ignored.
        if (!activity.cancelled) {
            switch (msg.what) {
                // what 1 sets RESULT_OK and closes the screen; what 2 carries an error text in
                // obj, shown as a toast before closing; other codes do nothing.
                case 1:
                    activity.setResult(Activity.RESULT_OK);
                    activity.cancelAndExit();
                    break;
                case 2:
                    Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    activity.cancelAndExit();
                    break;
            }
        }
    }
}
