/*
 * Caches a news row's views for NewsAdapter's recycled rows.
 */
package com.bm.yyzj.adapter;

import android.widget.TextView;

import com.bm.yyzj.utils.NetworkImageView;

class NewsViewHolder
{
	NetworkImageView image;
	TextView title;
	TextView time;
	TextView collect;
	TextView content;
}
