/*
 * Toggles the collected state of the shown news when its collect button is tapped: the button
 * pulses, its background and label swap, isCollected flips and collectNews is called.
 */
package com.bm.yyzj.activity;

import android.view.View;

import com.bm.yyzj.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class NewsDetailsCollectClickListener implements View.OnClickListener {

    private final NewsDetailsActivity activity;

    NewsDetailsCollectClickListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        YoYo.with(Techniques.Pulse)
                .duration(300L).playOn(v);
        // The UI and the flag change before collectNews runs, so the screen shows the new state at
        // once. Moving to not collected passes "1" to collectNews; moving to collected passes "0".
        if (activity.isCollected) {
            activity.collectLayout.setBackgroundResource(R.drawable.btn_praise_no);
            activity.collectText.setText(activity.getString(R.string.news_collect));
            activity.isCollected = false;
            activity.collectNews("1");
        } else {
            activity.collectLayout.setBackgroundResource(R.drawable.btn_praise_ok);
            activity.collectText.setText(activity.getString(R.string.news_collect_cancle));
            activity.isCollected = true;
            activity.collectNews("0");
        }
    }
}
