/*
 * Binds a list of comment posts to rows that show the author's avatar, name, time, a floor label
 * and the text. getView inflates a row once and caches its views in a CommentViewHolder stored as
 * the row's tag, then reuses it for recycled rows. Items are read straight from the list by
 * position; getItem returns null, and ids equal positions.
 */
package com.bm.yyzj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yyzj.R;
import com.bm.yyzj.bean.CommentPostData;
import com.bm.yyzj.config.Dictionary;
import com.bm.yyzj.utils.NetworkImageView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.List;

public class CommentAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * The list is kept by reference, so changes to it show once the adapter is notified.
	 */
	private List<CommentPostData> comments = null;
	private LayoutInflater inflater;

	public CommentAdapter(Context context, List<CommentPostData> comments)
	{
		this.context = context;
		this.comments = comments;
		inflater = LayoutInflater.from(this.context);
	}

	public int getCount()
	{
		return comments.size();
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
		CommentViewHolder holder = null;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.community_item, null);
			holder = new CommentViewHolder();
			convertView.setTag(holder);

			holder.name = (TextView) convertView.findViewById(R.id.tv_nametitle);
			holder.content = (TextView) convertView.findViewById(R.id.tv_liuyan);
			holder.floor = (TextView) convertView.findViewById(R.id.tv_lou);
			holder.time = (TextView) convertView.findViewById(R.id.tv_shijian);
			holder.avatar = (NetworkImageView) convertView.findViewById(R.id.iv_touxiang);
		}
		else
		{
			holder = (CommentViewHolder) convertView.getTag();
		}

		// The avatar loads only when the user has an image with a non-empty path.
		if (comments.get(position).user.image != null)
		{
			if (!TextUtils.isEmpty(comments.get(position).user.image.path))
			{
				holder.avatar.loadImage(
						1, 
						comments.get(position).user.image.path);
			}
		}

		holder.name.setText(comments.get(position).user.name);
		holder.time.setText(comments.get(position).createDate);
		// The floor number is one-based, so position 0 shows "1楼".
		holder.floor.setText((position + 1) + "楼");
		holder.content.setText(comments.get(position).content);
		
		// When the global flag is on, every bind replays a one-second slide-in animation, recycled
		// rows included.
		if(Dictionary.enabled)
		{
			YoYo.with(Techniques.SlideInUp).duration(1000L).playOn(convertView);
		}

		return convertView;
	}
}
