/*
 * When wheel scrolling stops, identifyIndex is re-read from the wheel's current item and
 * identifyType is taken from Dictionary.stageNames at that index, so both match where the wheel
 * came to rest; scroll start is ignored.
 */
package com.bm.yyzj.activity;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

import com.bm.yyzj.config.Dictionary;

class LoginWheelStopListener implements OnWheelScrollListener{
    LoginActivity activity = null;

    LoginWheelStopListener(LoginActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onScrollingStarted(AbstractWheel wheel) {

	}

	@Override
	public void onScrollingFinished(AbstractWheel wheel) {
		activity.identifyIndex = activity.wheelview.getCurrentItem();
		activity.identifyType = Dictionary.stageNames[activity.identifyIndex];
	}
}
