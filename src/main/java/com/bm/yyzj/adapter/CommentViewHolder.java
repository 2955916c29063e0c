/*
 * Caches a comment row's views so CommentAdapter skips repeated lookups.
 */
package com.bm.yyzj.adapter;

import android.widget.TextView;

import com.bm.yyzj.utils.NetworkImageView;

class CommentViewHolder
{
	TextView name;
	TextView content;
	TextView floor;
	TextView time;
	NetworkImageView avatar;
}
