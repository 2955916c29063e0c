/*
 * Binds posts to rows that show either an image with a caption or the text alone, plus a comment
 * count. Rows are inflated once and their views kept in a PostViewHolder on the tag. The
 * three-argument constructor also keeps a SwipeListView; when it is set, each row shows its back
 * layout, and its delete area gets a DeleteClickListener that closes and dismisses that position.
 * The context must be a BaseActivity, because rows call its setLayoutParams.
 */
package com.bm.yyzj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.bean.PostData;
import com.bm.yyzj.config.Dictionary;
import com.bm.yyzj.utils.NetworkImageView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.List;

public class CommunityAdapter extends BaseAdapter
{
	private Context context;
	private List<PostData> posts = null;
	private LayoutInflater inflater;
	
	/**
	 * Null when the two-argument constructor is used; DeleteClickListener reads it through the
	 * adapter.
	 */
	SwipeListView swipeList;
	
	public CommunityAdapter(Context context,List<PostData> posts)
	{
		this.context = context;
		this.posts = posts;
		inflater = LayoutInflater.from(this.context);
	}
	
	public CommunityAdapter(Context context,List<PostData> posts,SwipeListView swipeList)
	{
		this.context = context;
		this.posts = posts;
		this.swipeList = swipeList;
		inflater = LayoutInflater.from(this.context);
	}
	
	public int getCount()
	{
		return posts.size();
	}

	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("ResourceAsColor") public View getView(int position, View convertView, ViewGroup parent)
	{
		PostViewHolder holder = null;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.fg_community_item, null);
			holder = new PostViewHolder();
			convertView.setTag(holder);

			holder.contentText = (TextView) convertView.findViewById(R.id.tv_post_content);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_post_time);
			// The time view is hidden once at inflate, but its text is still set on each bind.
			holder.timeText.setVisibility(View.GONE);// 时间隐藏
			holder.backLayout = (LinearLayout) convertView.findViewById(R.id.back);
			holder.image = (NetworkImageView) convertView.findViewById(R.id.iv_post_image);
			((BaseActivity)context).setLayoutParams(holder.image,1.9f);
			holder.sumText = (TextView) convertView.findViewById(R.id.tv_post_sum);
			holder.textOnlyContent = (TextView) convertView.findViewById(R.id.tv_post_content_text);
			holder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.list_delete);

		}
		else
		{
			holder = (PostViewHolder) convertView.getTag();
		}
		// A null image shows the post as text only, as an empty path does.
		if (posts.get(position).image != null)
		{
			if (TextUtils.isEmpty(posts.get(position).image.path))
			{
				holder.image.setVisibility(View.GONE);
				holder.contentText.setVisibility(View.GONE);
				holder.textOnlyContent.setText(posts.get(position).content);
				holder.textOnlyContent.setVisibility(View.VISIBLE);
			}
			else
			{
				// The image URL is requested from the application at size "480x250".
				holder.image.loadImage(0,
						YyzjApplication.getInstance().getImageUrl(posts.get(position).image,"480x250"));
				holder.contentText.setText(posts.get(position).content);
				// Both branches set visibility both ways, because a recycled row may still carry
				// the other layout.
				holder.image.setVisibility(View.VISIBLE);
				holder.contentText.setVisibility(View.VISIBLE);
				holder.textOnlyContent.setVisibility(View.GONE);
			}
		}
		else
		{
			holder.image.setVisibility(View.GONE);
			holder.contentText.setVisibility(View.GONE);
			holder.textOnlyContent.setText(posts.get(position).content);
			holder.textOnlyContent.setVisibility(View.VISIBLE);
		}

		holder.timeText.setText(posts.get(position).createDate);
		holder.sumText.setText(posts.get(position).commentNum);
		
		/** 如果其中的属性不为空则能滑动，否则反之*/
		if (swipeList != null) 
		{
			holder.backLayout.setVisibility(View.VISIBLE);

			// When swiping is on, rows get full width and content height.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));

			// Each bind attaches a new listener with the current position, replacing the one left
			// from the row's earlier position.
			holder.deleteLayout.setOnClickListener(new DeleteClickListener(CommunityAdapter.this, position));
		}
		
		
		if(Dictionary.enabled)
		{
			// Plays the one-second slide-in on each bind when the global flag is on.
			YoYo.with(Techniques.SlideInUp).duration(1000L).playOn(convertView);
		}
		
		return convertView;
	}
}
