package antistatic.spinnerwheel;

// Stand-in for the wheel library's adapter base: a subclass gives the item count and each item's text.
public abstract class WheelTextAdapter {
	public abstract int getItemsCount();

	public abstract CharSequence getItemText(int index);
}
