package com.bm.yyzj.activity;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.h;

import com.bm.yyzj.config.Dictionary;

class LoginWheelStopListener implements h{
    LoginActivity activity = null;

    LoginWheelStopListener(LoginActivity activity) {
        this.activity = activity;
    }

	@Override
	public void a(AbstractWheel wheel) {

	}

	@Override
	public void b(AbstractWheel wheel) {
		activity.identifyIndex = activity.wheelview.j();
		activity.identifyType = Dictionary.stageNames[activity.identifyIndex];
	}
}
