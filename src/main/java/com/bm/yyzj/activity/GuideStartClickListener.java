/*
 * Leaves the guide on click: it records that the guide was shown, opens LoginActivity and finishes
 * the guide so back does not return to it.
 */
package com.bm.yyzj.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class GuideStartClickListener implements OnClickListener {
    GuideActivity activity = null;

    GuideStartClickListener(GuideActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.markGuideShown();
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
