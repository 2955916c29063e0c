package com.fortysevendeg.swipelistview;

// Stand-in for the swipe list's base listener, written from its callers: override what you need.
public class BaseSwipeListViewListener {

	// A tap on a row's front view (adapter position).
	public void onClickFrontView(int position) {
	}

	// Rows dismissed through SwipeListView.dismiss(int), highest position first.
	public void onDismiss(int[] reverseSortedPositions) {
	}
}
