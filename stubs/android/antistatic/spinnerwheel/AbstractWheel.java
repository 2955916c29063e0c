package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the wheel library's base view, written from its callers: holds the adapter, the
// current item and the listeners, and moves the current item on a vertical drag, fling or tap.
public abstract class AbstractWheel extends View {
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final int touchSlop;
	private final int minFling;
	protected int visibleItems = 5;
	protected WheelTextAdapter adapter;
	protected int current;
	// Pixels the items are drawn off their rest place while dragging.
	protected float dragOffset;
	private VelocityTracker velocity;
	private float downY;
	private int downItem;
	private boolean dragging;

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFling = config.getScaledMinimumFlingVelocity();
	}

	protected abstract int itemHeight();

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setViewAdapter(WheelTextAdapter wheelAdapter) {
		adapter = wheelAdapter;
		current = 0;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return current;
	}

	private void setCurrent(int item) {
		item = Math.max(0, Math.min(adapter.getItemsCount() - 1, item));
		if (item != current) {
			int old = current;
			current = item;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, item);
			}
		}
		invalidate();
	}

	private void notifyScroll(boolean started) {
		for (OnWheelScrollListener listener : scrollingListeners) {
			if (started) {
				listener.onScrollingStarted(this);
			} else {
				listener.onScrollingFinished(this);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return false;
		}
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			downItem = current;
			dragging = false;
			velocity = VelocityTracker.obtain();
			velocity.addMovement(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			velocity.addMovement(ev);
			if (!dragging && Math.abs(dy) > touchSlop) {
				dragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
				notifyScroll(true);
			}
			if (dragging) {
				setCurrent(downItem - Math.round(dy / itemHeight()));
				float half = itemHeight() / 2f;
				dragOffset = Math.max(-half, Math.min(half, dy - (downItem - current) * itemHeight()));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocity.addMovement(ev);
			velocity.computeCurrentVelocity(1000);
			float vy = velocity.getYVelocity();
			velocity.recycle();
			velocity = null;
			dragOffset = 0;
			if (!dragging) {
				if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
					int rows = Math.round((ev.getY() - getHeight() / 2f) / itemHeight());
					if (rows != 0) {
						notifyScroll(true);
						setCurrent(current + rows);
						notifyScroll(false);
					}
				}
				return true;
			}
			// A fling runs on as far as its speed carries it in a tenth of a second.
			if (Math.abs(vy) > minFling) {
				setCurrent(current - Math.round(vy / 10 / itemHeight()));
			}
			invalidate();
			dragging = false;
			notifyScroll(false);
			return true;
		}
		return false;
	}
}
