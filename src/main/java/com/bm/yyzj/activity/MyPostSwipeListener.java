/*
 * A tap on a row opens CommunityDetailActivity with that post in the "postnewsdetail" extra. Each
 * swiped-away post is handed to deletePost and removed at once.
 */
package com.bm.yyzj.activity;

import android.content.Intent;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;

class MyPostSwipeListener extends BaseSwipeListViewListener {
    MyPostActivity activity = null;

    MyPostSwipeListener(MyPostActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClickFrontView(int position) {
		super.onClickFrontView(position);
		Intent intent = new Intent();
		intent.putExtra("postnewsdetail", activity.posts.get(position));
		intent.setClass(activity, CommunityDetailActivity.class);
		activity.startActivity(intent);

	}

	@Override
	public void onDismiss(int[] reverseSortedPositions) {
		// Positions arrive highest first, so a removal never shifts an index still to come, e.g.
		// [4, 1] removes 4 then 1.
		for (int i : reverseSortedPositions) {
			activity.deletePost(activity.posts.get(i), i);
			activity.posts.remove(i);
		}
		activity.adapter.notifyDataSetChanged();

	}
}
