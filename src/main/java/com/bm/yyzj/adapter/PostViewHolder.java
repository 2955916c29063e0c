/*
 * Caches a post row's views, including the delete and back layouts that CommunityAdapter uses when
 * swiping is on.
 */
package com.bm.yyzj.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.yyzj.utils.NetworkImageView;

class PostViewHolder
{
	TextView timeText;
	TextView contentText;
	TextView sumText;
	RelativeLayout deleteLayout;
	LinearLayout backLayout;
	NetworkImageView image;
	TextView textOnlyContent;
}
