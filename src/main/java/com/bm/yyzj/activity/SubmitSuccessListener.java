/*
 * Progress closes on every response; only status "0" goes on to the toast, clearing the input and
 * reloading.
 */
package com.bm.yyzj.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.bm.yyzj.bean.BaseData;

/**
 * 评论提交成功后清空输入框并重新加载已加载的评论和新评论
 */
class SubmitSuccessListener implements Response.Listener<BaseData> {

    private final CommunityDetailActivity activity;

    SubmitSuccessListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseData response) {
        activity.closeProgress();
        if ("0".equals(response.status)) {
            Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
            activity.etAnswer.setText("");
            activity.closeKeyboard();
            // A single request of pageNum * pageSize + 1 rows from page 1 covers everything
            // already loaded plus the new comment; for example, page 2 with size 10 gives 21. It
            // is computed before pageNum is reset because it needs the old page number.
            activity.pageSize = activity.pageNum * activity.pageSize + 1;
            activity.pageNum = 1;
            activity.loadComments();
        }
    }
}
