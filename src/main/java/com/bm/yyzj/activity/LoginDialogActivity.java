/*
 * Compact login screen that sends the same MD5-hashed mobile and password request as the main
 * login screen. It adds a cancel button and a registration link whose result prefills both fields.
 * initViews also reads settings, resets the stored isLogin flag to false and prefills the saved
 * user name. The server reply goes to LoginDialogResponseListener or LoginDialogErrorListener,
 * which are given this activity.
 */
package com.bm.yyzj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.bean.UserInfo;
import com.bm.yyzj.net.DataLoader;
import com.bm.yyzj.utils.Md5Util;
import com.bm.yyzj.utils.PrefsHelper;

import java.util.HashMap;

public class LoginDialogActivity extends BaseActivity
{
	private TextView registerView;
	private TextView loginView;
	private ImageView cancelView;
	private EditText nameEdit;
	private EditText pwdEdit;
	PrefsHelper settings;
	private String pwd;
	String name;
	/**
	 * Used as a case label in onActivityResult; a final int field with a constant initializer is a
	 * compile-time constant, which is what allows that.
	 */
	public final int registerRequestCode = 1;
	
	/**
	 * A null MD5 result means no request is sent and no progress indicator is shown. Otherwise
	 * progress is shown before the asynchronous request starts.
	 */
	private void login(String loginname, String password)
	{
		String md5pass = Md5Util.md5(password);
		
		if ( md5pass != null)
		{
			showProgress();
	        HashMap<String, String> params = new HashMap<String, String>();
	        params.put("mobile", loginname);
	        params.put("password", md5pass);
		        
	        new DataLoader<BaseData>(this).execute("http://203.0.113.10:8080/YYZJ/api/user/login", params, 
	        		BaseData.class, UserInfo.class,
	        		successListener(), errorListener());
		}	
	}
	
	private Response.Listener<BaseData> successListener()
	{
		return new LoginDialogResponseListener(this);
	}
	
	private Response.ErrorListener errorListener()
	{
		return new LoginDialogErrorListener(this);
	}

	public void initViews()
	{
		registerView = (TextView)findViewById(R.id.tv_register);
		loginView = (TextView)findViewById(R.id.tv_login);
		cancelView = (ImageView)findViewById(R.id.iv_passcancle);
		nameEdit = (EditText)findViewById(R.id.et_login_name);
		pwdEdit = (EditText)findViewById(R.id.et_login_pwd);
		cancelView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		loginView.setOnClickListener(this);
		
		// Settings are read during view setup. Unlike LoginActivity, this screen restores only the
		// user name, never a saved password.
		settings = YyzjApplication.getInstance().getSettings();  
		settings.putBoolean("isLogin", false);
		nameEdit.setText(settings.getString("USER"));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == Activity.RESULT_OK)
		{
			switch(requestCode)
			{
			// On RESULT_OK from registration, the returned phone and psw extras fill the name and
			// password fields.
			case registerRequestCode:
				nameEdit.setText(data.getStringExtra("phone"));
				pwdEdit.setText(data.getStringExtra("psw"));			
				break;
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch(v.getId())
		{
		case R.id.iv_passcancle:
			// The cancel icon behaves exactly like the back key.
			onBackPressed();
			break;
		case R.id.tv_register:
			Intent intent = new Intent();
			intent.setClass(this, RegisterActivity.class);
			startActivityForResult(intent, registerRequestCode);
			break;
		case R.id.tv_login:
			// The trimmed inputs are stored in the name and pwd fields, so they stay available
			// after this handler returns.
			name = nameEdit.getText().toString().trim();
			pwd = pwdEdit.getText().toString().trim();
			if (isParamsOK(name, pwd))
			{
				login(name, pwd);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_login_dialog);
		initViews();
	}
}
