/*
 * Drives the label pulse loop for its LabelAdapter: each message 1 reposts itself, then pulses one
 * recorded label.
 */
package com.bm.yyzj.adapter;

import android.os.Handler;
import android.os.Message;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class LabelHandler extends Handler {
    final LabelAdapter adapter;

    LabelHandler(LabelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // pulse a random label every 2s
                adapter.handler.sendEmptyMessageDelayed(1, 2 * 1000);
                // Math.random() is in [0, 1), so the cast gives an index from 0 to size - 1 (size
                // 5 and 0.93 give 4.65, truncated to 4). views is non-empty here because getView
                // posts only after recording a label.
                YoYo.with(Techniques.Pulse)
                        .duration(1500L)
                        .playOn(adapter.views.get((int) (Math.random() * adapter.views
                                .size())));
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
