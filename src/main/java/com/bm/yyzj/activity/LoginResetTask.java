package com.bm.yyzj.activity;

import java.util.TimerTask;

/**
 * 延迟任务
 */
class LoginResetTask extends TimerTask {
    LoginActivity activity = null;

    LoginResetTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginActivity.isExit = false;
        // its timer's thread ends with this, its only task
        activity.exitTimer.cancel();
    }
}
