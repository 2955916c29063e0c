/*
 * Caches a grid cell's city-name TextView together with its owning CityGridAdapter.
 */
package com.bm.yyzj.adapter;

import android.widget.TextView;

public class GridViewHolder {

    TextView cityName;
    final CityGridAdapter adapter;

    public GridViewHolder(CityGridAdapter adapter) {
        this.adapter = adapter;
    }
}
