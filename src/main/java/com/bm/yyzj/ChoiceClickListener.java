package com.bm.yyzj;

import android.content.DialogInterface;
import android.widget.TextView;

/**
 * Writes the picked item of the choice dialog into its text view.
 */
class ChoiceClickListener implements DialogInterface.OnClickListener {

	final TextView textView;
	final String[] items;

	ChoiceClickListener(TextView textView, String[] items) {
		this.textView = textView;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		textView.setText(items[which]);
	}
}
