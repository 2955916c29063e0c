package com.bm.yyzj.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that cancels the one dialog it was given; the date dialog's cancel button uses
 * it.
 */
final class DialogCancelListener implements View.OnClickListener {
	
	final Dialog dialog;
	
	DialogCancelListener(Dialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
