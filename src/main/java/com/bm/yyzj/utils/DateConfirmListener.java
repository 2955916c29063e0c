/*
 * Turns the date picked in the dialog into yyyy-MM-dd strings, writes them to the two views tagged
 * on the clicked button, and closes the dialog. With dateType "0" it shows the picked date plus
 * 280 days. With any other value, read as a whole number of days, it shows a range relative to the
 * picked date. In both cases the saved view gets the picked date itself.
 */
package com.bm.yyzj.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bm.yyzj.R;

import java.util.Calendar;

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
		int dpYear = tempDp.getYear();
		// DatePicker months are 0-based, so every month below is written as the month value plus
		// 1.
		int dpMonth = tempDp.getMonth();
		int dpDay = tempDp.getDayOfMonth();
		if(dateType.equals("0")){

			String year = String.valueOf(dpYear);
			String month = String.valueOf(dpMonth + 1);
			String day = String.valueOf(dpDay);   
			Calendar calendar = Calendar.getInstance();
			calendar.set(dpYear, dpMonth, dpDay);

			// Calendar rolls over month and year ends, so 2020-01-01 plus 280 days becomes
			// 2020-10-07.
			calendar.add(Calendar.DATE, 280);
			String ldMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
			String ldDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
			// Pads one-digit months and days to two digits, so 5 becomes "05" and each date keeps
			// a fixed width.
			if(calendar.get(Calendar.MONTH) + 1 < 10){
				ldMonth = "0" + ldMonth;
			}
			if(calendar.get(Calendar.DAY_OF_MONTH) < 10){
				ldDay = "0" + ldDay;
			}
			if(dpMonth + 1 < 10){
				month = "0" + month;
			}
			if(dpDay < 10){
				day = "0" + day;
			}

			String jqDate = "" + calendar.get(Calendar.YEAR) + "-" + ldMonth + "-" + ldDay ;
			String ldDate = "" + year + "-" + month + "-" + day;	

			tempShowView.setText(jqDate);
			tempSaveView.setText(ldDate);
			dateDlg.cancel();
		}else{
			String year = String.valueOf(dpYear);
			String month = String.valueOf(dpMonth + 1);
			String day = String.valueOf(dpDay);
			Calendar beginCalendar = Calendar.getInstance();
			Calendar endCalendar = Calendar.getInstance();
			beginCalendar.set(dpYear, dpMonth, dpDay);
			endCalendar.set(dpYear, dpMonth, dpDay);

			// Integer.parseInt throws NumberFormatException if dateType is not numeric. The range
			// starts dateType − 19 days after the picked date and ends dateType − 10 days after
			// it. For example, dateType "30" on 2020-03-01 gives 2020-03-12 to 2020-03-21.
			beginCalendar.add(Calendar.DATE, Integer.parseInt(dateType) - 19);
			endCalendar.add(Calendar.DATE, Integer.parseInt(dateType) - 10);
			String begin = String.valueOf(beginCalendar.get(Calendar.MONTH) + 1);
			String end = String.valueOf(endCalendar.get(Calendar.MONTH) + 1);
			String beginDay = String.valueOf(beginCalendar.get(Calendar.DAY_OF_MONTH));
			String endDay = String.valueOf(endCalendar.get(Calendar.DAY_OF_MONTH));

			if(beginCalendar.get(Calendar.MONTH) + 1 < 10){
				begin = "0" + begin;
			}
			if(beginCalendar.get(Calendar.DAY_OF_MONTH) < 10){
				beginDay = "0" + beginDay;
			}
			if(endCalendar.get(Calendar.MONTH) + 1 < 10){
				end = "0"+ end;
			}
			if(endCalendar.get(Calendar.DAY_OF_MONTH) < 10){
				endDay = "0"+ endDay;
			}
			if(dpMonth + 1 < 10){
				month = "0" + month;
			}
			if(dpDay < 10){
				day = "0" + day;
			}

			String beginDate = beginCalendar.get(Calendar.YEAR) + "-" + begin + "-" + beginDay ;
			String endDate = endCalendar.get(Calendar.YEAR) + "-" + end + "-" + endDay ;
			String checkDate = "" + year + "-" + month + "-" + day;

			// Only the range is displayed, while the saved view keeps the picked date.
			tempShowView.setText(beginDate + "  至" + "  " + endDate);
			tempSaveView.setText(checkDate);	
			dateDlg.cancel();
		}
	}
}
