/*
 * Backs a city list in which only the first row of each label group shows a header. For each row,
 * getView takes the first character of the row's label and scans for the first row whose
 * uppercased label starts with that character. The header is shown only when that first row is the
 * current one, so each getView call may scan the whole list.
 */
package com.bm.yyzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yyzj.R;
import com.bm.yyzj.utils.SortItem;

import java.util.List;

/**
 * 城市列表文字显示
 */
public class CityAdapter extends BaseAdapter {


	private List<SortItem> cities = null;


	private Context context;

	public CityAdapter(Context context, List<SortItem> cities) {
		this.context = context;
		this.cities = cities;

	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的char ascii值
	 */
	public int getSectionChar(int position) {
		return cities.get(position).getLabel().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			char firstChar = cities.get(i).getLabel().toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;

			}
		}
		// Returned when no label matches, which never equals a row position, so the header stays
		// hidden.
		return -1;
	}

	public int getCount() {
		return this.cities.size();
	}

	public Object getItem(int position) {
		return cities.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		SortItem item = cities.get(position);
		CityHolder holder = null;
		if (view == null) {
			// 子项Layout取出来
			holder = new CityHolder();
			view = LayoutInflater.from(context).inflate(R.layout.ac_city_item,
					null);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.catalog = (TextView) view.findViewById(R.id.catalog);
			// 填充到缓存中
			view.setTag(holder);
		} else {

			holder = (CityHolder) view.getTag();
		}

		// With labels A, A, B: row 0 finds 0 and shows its header, row 1 also finds 0 and hides
		// it, and row 2 finds 2 and shows it. Both branches set visibility because rows are
		// recycled.
		if (position == getPositionForSection(getSectionChar(position))) {
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(item.getLabel());
		} else {
			holder.catalog.setVisibility(View.GONE);
		}

		holder.title.setText(item.getCode());
		return view;
	}

}
