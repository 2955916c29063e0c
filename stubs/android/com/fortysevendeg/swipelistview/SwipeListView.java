package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

// Stand-in for the swipe list library, written from its callers: a left swipe slides a row's
// view with id "front" aside to show its view with id "back"; a tap on the front goes to the listener.
public class SwipeListView extends ListView {
	private final int touchSlop;
	private final int frontId;
	private BaseSwipeListViewListener listener;
	private int swipeMode;
	private int leftAction;
	private float offset;
	private long animationTime;
	private boolean clickWhenOpen;
	private View openFront;
	private View swipeFront;
	private float downX, downY, startX;
	private boolean swiping, blocked;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		frontId = getResources().getIdentifier("front", "id", context.getPackageName());
		setRecyclerListener(new AbsListView.RecyclerListener() {
			public void onMovedToScrapHeap(View row) {
				View front = row.findViewById(frontId);
				if (front != null) {
					front.setTranslationX(0);
					if (front == openFront) {
						openFront = null;
					}
				}
			}
		});
	}

	// Swipe mode: 0 (none) keeps the rows still, 3 (left) lets a left swipe open them.
	public void setSwipeMode(int mode) {
		swipeMode = mode;
	}

	// Left swipe action: 0 reveals the back view, 1 dismisses the row.
	public void setSwipeActionLeft(int action) {
		leftAction = action;
	}

	// How far the front view moves aside to show the back view (px).
	public void setOffsetLeft(float offsetLeft) {
		offset = offsetLeft;
	}

	public void setAnimationTime(long millis) {
		animationTime = millis;
	}

	// Whether a tap on an opened row clicks it (true) or only closes it (false).
	public void setClickWhenOpen(boolean clickOpened) {
		clickWhenOpen = clickOpened;
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener swipeListener) {
		listener = swipeListener;
	}

	public void closeAnimate(int position) {
		View front = frontAt(position + getHeaderViewsCount());
		if (front != null) {
			slide(front, 0);
		}
	}

	public void dismiss(int position) {
		View front = frontAt(position + getHeaderViewsCount());
		if (front != null) {
			front.setTranslationX(0);
		}
		if (front == openFront) {
			openFront = null;
		}
		if (listener != null) {
			listener.onDismiss(new int[] {position});
		}
	}

	private View frontAt(int listPosition) {
		View row = getChildAt(listPosition - getFirstVisiblePosition());
		return row == null ? null : row.findViewById(frontId);
	}

	private void slide(View front, float x) {
		front.animate().translationX(x).setDuration(animationTime);
		if (x != 0) {
			if (openFront != null && openFront != front) {
				slide(openFront, 0);
			}
			openFront = front;
		} else if (front == openFront) {
			openFront = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return swipe(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return swipe(ev) || super.onTouchEvent(ev);
	}

	private boolean swipe(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			blocked = false;
			int position = pointToPosition((int) downX, (int) downY);
			swipeFront = position == INVALID_POSITION || swipeMode == 0 ? null : frontAt(position);
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!swiping && !blocked && swipeFront != null) {
				if (Math.abs(dy) > touchSlop) {
					blocked = true;
				} else if (Math.abs(dx) > touchSlop && (dx < 0 || swipeFront == openFront)) {
					swiping = true;
					startX = swipeFront.getTranslationX();
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
			}
			if (swiping) {
				swipeFront.setTranslationX(Math.max(-offset, Math.min(0, startX + dx)));
			}
			return swiping;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!swiping) {
				return false;
			}
			swiping = false;
			boolean open = ev.getActionMasked() == MotionEvent.ACTION_UP && swipeFront.getTranslationX() < -offset / 2;
			if (open && leftAction == 1) {
				dismiss(getPositionForView(swipeFront) - getHeaderViewsCount());
			} else {
				slide(swipeFront, open ? -offset : 0);
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		if (openFront != null && !clickWhenOpen) {
			slide(openFront, 0);
			return true;
		}
		if (listener != null) {
			listener.onClickFrontView(position - getHeaderViewsCount());
		}
		return super.performItemClick(view, position, id);
	}
}
