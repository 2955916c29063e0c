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
        int position = activity.adapter.getPositionForSection(code.charAt(0));
        // -1 means no city starts with that letter, so the list stays where it is. Only the first
        // character of code is used. The list's header row comes before the cities.
        if (position != -1) {
            activity.listView.setSelection(position + 1);
        }
    }
}
