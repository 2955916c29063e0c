/*
 * Lists question titles as numbered FAQ rows, inflating list_item_faq only for new rows and
 * refilling the FaqViewHolder title on reuse.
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
import com.bm.yyzj.bean.QuestionData;

import java.util.List;

public class FaqAdapter extends BaseAdapter {
	private List<QuestionData> questions;
	private LayoutInflater inflater;
	private Context context;

	public FaqAdapter(Context context, List<QuestionData> questions) {
		inflater = LayoutInflater.from(context); // LayoutInflater加载布局
		this.questions = questions;
		this.context = context;
	}

	public int getCount() {
		return this.questions.size(); // 返回List中数据的个数
	}

	/**
	 * No item or id is exposed: getItem is always null and getItemId always 0.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		final FaqViewHolder holder;

		if (convertView == null) {
			holder = new FaqViewHolder();
			convertView = inflater.inflate(R.layout.list_item_faq, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_item_faq);
			convertView.setTag(holder);
		} else {
			holder = (FaqViewHolder) convertView.getTag();
		}

		// Numbering is 1-based from the position: position 0 shows "1、" before its title, and
		// position 9 shows "10、".
		holder.title.setText(String.valueOf(position + 1) + "、"
				+ questions.get(position).title);
		return convertView;
	}
}
