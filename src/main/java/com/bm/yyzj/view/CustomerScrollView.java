/*
 * A ScrollView whose single child can be dragged past the top or bottom edge and springs back on
 * release. ACTION_DOWN in onInterceptTouchEvent records the start Y and whether the content is at
 * an edge. onTouchEvent then shifts the child by 70% of the drag through layout() while it is at
 * an edge, and on ACTION_UP animates it back to the bounds that onLayout saved. A GestureDetector
 * with ScrollGestureListener must also agree before this view takes over a gesture.
 */
package com.bm.yyzj.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 自定义ScrollView ，当需要滑动时，将整个布局回弹
 */
public class CustomerScrollView extends ScrollView {

	private Context context;
	
	private View contentView;

	private GestureDetector gestureDetector;

	/**
	 * The child's bounds from the last layout; every drag offset and the spring-back are measured
	 * from this rectangle.
	 */
	private Rect originalRect = new Rect();
	private boolean hasOffset = false;
	private boolean atTop = false;
	private boolean atBottom = false;
	private float downY;
	boolean canScroll;

	public CustomerScrollView(Context context) {
		super(context);
		this.context=context;
		initView();
	}

	public CustomerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView();
	}

	public CustomerScrollView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context=context;
		initView();
	}

	private void initView() {
		gestureDetector = new GestureDetector(getContext(), new ScrollGestureListener(this));
		canScroll = true;
	}

	private boolean isAtTop() {
		return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
	}

	private boolean isAtBottom() {
		// Example: content 1200 px, view 800 px, scrollY 400 gives 1200 <= 1200, so the view is at
		// the bottom.
		return contentView.getHeight() <= getHeight() + getScrollY();
	}

	@Override
	protected void onFinishInflate() {
		// Only the first child is tracked. With no child, contentView stays null and onTouchEvent
		// falls back to plain scrolling.
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && contentView != null) {
			atTop = isAtTop();
			atBottom = isAtBottom();
			downY = ev.getY();
		}
		
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			canScroll = true;
		}
		
		// Interception needs both the ScrollView's own check and the gesture detector to accept
		// the event.
		if (!super.onInterceptTouchEvent(ev)) {
			return false;
		}

		if (!gestureDetector.onTouchEvent(ev)) {
			return false;
		}

		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (contentView != null) {
			originalRect.set(contentView.getLeft(), contentView.getTop(),
					contentView.getRight(), contentView.getBottom());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView == null) {
			return super.onTouchEvent(ev);
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			break;
		}
		
		case MotionEvent.ACTION_MOVE: {
			// While not at an edge, downY keeps moving with the finger, so the stretch is measured
			// from where the edge was reached, not from the first touch.
			if (!(atTop || atBottom)) {
				downY = ev.getY();

				atTop = isAtTop();
				atBottom = isAtBottom();
			} else {
				int deltaY = (int) (ev.getY() - downY);

				// When both flags are set, as when the content is no taller than the view, a drag
				// in either direction stretches.
				boolean shouldMove = (atTop && deltaY > 0)
						|| (atBottom && deltaY < 0)
						|| (atBottom && atTop);

				if (shouldMove) {
					// Damping: a 100 px drag moves the content 70 px.
					int offset = (int) (deltaY * 0.7F);

					int top = originalRect.top + offset;
					int bottom = originalRect.bottom + offset;

					contentView.layout(originalRect.left, top, originalRect.right, bottom);

					hasOffset = true;
				}
			}

			break;
		}
		
		case MotionEvent.ACTION_UP: {
			if (hasOffset) {
				
				// The animation starts at the current displacement and ends at zero. Because the
				// layout is reset right after, the snap back appears as a 300 ms slide.
				TranslateAnimation taAnimation = new TranslateAnimation(0, 0, contentView.getTop() - originalRect.top, 0);
				taAnimation.setDuration(300);
				contentView.startAnimation(taAnimation);

				contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);

				// Clearing the flags makes the next drag recheck the edges.
				atTop = false;
				atBottom = false;
				hasOffset = false;
			}
			break;
		}
		}

		return super.onTouchEvent(ev);
	}
}
