/*
 * Lets the user pick a date and shows a due date, keeping both in the shared preferences helper
 * under "zhyj" and "ycq". initViews restores the saved values, and tapping the date view opens
 * DateChooser with both views. The back button writes both current texts back before leaving.
 */
package com.bm.yyzj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.utils.DateChooser;
import com.bm.yyzj.utils.PrefsHelper;

/**
 * 我的预产期
 */
public class MyYuchanqiActivity extends BaseActivity {
	private PrefsHelper prefs;
	private TextView dateView;
	private TextView yuchanqiView;
	
	private void initViews()
	{
		tv_title=(TextView) findViewById(R.id.title);
		rl_back=(RelativeLayout) findViewById(R.id.rl_back);
		dateView=(TextView) findViewById(R.id.tv_select_date);
		yuchanqiView=(TextView) findViewById(R.id.tv_yuchanqi);
		
		rl_back.setOnClickListener(this);
		dateView.setOnClickListener(this);
		
		tv_title.setText("我的预产期");
		// Requires prefs, so onCreate assigns it before calling initViews.
		yuchanqiView.setText(prefs.getString("ycq"));
		// When "zhyj" is empty, the layout's own text stays in place.
		if(!TextUtils.isEmpty(prefs.getString("zhyj")))
		{
			dateView.setText(prefs.getString("zhyj"));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			//保存选择的最后月经结束时间
			prefs.putString("zhyj", dateView.getText().toString());
			//保存选择的预产期
			prefs.putString("ycq", yuchanqiView.getText().toString());
			closeKeyboard();
			onBackPressed();
			break;
		case R.id.tv_select_date:
			// "0" goes where the ovulation screen passes the cycle length.
			DateChooser.showDateDialog(this, dateView, yuchanqiView, "0");
			break;
		}
			
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_yuchanqi);
		prefs=YyzjApplication.getInstance().getPrefsHelper();
		initViews();
	}
}
