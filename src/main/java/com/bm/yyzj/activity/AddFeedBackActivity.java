/*
 * Collects a feedback title and body, checks that both are non-blank after trimming, and posts
 * them with the current user's id to the report endpoint through a DataLoader. onCreate inflates
 * the layout and binds the views, and onClick routes the cancel and send buttons. Send runs
 * validateInput before submitFeedback, so no request leaves with an empty field.
 */
package com.bm.yyzj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.net.DataLoader;

import java.util.HashMap;

public class AddFeedBackActivity extends BaseActivity
{
	/** 用户反馈内容输入框 */
	private EditText titleInput, contentInput;
	/** 取消按钮 */
	private TextView cancelButton;
	/** 发送按钮 */
	private TextView sendButton;

	
	
	/** 发送用户反馈网络请求 */
	private void submitFeedback(String title, String content)
	{
		// The progress animation opens before the request is queued, and closing it is left to the
		// listeners passed to execute.
		showProgress();// 打开加载动画
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("title", title);
		map.put("content", content);
		// getUserInfo() must return a user here; its id is sent as userId.
		map.put("userId", YyzjApplication.getInstance().getUserInfo().id);
		
		// The response is parsed as BaseData. Success goes to the listener from createListener,
		// and errors go to a CloseProgressErrorListener bound to this activity.
		new DataLoader<BaseData>(this)
				.execute("http://203.0.113.10:8080/YYZJ/api/user/report/create", map, BaseData.class,String.class,createListener(),new CloseProgressErrorListener(this));
	}

	/** 绑定视图 */
	private void bindViews()
	{
		cancelButton = (TextView) findViewById(R.id.tv_addfeedback_cancle);
		sendButton = (TextView) findViewById(R.id.tv_addfeedback_send);
		titleInput = (EditText) findViewById(R.id.et_addfeedback_title);
		contentInput = (EditText) findViewById(R.id.et_addfeedback_content);
		
		cancelButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	/** 发送用户反馈的响应监听 */
	private com.android.volley.Response.Listener<BaseData> createListener()
	{
		return new AddFeedBackResponseListener(this);
	}
	
	/** 验证输入 */
	boolean validateInput()
	{
		// Title is checked before content, so only one toast shows per press; text made only of
		// whitespace counts as empty.
		if (TextUtils.isEmpty(titleInput.getText().toString().trim()))
		{
			Toast.makeText(this, "请输入标题！", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (TextUtils.isEmpty(contentInput.getText().toString().trim()))
		{
			Toast.makeText(this, "请输入内容！！", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/** 点击事件 */
	public void onClick(View v)
	{
		// The base class handles the click first, then the two buttons of this screen are matched
		// by id.
		super.onClick(v);
		
		switch (v.getId())
		{
		
			case R.id.tv_addfeedback_cancle:		// 取消按钮
				onBackPressed();
				break;
			case R.id.tv_addfeedback_send:			// 发送按钮
				if (validateInput())
				{
					// The same trimmed strings that passed validation are the ones sent.
					submitFeedback(titleInput.getText().toString().trim(),
							contentInput.getText().toString().trim());
				}
				break;
		}
	}

	/** 间接构造者 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_addfeedback);

		// Views must be bound after setContentView, because findViewById searches the inflated
		// layout.
		bindViews();// 初始化视图
	}
}
