package antistatic.spinnerwheel;

// Stand-in for the wheel library's "current item changed" listener, written from its callers.
public interface OnWheelChangedListener {
	void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
