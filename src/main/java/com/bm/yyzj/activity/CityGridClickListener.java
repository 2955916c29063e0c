/*
 * Handles a tap on the city grid by showing the tapped city's name in the current-city label and
 * storing its code in the activity's city_id, both read from the grid adapter's arrays at the
 * tapped position.
 */
package com.bm.yyzj.activity;

import android.view.View;
import android.widget.AdapterView;

class CityGridClickListener implements AdapterView.OnItemClickListener {

    private final CityActivity activity;

    CityGridClickListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // cityNames and cityCodes are parallel arrays indexed by grid position.
        activity.tv_currentcity.setText(activity.gadapter.cityNames[position]);
        activity.city_id = activity.gadapter.cityCodes[position];
    }
}
