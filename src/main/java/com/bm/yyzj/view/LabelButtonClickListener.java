/*
 * Forwards a tap on one of MultipleTextView's label buttons to its label listener, if one is set,
 * as the label's index.
 */
package com.bm.yyzj.view;

import android.view.View;

class LabelButtonClickListener implements View.OnClickListener {
	final MultipleTextView view;

	LabelButtonClickListener(MultipleTextView view) {
		this.view = view;
	}

	/**
	 * The button's tag holds its label's index.
	 */
	@Override
	public void onClick(View v) {
		if (view.listener != null) {
			view.listener.onLabelClick((Integer) v.getTag());
		}
	}
}
