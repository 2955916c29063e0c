/*
 * Supplies a fixed grid of twelve city names; each cell's TextView is cached in a GridViewHolder
 * and refilled by position when the cell is reused.
 */
package com.bm.yyzj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yyzj.R;

/**
 * 城市选择九宫格
 */
@SuppressLint("ResourceAsColor")
public class CityGridAdapter extends BaseAdapter {
    public String cityNames[] = {"北京", "上海", "天津", "重庆", "西安", "武汉", "南京", "杭州", "广州", "深圳", "成都", "苏州"};
    /**
     * Twelve entries, one per cityNames entry by index; getCount reads only cityNames, so an index
     * from this adapter is valid here only while both arrays keep the same length.
     */
    public String cityCodes[] = {"37", "137", "232", "280", "42320", "23067", "14657", "20398", "27341", "27544", "32758", "16120"};
    private Context context;
    private LayoutInflater inflater;

    public CityGridAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return cityNames.length;
    }

    /**
     * Returns the city name, not its code; getItemId is 0 for every cell.
     */
    public Object getItem(int position) {
        return cityNames[position]; // 返回List中每条数据
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final GridViewHolder holder;
        if (convertView == null) {
            holder = new GridViewHolder(this);
            convertView = inflater.inflate(R.layout.gridview_item, null);
            holder.cityName = (TextView) convertView
                    .findViewById(R.id.grid_item);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        holder.cityName.setText(cityNames[position]);

        return convertView;
    }

}
