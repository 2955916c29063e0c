/*
 * Binds news items to rows with an optional image, a title, a time, a count and a one-line body.
 * Rows are inflated once and their views kept in a NewsViewHolder on the tag. The context must be
 * a BaseActivity for the image sizing call. Items are read from the list by position; getItem
 * returns null, and ids equal positions.
 */
package com.bm.yyzj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.bean.NewsData;
import com.bm.yyzj.config.Dictionary;
import com.bm.yyzj.utils.NetworkImageView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.List;

public class NewsAdapter extends BaseAdapter
{
	private Context context;
	private List<NewsData> newsList = null;
	private LayoutInflater inflater;

	public NewsAdapter(Context context, List<NewsData> newsList)
	{
		this.context = context;
		this.newsList = newsList;
		inflater = LayoutInflater.from(context);
	}

	public int getCount()
	{
		return newsList.size();
	}

	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		NewsViewHolder holder = null;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.fg_news_item, null);
			holder = new NewsViewHolder();
			convertView.setTag(holder);

			holder.image = (NetworkImageView) convertView.findViewById(R.id.iv_newsitem_image);
			((BaseActivity)context).setLayoutParams(holder.image, 1.9f);
			holder.title = (TextView) convertView.findViewById(R.id.tv_newsitem_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_newsitem_time);
			holder.collect = (TextView) convertView.findViewById(R.id.tv_newsitem_sum);
			holder.content = (TextView) convertView.findViewById(R.id.tv_newsitem_content);

		}
		else
		{
			holder = (NewsViewHolder) convertView.getTag();
		}
		
		// No image, or one with an empty path, hides the image, also on a recycled row.
		if (newsList.get(position).image != null)
		{
			if(!TextUtils.isEmpty(newsList.get(position).image.path))
			{
				// Visibility is set before loading, because a recycled row may have been hidden
				// for an item without an image.
				holder.image.setVisibility(View.VISIBLE);
				holder.image.loadImage(0,
						newsList.get(position).image.path);
			}
			else
			{
				holder.image.setVisibility(View.GONE);
			}
			
		}
		else
		{
			holder.image.setVisibility(View.GONE);
		}
		holder.title.setText(newsList.get(position).title);
		holder.time.setText(newsList.get(position).createDate);
		holder.collect.setText(newsList.get(position).collect);
		// Newlines are removed, so "a\nb" shows as "ab"; content must not be null.
		holder.content.setText(newsList.get(position).content.replace("\n", ""));
		
		if(Dictionary.enabled)
		{
			// Plays the one-second slide-in on each bind when the global flag is on.
			YoYo.with(Techniques.SlideInUp).duration(1000L).playOn(convertView);
		}

		return convertView;
	}
}
