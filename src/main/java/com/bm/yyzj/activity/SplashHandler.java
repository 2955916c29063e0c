/*
 * Drives the splash screen in two steps through the handler's own message queue. Message 0 sends a
 * user who has not seen the guide to it. Otherwise it loads the reminder and remember-password
 * settings into the application, and shows the festival image first for a logged-in user who has
 * one. Message 1 opens the main screen for a logged-in user, fetching user info first, or the
 * login screen otherwise, and then finishes the splash.
 */
package com.bm.yyzj.activity;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.utils.PrefsHelper;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class SplashHandler extends Handler {

    private final SplashActivity activity;
    /**
     * Decode options used when reading the festival image file.
     */
    private final BitmapFactory.Options options;

    SplashHandler(SplashActivity activity, BitmapFactory.Options options) {
        super();
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.hasShownGuide()) {
                    PrefsHelper prefs = YyzjApplication.getInstance().getPrefsHelper();
                    YyzjApplication.getInstance().msgReminder = prefs.getBoolean("msgReminder");
                    YyzjApplication.getInstance().rememberPassword = prefs.getBoolean("rememberpsw");
                    if (YyzjApplication.getInstance().hasFestivalImage && prefs.getBoolean("isLogin")) {
                        // The image is read from yyzj/yyzj.jpg under external storage with the
                        // given options and kept in splashBitmap.
                        activity.splashBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/yyzj/yyzj.jpg", options);
                        activity.festivalView.setImageBitmap(activity.splashBitmap);
                        YoYo.with(Techniques.FadeIn)
                                .duration(1500L).playOn(activity.festivalView);
                        // The image fades in over 1.5 s and stays on screen for 3 s in all before
                        // message 1 moves on.
                        sendEmptyMessageDelayed(1, 3000L);
                    } else {
                        // Without a festival image, or when not logged in, message 1 is sent at
                        // once.
                        sendMessage(Message.obtain(this,
                                1));
                    }
                } else {
                    activity.navigateTo(GuideActivity.class);
                    activity.finish();
                }
                break;
            case 1:
                if (YyzjApplication.getInstance().getPrefsHelper().getBoolean("isLogin")) {
                    YyzjApplication.getInstance().getUserInfo();
                    activity.navigateTo(MainActivity.class);
                    activity.finish();
                } else {
                    activity.navigateTo(LoginActivity.class);
                    activity.finish();
                }
                break;
        }
    }
}
