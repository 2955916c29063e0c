/*
 * Builds a date picker dialog at the bottom of the screen and wires its confirm and cancel
 * buttons. The picker and the two target TextViews are stored as tags on the confirm button, and
 * DateConfirmListener reads them back when it is clicked. That listener also gets dateType and the
 * dialog, so it can format the choice and close the dialog.
 */
package com.bm.yyzj.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bm.yyzj.R;

public class DateChooser {

	/**
	 * 显示日期选择对话框
	 * @param context
	 * @param showDateView
	 * @param dateType
	 */
	public static void showDateDialog(final Activity context, TextView dateTextView, TextView showDateView,String dateType){
		final Dialog dateDlg = new Dialog(context, R.style.MyDialogStyle);
		Window window = dateDlg.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dlganim);
		window.setContentView(R.layout.dlg_choose_date);
		Display display = context.getWindowManager().getDefaultDisplay();
		// Full display width and two fifths of its height, for example 768 px on a 1920 px
		// display.
		window.setLayout(display.getWidth(), display.getHeight() * 2 / 5);
		dateDlg.show();
		dateDlg.setCanceledOnTouchOutside(true);

		DatePicker dp = (DatePicker)window.findViewById(R.id.date_picker);
		TextView tvConfirmDate = (TextView)window.findViewById(R.id.tv_sure);
		TextView tvCancelDate = (TextView)window.findViewById(R.id.tv_cancel);

		// These tag keys must match the keys DateConfirmListener reads: pop1 is the picker, pop2
		// the displayed text, pop3 the saved date.
		tvConfirmDate.setTag(R.id.pop1, dp);
		tvConfirmDate.setTag(R.id.pop2, showDateView);
		tvConfirmDate.setTag(R.id.pop3, dateTextView);
		tvConfirmDate.setOnClickListener(new DateConfirmListener(dateType,dateDlg));
		tvCancelDate.setOnClickListener(new DialogCancelListener(dateDlg));
	}
}
