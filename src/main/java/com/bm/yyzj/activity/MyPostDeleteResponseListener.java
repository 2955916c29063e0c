/*
 * Settles a post deletion. MyPostSwipeListener removes the post from activity.posts at swipe time,
 * so this handler either keeps or undoes that removal. Status "0" with data confirms with a toast
 * and shows the placeholder once no posts remain. Any other reply, or a network error, puts the
 * post back.
 */
package com.bm.yyzj.activity;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.bean.PostData;

class MyPostDeleteResponseListener implements Listener<BaseData>, ErrorListener{
    MyPostActivity activity = null;
    private final PostData post;
    private final int position;

    MyPostDeleteResponseListener(MyPostActivity activity, PostData post, int position) {
        this.activity = activity;
        this.post = post;
        this.position = position;
    }

	@Override
	public void onResponse(BaseData response) {
		activity.closeProgress();
		if (response.data != null && response.status.equals("0")) {
			Toast.makeText(activity, "帖子删除成功！", Toast.LENGTH_SHORT).show();
			if (activity.posts.size() <= 0) {
				activity.noDataView.setVisibility(View.VISIBLE);
			}
		} else {
			onErrorResponse(null);
		}
	}

	/** The post was not deleted: it goes back to its place in the list. */
	@Override
	public void onErrorResponse(VolleyError error) {
		// Math.min clamps the old index to the current size, e.g. position 5 in a list now of 3
		// inserts at 3, the end, rather than throwing.
		activity.posts.add(Math.min(position, activity.posts.size()), post);
		activity.adapter.notifyDataSetChanged();
	}
}
