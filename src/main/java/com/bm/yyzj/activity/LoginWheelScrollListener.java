package com.bm.yyzj.activity;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.f;

import com.bm.yyzj.config.Dictionary;

class LoginWheelScrollListener implements f{
	LoginActivity activity = null;

    LoginWheelScrollListener(LoginActivity activity) {
        this.activity = activity;
    }

	@Override
	public void a(AbstractWheel wheel, int oldValue, int newValue) {
		activity.identifyIndex = newValue;
		activity.identifyType = Dictionary.stageNames[activity.identifyIndex];
	}
}
