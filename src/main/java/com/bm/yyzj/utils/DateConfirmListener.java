package com.bm.yyzj.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bm.yyzj.R;

import java.util.Calendar;

/**
 * Writes the picked date as yyyy-MM-dd into the save view, and a derived date or range into the
 * show view.
 */
final class DateConfirmListener implements View.OnClickListener {

	final String dateType;
	final Dialog dateDlg;

	DateConfirmListener(String dateType,Dialog dateDlg){
		this.dateType = dateType;
		this.dateDlg = dateDlg;
	}

	@Override
	public void onClick(View v) {
		DatePicker tempDp = (DatePicker)v.getTag(R.id.pop1);
		TextView tempShowView  = (TextView)v.getTag(R.id.pop2);
		TextView tempSaveView = (TextView)v.getTag(R.id.pop3);
		// DatePicker months are zero-based, so every month value gets +1 before formatting.
		int dpYear = tempDp.getYear();
		int dpMonth = tempDp.getMonth();
		int dpDay = tempDp.getDayOfMonth();
		// For type "0", the show view gets the date 280 days after the picked one.
		if(dateType.equals("0")){

			String year = String.valueOf(dpYear);
			String month = String.valueOf(dpMonth + 1);
			String day = String.valueOf(dpDay);   
			Calendar c = Calendar.getInstance();
			c.set(dpYear, dpMonth, dpDay);

			// Calendar.add rolls over month and year boundaries. Fields are then zero-padded to
			// two digits, e.g. 3 becomes 03.
			c.add(Calendar.DATE, 280);
			String ldMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
			String ldDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
			if(c.get(Calendar.MONTH) + 1 < 10){
				ldMonth = "0" + ldMonth;
			}
			if(c.get(Calendar.DAY_OF_MONTH) < 10){
				ldDay = "0" + ldDay;
			}
			if(dpMonth + 1 < 10){
				month = "0" + month;
			}
			if(dpDay < 10){
				day = "0" + day;
			}

			String jqDate = "" + c.get(Calendar.YEAR) + "-" + ldMonth + "-" + ldDay ;
			String ldDate = "" + year + "-" + month + "-" + day;	

			tempShowView.setText(jqDate);
			tempSaveView.setText(ldDate);
			dateDlg.cancel();
		}else{
			String year1 = String.valueOf(dpYear);
			String month1 = String.valueOf(dpMonth + 1);
			String day1 = String.valueOf(dpDay);
			Calendar c1 = Calendar.getInstance();
			Calendar c2 = Calendar.getInstance();
			c1.set(dpYear, dpMonth, dpDay);
			c2.set(dpYear, dpMonth, dpDay);

			// Any other dateType must parse as an integer, or this throws NumberFormatException.
			// For example, 30 gives a range from 11 to 20 days after the picked date.
			c1.add(Calendar.DATE, Integer.parseInt(dateType) - 19);
			c2.add(Calendar.DATE, Integer.parseInt(dateType) - 10);
			String begin = String.valueOf(c1.get(Calendar.MONTH) + 1);
			String end = String.valueOf(c2.get(Calendar.MONTH) + 1);
			String beginDay = String.valueOf(c1.get(Calendar.DAY_OF_MONTH));
			String endDay = String.valueOf(c2.get(Calendar.DAY_OF_MONTH));

			if(c1.get(Calendar.MONTH) + 1 < 10){
				begin = "0" + begin;
			}
			if(c1.get(Calendar.DAY_OF_MONTH) < 10){
				beginDay = "0" + beginDay;
			}
			if(c2.get(Calendar.MONTH) + 1 < 10){
				end = "0"+ end;
			}
			if(c2.get(Calendar.DAY_OF_MONTH) < 10){
				endDay = "0"+ endDay;
			}
			if(dpMonth + 1 < 10){
				month1 = "0" + month1;
			}
			if(dpDay < 10){
				day1 = "0" + day1;
			}

			String beginDate = c1.get(Calendar.YEAR) + "-" + begin + "-" + beginDay ;
			String endDate = c2.get(Calendar.YEAR) + "-" + end + "-" + endDay ;
			String checkDate = "" + year1 + "-" + month1 + "-" + day1;

			tempShowView.setText(beginDate + "  至" + "  " + endDate);
			tempSaveView.setText(checkDate);	
			dateDlg.cancel();
		}
	}
}
