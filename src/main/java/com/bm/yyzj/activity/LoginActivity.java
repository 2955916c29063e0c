/*
 * Login screen with phone-and-password sign-in, links to registration and password recovery, a
 * remember-password toggle, and a guest entry that picks a stage from a wheel dialog. onCreate
 * runs initViews and then loads the saved settings: it marks the user as logged out, prefills the
 * saved user name and, when remembering is on, the saved password. login hashes the password with
 * MD5, posts it with the mobile number, and hands the reply to LoginResponseListener or
 * LoginErrorListener. Back presses use a two-step exit driven by the static isExit flag and a 2000
 * ms timer.
 */
package com.bm.yyzj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import antistatic.spinnerwheel.AbstractWheel;

import com.android.volley.Response;
import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.IdentifyTypeAdapter;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.bean.UserInfo;
import com.bm.yyzj.config.Dictionary;
import com.bm.yyzj.net.DataLoader;
import com.bm.yyzj.utils.Md5Util;
import com.bm.yyzj.utils.PrefsHelper;

import java.util.HashMap;
import java.util.Timer;

public class LoginActivity extends BaseActivity
{
	EditText loginNameEdit;
	EditText passwordEdit;
	private TextView forgetPassView;
	private TextView loggingView;
	private TextView registerView;
	private ImageView checkBox;
	private RelativeLayout checkLayout;
	private TextView touristView;
	PrefsHelper settings;
	/**
	 * Holds the selected wheel position; getIdentifyCode maps positions 0 to 2 to codes.
	 */
	int identifyIndex;
	String identifyType;
	public final int registerRequestCode = 1;
	/**
	 * This flag is static, so every instance of this activity shares it. true means a first back
	 * press has already happened.
	 */
	static Boolean isExit = false;
	public static String touristIntentKey = "INTENT_KEY_TOURIST";
	boolean loginInProgress  = false;
	Timer exitTimer;
	AbstractWheel wheelview;
	
	/**
	 * If md5 returns null, nothing is sent and no progress indicator appears. Otherwise the
	 * indicator is shown before the asynchronous request starts, and onDestroy also closes it.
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
		return new LoginResponseListener(this);
	}
	
	private Response.ErrorListener errorListener()
	{
		return new LoginErrorListener(this);
	}
	
	/**
	 * The first press sets isExit, shows the press-again toast and schedules LoginResetTask for
	 * 2000 ms later. A press while isExit is still true finishes the activity and calls
	 * System.exit(0), which ends the whole process, not just this screen.
	 */
	private void handleBackPress()
	{
		if (isExit == false)
		{
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTimer = new Timer();
			exitTimer.schedule(new LoginResetTask(this), 2000);
		}
		else
		{
			finish();
			System.exit(0);
		}
	}

	/**
	 * Maps the wheel index to a code string: 0 gives "-1", 1 gives "-2" and 2 gives "-3". Any
	 * other index matches no case and returns "0".
	 */
	final String getIdentifyCode()
	{
		String typeStr = "0";
		switch(identifyIndex)
		{
	        case 0:
	            typeStr = "-1";
	            break;
	        case 1:
	            typeStr = "-2";
	            break;
	        case 2:
	            typeStr = "-3";
	            break;
		}
		
		return typeStr;
	}


	public void initViews()
	{
		loginNameEdit = (EditText)findViewById(R.id.et_loginname);
		passwordEdit = (EditText)findViewById(R.id.et_loginpass);
		forgetPassView = (TextView)findViewById(R.id.tv_forgetpass);
		loggingView = (TextView)findViewById(R.id.tv_logining);
		registerView = (TextView)findViewById(R.id.tv_login_register);
		touristView = (TextView)findViewById(R.id.tourist_login);
		checkBox = (ImageView)findViewById(R.id.login_checkbox);
		checkLayout = (RelativeLayout)findViewById(R.id.rl_login_check);
		
		loggingView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		forgetPassView.setOnClickListener(this);
		touristView.setOnClickListener(this);
		checkLayout.setOnClickListener(this);
		
		// initViews runs before onCreate reloads rememberpsw from settings, so this icon reflects
		// the value the application held in memory at that moment.
		if (YyzjApplication.getInstance().rememberPassword == true)
		{
			checkBox.setBackgroundResource(R.drawable.checkbox_true);
		}
		else
		{
			checkBox.setBackgroundResource(R.drawable.checkbox_false);
		}
	}

	/**
	 * Each opening resets the selection to index 0 and its matching Dictionary.stageNames entry.
	 * The wheel shows three rows at a time. Its changing and scrolling events, the cancel icon and
	 * the commit button go to listener objects that are given this activity.
	 */
	public void showIdentifyDialog()
	{
		this.showDialogView(R.layout.dlg_identify);
		
		identifyIndex = 0;
		identifyType = Dictionary.stageNames[identifyIndex];
		
		// These lookups go through alertDialog, so showDialogView on the line above must have set
		// it up first.
		ImageView cancelView = (ImageView)alertDialog.findViewById(R.id.iv_dlgcancle);
		TextView commitView = (TextView)alertDialog.findViewById(R.id.tv_identify_commit);
		wheelview = (AbstractWheel)alertDialog.findViewById(R.id.wheelview);
		wheelview.setVisibleItems(3);
		wheelview.setViewAdapter(new IdentifyTypeAdapter(this, this, Dictionary.stageNames));
		wheelview.addChangingListener(new LoginWheelScrollListener(this));
		wheelview.addScrollingListener(new LoginWheelStopListener(this));
		
		cancelView.setOnClickListener(new LoginDialogCancelListener(this));
		commitView.setOnClickListener(new GuestLoginClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only a RESULT_OK return from registration fills both fields, using the phone and psw
		// extras.
		if (resultCode == Activity.RESULT_OK)
		{
			switch(requestCode)
			{
			case registerRequestCode:
				loginNameEdit.setText(data.getStringExtra("phone"));
				passwordEdit.setText(data.getStringExtra("psw"));			
				break;
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.tv_forgetpass:
			gotoOtherActivity(ObtainPasswordActivity.class);
			break;
		case R.id.tv_logining:
			// The fields are trimmed and checked by isParamsOK, and then read and trimmed again
			// for the login call.
			if (isParamsOK(loginNameEdit.getText().toString().trim(), passwordEdit.getText().toString().trim()))
			{
				login(loginNameEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
			}
			break;
		case R.id.tv_login_register:
			Intent intent = new Intent();
			intent.setClass(this, RegisterActivity.class);
			startActivityForResult(intent, registerRequestCode);
			break;
		case R.id.tourist_login:
			showIdentifyDialog();
			break;
		case R.id.rl_login_check:
			// settings is assigned in onCreate, so it is set before any click can arrive. Turning
			// the option off also blanks the stored password, while turning it on stores only the
			// flag and no password.
			if (YyzjApplication.getInstance().rememberPassword == true)
			{
				checkBox.setBackgroundResource(R.drawable.checkbox_false);
				YyzjApplication.getInstance().rememberPassword = false;
				settings.putBoolean("rememberpsw",  YyzjApplication.getInstance().rememberPassword);
				settings.putString("pwd", "");
			}
			else
			{
				checkBox.setBackgroundResource(R.drawable.checkbox_true);
				YyzjApplication.getInstance().rememberPassword = true;
				settings.putBoolean("rememberpsw",  YyzjApplication.getInstance().rememberPassword);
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
		setContentView(R.layout.ac_login);
		initViews();
		
		settings = YyzjApplication.getInstance().getSettings();  
		// Every creation of this screen resets the stored login flag to false.
		settings.putBoolean("isLogin", false);
		loginNameEdit.setText(settings.getString("USER"));
		YyzjApplication.getInstance().msgReminder = settings.getBoolean("msgReminder");
		YyzjApplication.getInstance().rememberPassword = settings.getBoolean("rememberpsw");
		if (YyzjApplication.getInstance().rememberPassword == true)
		{
			passwordEdit.setText(settings.getString("pwd"));
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		closeProgress();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			handleBackPress();
		}
		
		// false is returned for every key, including back after handleBackPress has handled it.
		return false;
	}
}
