package com.bm.yyzj.activity;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.bm.yyzj.bean.BaseData;

class MyPostDeleteResponseListener implements Listener<BaseData>{
    MyPostActivity activity = null;

    MyPostDeleteResponseListener(MyPostActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onResponse(BaseData response) {
		activity.closeProgress();
		if (response.data != null && response.status.equals("0")) {
			Toast.makeText(activity, "帖子删除成功！", Toast.LENGTH_SHORT).show();
			if (activity.posts.size() <= 0) {
				activity.noDataView.setVisibility(View.VISIBLE);
			}
		}
	}
}
