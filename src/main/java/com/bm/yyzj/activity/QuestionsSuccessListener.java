/*
 * A successful response replaces the whole FAQ list; any other status or a missing list leaves the
 * old rows shown.
 */
package com.bm.yyzj.activity;

import com.android.volley.Response;
import com.bm.yyzj.bean.BaseData;

/**
 * 常见问题列表返回结果
 */
class QuestionsSuccessListener implements Response.Listener<BaseData> {

    private final FAQActivity activity;

    QuestionsSuccessListener(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseData response) {
        if (response.data != null && response.status.equals("0") && response.data.list != null) {
            activity.questions.clear();
            activity.questions.addAll(response.data.list);
            activity.questionAdapter.notifyDataSetChanged();
            // Runs after the adapter is notified, so the height is worked out from the new rows.
            activity.setListViewHeight(activity.listView);
        }
    }
}
