/*
 * Opens the news detail screen for the tapped collected item, passing the item itself as the
 * "newsdetail" extra.
 */
package com.bm.yyzj.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CollectnewsItemClickListener implements AdapterView.OnItemClickListener {

    private final CollectnewsActivity activity;

    CollectnewsItemClickListener(CollectnewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        Intent it = new Intent();
        // The item held in newsList is marked isCollect "0" before it is passed, so the list's own
        // entry carries the change as well.
        activity.newsList.get(position).isCollect = "0";
        it.putExtra("newsdetail",
                activity.newsList.get(position));
        it.setClass(activity,
                NewsDetailsActivity.class);
        activity.startActivity(it);

    }
}
