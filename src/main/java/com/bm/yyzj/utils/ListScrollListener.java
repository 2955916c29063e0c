/*
 * Sets the shared Dictionary.enabled flag from the list's scroll state. The flag is true while the
 * user drags and false once scrolling stops. A fling leaves it as it was.
 */
package com.bm.yyzj.utils;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.bm.yyzj.config.Dictionary;

public class ListScrollListener implements OnScrollListener {

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				Dictionary.enabled = false;
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				Dictionary.enabled = true;
				break;
			default:
				break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
}
