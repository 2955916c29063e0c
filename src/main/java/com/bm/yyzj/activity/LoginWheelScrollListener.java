/*
 * Keeps the login screen's identifyIndex and identifyType in step with the wheel on every change.
 * The type name is read from Dictionary.stageNames at the new index, which must lie within that
 * array.
 */
package com.bm.yyzj.activity;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.bm.yyzj.config.Dictionary;

class LoginWheelScrollListener implements OnWheelChangedListener{
	LoginActivity activity = null;

    LoginWheelScrollListener(LoginActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		activity.identifyIndex = newValue;
		activity.identifyType = Dictionary.stageNames[activity.identifyIndex];
	}
}
