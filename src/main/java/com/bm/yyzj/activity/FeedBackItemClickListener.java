/*
 * A tapped feedback row opens FeedBackDetailsActivity with the feedBackList entry at that
 * position, under the key "questiondetail", the same key BaseActivity uses for question details.
 */
package com.bm.yyzj.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FeedBackItemClickListener implements AdapterView.OnItemClickListener {

    private final FeedBackActivity activity;

    FeedBackItemClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        Intent intent = new Intent(activity, FeedBackDetailsActivity.class);
        intent.putExtra("questiondetail", activity.feedBackList.get(position));
        activity.startActivity(intent);
    }
}
