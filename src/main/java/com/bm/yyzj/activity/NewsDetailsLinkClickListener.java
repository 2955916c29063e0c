/*
 * Opens the shown news item's url in WebViewActivity, passed as the "url" extra, when the link
 * view is tapped.
 */
package com.bm.yyzj.activity;

import android.content.Intent;
import android.view.View;

class NewsDetailsLinkClickListener implements View.OnClickListener {

    private final NewsDetailsActivity activity;

    NewsDetailsLinkClickListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", activity.news.url);
        activity.startActivity(intent);
    }
}
