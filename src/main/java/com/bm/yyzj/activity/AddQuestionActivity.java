/*
 * Lets a user ask a question with a title, a body and a feature string that describes them
 * according to their user type, then posts all three with the user id to the ask endpoint.
 * onCreate binds the common views, then setFeedLayout reads the type from the user info, shows the
 * matching input block and binds only that block's fields. On send, getFeature first builds and
 * checks the type-specific text, and validateInput then checks title and body; submitQuestion runs
 * only if both pass. The parenting block's two choice rows open choice dialogs filled from
 * Dictionary arrays.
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
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.config.Dictionary;
import com.bm.yyzj.net.DataLoader;

import java.util.HashMap;

public class AddQuestionActivity extends BaseActivity
{
	/** 取消按钮 、 发送按钮 */
	private TextView cancelButton,sendButton;
	/** 问题标题输入框、问题内容输入框 */
	private EditText  titleInput,contentInput;
	/** 当前用户类型对应的特征输入布局 */
	private RelativeLayout feedLayout;
	
	/** 年龄、月份、孕周输入框 */
	private EditText yearInput;
	private EditText monthInput;
	private EditText weekInput;
	
	/** 宝宝：喂养方式、性别 */
	private TextView feedWayView,sexView;
	
	/** 用户类型 */
	private int type;

	/** 发送问题请求 */
	private void submitQuestion(String title, String content, String feature)
	{
		showProgress();// 打开加载动画
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("title", title);
		map.put("content", content);
		map.put("feature", feature);
		map.put("userId", YyzjApplication.getInstance().getUserInfo().id);
		
		new DataLoader<BaseData>(this)
				.execute("http://203.0.113.10:8080/YYZJ/api/question/ask", map,BaseData.class, String.class,createListener(), new CloseProgressErrorListener(this));
	}

	/** 初始化视图 */
	private void bindViews()
	{
		cancelButton = (TextView) findViewById(R.id.tv_addquestion_cancle);
		sendButton = (TextView) findViewById(R.id.tv_addquestion_send);
		titleInput = (EditText) findViewById(R.id.et_addquestion_title);
		contentInput = (EditText) findViewById(R.id.et_addquestion_content);
		
		cancelButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}
	
	/** 发送问题的响应监听器 */
	private com.android.volley.Response.Listener<BaseData> createListener()
	{
		return new AddQuestionResponseListener(this);
	}
	
	/** 设置特殊类用户信息列表 */
	private void setFeedLayout()
	{
		// The value is kept in a field because getFeature switches on it again at send time.
		type = Integer.valueOf(YyzjApplication.getInstance().getUserInfo().getCommonType().pid);// 获取用户类型
		
		switch (type)
		{
			case 1:// 年龄
				feedLayout = (RelativeLayout) findViewById(R.id.rl_breed);
				feedLayout.setVisibility(View.VISIBLE);
				yearInput = (EditText) findViewById(R.id.et_breed_year);
				break;
			case 2:// 年龄、孕周
				feedLayout = (RelativeLayout) findViewById(R.id.rl_motherhood);
				feedLayout.setVisibility(View.VISIBLE);
				yearInput = (EditText) findViewById(R.id.et_motherhood_year);
				weekInput = (EditText) findViewById(R.id.et_motherhood_week);
				break;
			case 3:// 宝宝：喂养方式、性别、年龄、月份
				feedLayout = (RelativeLayout) findViewById(R.id.rl_parenting);
				feedLayout.setVisibility(View.VISIBLE);
				feedWayView = (TextView) findViewById(R.id.tv_feedway);
				sexView = (TextView) findViewById(R.id.tv_sex);
				yearInput = (EditText) findViewById(R.id.et_parenting_year);
				monthInput = (EditText) findViewById(R.id.et_month);
				// Only the parenting block makes its two choice rows clickable, and onClick
				// handles their ids.
				findViewById(R.id.ll_parenting_feedway).setOnClickListener(this);
				findViewById(R.id.ll_parenting_sex).setOnClickListener(this);
				break;
		}
	}
	
	/** 构建特殊类用户信息文字集合 */
	private String getFeature()
	{
		// Returns null after a toast when input is missing or out of range, otherwise the built
		// text. Each case starts from the age plus the year suffix. Type 1 gives e.g. "28岁", and
		// type 2 appends "*" and the week, so age 28 and week 12 give "28岁*12周".
		String feature = yearInput.getText().toString().trim()+"岁";
		
		switch (type)
		{
			case 1:
				if (TextUtils.isEmpty(yearInput.getText().toString().trim()))
				{
					Toast.makeText(this, "请输入年龄！", Toast.LENGTH_SHORT).show();
					return null;
				}
				break;
			case 2:
				if (TextUtils.isEmpty(yearInput.getText().toString().trim()))
				{
					Toast.makeText(this, "请输入年龄！", Toast.LENGTH_SHORT).show();
					return null;
				}
				else if (TextUtils.isEmpty(weekInput.getText().toString().trim()))
				{
					Toast.makeText(this, "请输入孕周！", Toast.LENGTH_SHORT).show();
					return null;
				}
				else 
				{
					int week = Integer.valueOf(weekInput.getText().toString().trim());
					
					if (week < 1 || week > 40)	// 孕周须在1到40之间
					{
						Toast.makeText(this, "请输入正确的孕周！", Toast.LENGTH_SHORT).show();
						return null;
					}
					else 
					{
						feature += "*"+weekInput.getText().toString().trim()+"周";			// 特征描述
					}
				}
				break;
			case 3:
				// For type 3, age and month are each optional but at least one is required.
				// Concatenating them before the empty check lets either one alone pass.
				String month = monthInput.getText().toString().trim(); 
				
				if(TextUtils.isEmpty(yearInput.getText().toString().trim() + month))
				{
					Toast.makeText(this, "请输入年龄！", Toast.LENGTH_SHORT).show();
					return null;
				}
				else
				{
					if(TextUtils.isEmpty(yearInput.getText().toString().trim()))
					{
						// With no year given, the text starts empty instead of with a bare year
						// suffix.
						feature = "";
					}
					if(!TextUtils.isEmpty(month))
					{
						feature += month+"个月";// 特征描述
					}
					
					// The month is appended before its 1 to 12 range is checked. An out-of-range
					// month still returns null, so the partial text is dropped.
					if(!TextUtils.isEmpty(month) && (Integer.parseInt(month) < 1 || Integer.parseInt(month) >12))
					{
						Toast.makeText(this, "请输入正确的月份！", Toast.LENGTH_SHORT).show();
						return null;
					}
					else
					{
						// Example: year 2, month 3 and the two choice labels give
						// "2岁3个月*<feeding>*<sex>宝宝". With only month 3 the text starts at "3个月".
						feature += "*"+feedWayView.getText().toString().trim()+"*"+sexView.getText().toString().trim()+"宝宝";// 特征描述
					}
				}
			break;
		}
		
		return feature;
	}
	
	/** 验证输入 */
	boolean validateInput()
	{
		if (TextUtils.isEmpty(titleInput.getText().toString().trim()))
		{
			Toast.makeText(this, "请输入问题标题！", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (TextUtils.isEmpty(contentInput.getText().toString().trim()))
		{
			Toast.makeText(this, "请输入问题内容！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	/** 点击事件 */
	public void onClick(View v)
	{
		super.onClick(v);
		
		switch (v.getId())
		{
			
			case R.id.tv_addquestion_cancle:
				onBackPressed();
				// The keyboard is closed after the back navigation is requested.
				closeKeyboard();
				break;
			case R.id.tv_addquestion_send:
				// The feature is built before title and body are checked, so a type-specific error
				// toast shows first. A null result counts as empty and stops the send.
				String feature = getFeature();		// 构建特殊类用户信息文字集合
				
				if(!TextUtils.isEmpty(feature))
				{
					if (validateInput())
					{
						submitQuestion(titleInput.getText().toString().trim(),
							contentInput.getText().toString().trim(), feature);
					}
				}
				break;
			case R.id.ll_parenting_feedway:	// 选择喂养方式
				// The dialog gets the label view and the feeding-type list, and getFeature later
				// reads that label's text into the feature.
				showChoiceDialog(feedWayView,Dictionary.feedingTypes);
				break;
			case R.id.ll_parenting_sex:		// 选择性别
				showChoiceDialog(sexView,Dictionary.genderNames);
				break;
		}
	}

	/** 间接构造者 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_addquestion);
		
		bindViews();// 初始化视图
		// Must run after setContentView and before any send, because getFeature reads both the
		// fields this binds and the type it stores.
		setFeedLayout();// 设置特殊类用户信息列表
	}
}
