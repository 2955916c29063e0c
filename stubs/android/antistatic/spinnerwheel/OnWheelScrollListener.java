package antistatic.spinnerwheel;

// Stand-in for the wheel library's scrolling listener, written from its callers.
public interface OnWheelScrollListener {
	// A scroll started.
	void onScrollingStarted(AbstractWheel wheel);

	// A scroll finished; the wheel's current item is final.
	void onScrollingFinished(AbstractWheel wheel);
}
