package com.bm.yyzj.activity;

import com.bm.yyzj.utils.StringCallback;

class CityLetterListener implements StringCallback {

    private final CityActivity activity;

    CityLetterListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String code) {
        // 该字母首次出现的位置
        int position = activity.adapter.getPositionForLetter(code.charAt(0));
        // -1 means no city starts with that letter, so the list stays where it is. Only the first
        // character of code is used.
        if (position != -1) {
            activity.listView.setSelection(position);
        }
    }
}
