/*
 * Handles a swipe row's delete tap by first closing the row's swipe animation and then dismissing
 * that position from the adapter's SwipeListView.
 */
package com.bm.yyzj.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener
{
	final CommunityAdapter adapter;
	final int position;

	DeleteClickListener(CommunityAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view)
	{
		adapter.swipeList.closeAnimate(position);
		adapter.swipeList.dismiss(position);

	}
}
