/*
 * Collects an average cycle length and a date, shows an ovulation period text, and stores all
 * three in the shared preferences helper under "yjzq", "yjsj" and "plq". initViews restores the
 * saved values. The date view opens DateChooser only after the cycle passes its checks, and the
 * back button saves the current texts before leaving.
 */
package com.bm.yyzj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.utils.DateChooser;
import com.bm.yyzj.utils.PrefsHelper;

/**
 * 排卵期
 */
public class MypailuanqiActivity extends BaseActivity {
	private PrefsHelper prefs;
	private TextView dateView;
	private TextView pailuanqiView;
	private EditText cycleEdit;
	
	private void initViews()
	{
		tv_title=(TextView) findViewById(R.id.title);
		rl_back=(RelativeLayout) findViewById(R.id.rl_back);
		cycleEdit=(EditText) findViewById(R.id.et_cycle);
		dateView=(TextView) findViewById(R.id.tv_select_date);
		pailuanqiView=(TextView) findViewById(R.id.tv_pailuanqi);
		
		rl_back.setOnClickListener(this);
		dateView.setOnClickListener(this);
		
		tv_title.setText("我的排卵期");
		cycleEdit.setText(prefs.getString("yjzq"));
		pailuanqiView.setText(prefs.getString("plq"));
		
		// An empty saved date leaves the layout's default text.
		if(!TextUtils.isEmpty(prefs.getString("yjsj")))
		{
			dateView.setText(prefs.getString("yjsj"));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			//保存选择的最后月经结束时间
			prefs.putString("yjsj", dateView.getText().toString());
			//保存排卵期
			prefs.putString("plq", pailuanqiView.getText().toString());
			// Saved as typed, without the range checks that apply when a date is chosen.
			prefs.putString("yjzq", cycleEdit.getText().toString());
			closeKeyboard();
			onBackPressed();
			break;
		case R.id.tv_select_date:
			cycleEdit.clearFocus();
			// Accepted lengths run from 20 to 45 inclusive: "28" passes, "19" fails the lower
			// bound and "46" fails the upper one.
			if(TextUtils.isEmpty(cycleEdit.getText().toString())){
				Toast.makeText(this, "请输入月经平均周期", Toast.LENGTH_SHORT).show();
				return;
			}
			if(Integer.parseInt(cycleEdit.getText().toString())<20){
				Toast.makeText(this, "月经平均周期必须大于19天", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(Integer.parseInt(cycleEdit.getText().toString())>45){
				Toast.makeText(this, "月经平均周期不得超过45天", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The validated cycle text is passed to the date dialog along with both views.
			DateChooser.showDateDialog(this, dateView, pailuanqiView, cycleEdit.getText().toString());
			break;
		}
			
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_pailuanqi);
		prefs = YyzjApplication.getInstance().getPrefsHelper();
		initViews();
	}
}
