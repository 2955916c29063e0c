package com.fortysevendeg.swipelistview;

// Stand-in for the swipe list's base listener, written from its callers: override what you need.
public class a {

	// A tap on a row's front view (adapter position).
	public void a(int position) {
	}

	// Rows dismissed through SwipeListView.a(int), highest position first.
	public void a(int[] reverseSortedPositions) {
	}
}
