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
        // Row 0 is the list's header; list row i maps to SourceDateList entry i - 1.
        if (i == 0) {
            return;
        }
        activity.tv_currentcity.setText(((SortItem) activity.SourceDateList.get(i - 1)).getCode());
        activity.city_id = ((SortItem) activity.SourceDateList.get(i - 1)).getSortKey();
    }
}
