package com.bm.yyzj.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final CustomerScrollView view;

	ScrollGestureListener(CustomerScrollView view) {
		this.view = view;
	}

	/**
	 * Reports mostly vertical scrolls, so the scroll view intercepts those and leaves horizontal
	 * drags to its children. Once a drag turned horizontal it stays unreported until ACTION_UP sets
	 * canScroll again.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (view.canScroll) {
			view.canScroll = Math.abs(distanceY) >= Math.abs(distanceX);
		}
		return view.canScroll;
	}
}
