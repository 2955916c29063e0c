/*
 * Handles a tap on the sorted city list by copying the chosen entry's getCode() into the
 * current-city label and its getSortKey() into city_id, while ignoring the header row.
 */
package com.bm.yyzj.activity;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    private final CityActivity activity;

    CityItemClickListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row 0 is the list's header; list row position maps to SourceDateList entry position - 1.
        if (position == 0) {
            return;
        }
        activity.tv_currentcity.setText(activity.SourceDateList.get(position - 1).getCode());
        // Example: tapping list row 3 reads SourceDateList entry 2 for both fields.
        activity.city_id = activity.SourceDateList.get(position - 1).getSortKey();
    }
}
