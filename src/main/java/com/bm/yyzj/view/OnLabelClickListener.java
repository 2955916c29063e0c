package com.bm.yyzj.view;

/**
 * Called by MultipleTextView when a label is tapped, with the label's index in the list given to
 * setLabels.
 */
public interface OnLabelClickListener {
	public void onLabelClick(int position);
}
