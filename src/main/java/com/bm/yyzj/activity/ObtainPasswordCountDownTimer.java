/*
 * Drives the send button of the password recovery screen during a countdown. On each tick it is
 * disabled and shows the remaining seconds; at the end it becomes a clickable "send" button again.
 */
package com.bm.yyzj.activity;

import android.os.CountDownTimer;

import com.bm.yyzj.R;

class ObtainPasswordCountDownTimer extends CountDownTimer{

    private final ObtainPasswordActivity activity;

    public ObtainPasswordCountDownTimer(ObtainPasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.sendCodeButton.setText("发送");
        activity.sendCodeButton.setBackgroundResource(R.drawable.btn_vetify);
        activity.sendCodeButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.sendCodeButton.setClickable(false);
        activity.sendCodeButton.setBackgroundResource(R.drawable.vetify_bg);
        // Remaining time is shown in whole seconds, e.g. 59500 ms left gives "59秒".
        activity.sendCodeButton.setText(millisUntilFinished/1000+"秒");
    }
}
