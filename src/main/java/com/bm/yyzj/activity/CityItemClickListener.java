package com.bm.yyzj.activity;

import android.view.View;
import android.widget.AdapterView;

import com.bm.yyzj.utils.SortItem;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    private final CityActivity activity;

    CityItemClickListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // List row i maps to SourceDateList entry i - 1, so row 0 must not reach this listener.
        activity.tv_currentcity.setText(((SortItem) activity.SourceDateList.get(i - 1)).getCode());
        activity.city_id = ((SortItem) activity.SourceDateList.get(i - 1)).getSortKey();
    }
}
