package com.bm.yyzj.activity;

import android.content.Intent;

import com.bm.yyzj.bean.PostData;

import java.io.Serializable;

class MyPostSwipeListener extends com.fortysevendeg.swipelistview.a {
    MyPostActivity activity = null;

    MyPostSwipeListener(MyPostActivity activity) {
        this.activity = activity;
    }

	@Override
	public void a(int position) {
		super.a(position);
		Intent intent = new Intent();
		intent.putExtra("postnewsdetail", (Serializable) activity.posts.get(position));
		intent.setClass(activity, CommunityDetailActivity.class);
		activity.startActivity(intent);

	}

	@Override
	public void a(int[] reverseSortedPositions) {
		for (int i : reverseSortedPositions) {
			activity.deletePost((PostData) activity.posts.get(i), i);
			activity.posts.remove(i);
		}
		activity.adapter.notifyDataSetChanged();

	}
}
