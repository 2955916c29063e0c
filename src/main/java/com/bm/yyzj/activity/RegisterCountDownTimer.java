/*
 * Drives the send-code button of the registration screen during a countdown. On each tick it is
 * disabled and shows the remaining seconds; at the end it becomes a clickable "send" button again.
 */
package com.bm.yyzj.activity;

import android.os.CountDownTimer;

import com.bm.yyzj.R;

class RegisterCountDownTimer extends CountDownTimer{

    private final RegisterActivity activity;

    public RegisterCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.sendVerifyButton.setText("发送");
        activity.sendVerifyButton.setBackgroundResource(R.drawable.btn_vetify);
        activity.sendVerifyButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.sendVerifyButton.setClickable(false);
        activity.sendVerifyButton.setBackgroundResource(R.drawable.vetify_bg);
        // Remaining time is shown in whole seconds, e.g. 4999 ms left gives "4秒".
        activity.sendVerifyButton.setText(millisUntilFinished/1000+"秒");
    }
}
