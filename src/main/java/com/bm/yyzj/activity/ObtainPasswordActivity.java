/*
 * Resets a forgotten password by phone number. The send-code button checks the phone format, shows
 * progress and asks the server about the number. generateCode, reachable from same-package
 * listener classes, makes a six-digit code on the client, keeps it in sentCode and sends it with
 * the number. Commit runs validateForm, which compares the typed code against sentCode, then posts
 * the number with an MD5 hash of the new password. Every request uses CloseProgressErrorListener
 * for failures, and countDown is cancelled when the activity is destroyed.
 */
package com.bm.yyzj.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.net.DataLoader;
import com.bm.yyzj.utils.Md5Util;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

/**
 * 用户忘记密码找回密码
 */
public class ObtainPasswordActivity extends BaseActivity {
	private ImageView closeButton;
	EditText phoneEdit;
	private EditText codeEdit;
	private EditText passwordEdit;
	private EditText confirmEdit;
	private TextView commitView;
	Button sendCodeButton;
	CountDownTimer countDown;

	// 客户端生成的验证码
	private String sentCode;

	private void sendSms(String code) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("mobile", phoneEdit.getText().toString().trim());
		param.put("code", code);
		new DataLoader<BaseData>(this).execute("http://203.0.113.10:8080/YYZJ/api/sms/sendCode", param,
				BaseData.class, String.class, createSmsListener(), new CloseProgressErrorListener(this));
	}

	private boolean validateForm() {
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Accepts 11 digits where the first is 1 and the second is 3, 4, 5, 7 or 8. Spaces at
		// either end were already trimmed.
		if (!phone.matches("^(1([34578][0-9]))\\d{8}$")) {
			Toast.makeText(this, "手机号码格式不正确！", Toast.LENGTH_SHORT).show();
			return false;
		}

		String vCode = codeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(vCode)) {
			Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Catches a commit made before any code has been generated, since sentCode stays null
		// until generateCode runs.
		if (TextUtils.isEmpty(sentCode)) {
			Toast.makeText(this, "请获取验证码", Toast.LENGTH_SHORT).show();
			return false;
		}
		// The code is checked only against the value held on the client; no server round trip is
		// made for it.
		if (!sentCode.equals(codeEdit.getText().toString().trim())) {
			Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
			return false;
		}

		String password = passwordEdit.getText().toString().trim();
		// Length is counted after trimming, so "  abc12 " (5 characters) is rejected, while 6 to
		// 12 characters pass.
		if (password == null || password.length() < 6 || password.length() > 12) {
			Toast.makeText(this, "请输入6-12位密码！",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		String confirmPwd = confirmEdit.getText().toString().trim();
		if (TextUtils.isEmpty(confirmPwd)) {
			Toast.makeText(this, "请确认密码!", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!password.equals(confirmPwd)) {
			Toast.makeText(this, "两次密码不一致!", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	final void generateCode() {
		// Reset first, so a new request replaces any earlier code.
		sentCode = "";
		// Each of the six digits is 0–9 and is appended as text, so leading zeros survive, giving
		// values such as "004215".
		Random random = new SecureRandom();
		for (int i = 0; i < 6; i++) {
			sentCode = sentCode + String.valueOf(random.nextInt(10));
		}
		sendSms(sentCode);
	}

	private Response.Listener<BaseData> createSmsListener() {
		return new ObtainPasswordSendCodeListener(this);
	}

	private void checkPhone() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("mobile", phoneEdit.getText().toString().trim());
		new DataLoader<BaseData>(this).execute("http://203.0.113.10:8080/YYZJ/api/user/check/mobile", param,
				BaseData.class, String.class, createCheckListener(), new CloseProgressErrorListener(this));
	}

	private Response.Listener<BaseData> createCheckListener() {
		return new ObtainPasswordCheckListener(this);
	}

	private void resetPassword() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("mobile", phoneEdit.getText().toString().trim());
		// Only the MD5 hash of the trimmed password is sent.
		param.put("newPassword",
				Md5Util.md5(passwordEdit.getText().toString().trim()));
		new DataLoader<BaseData>(this).execute("http://203.0.113.10:8080/YYZJ/api/user/forgetpword", param,
				BaseData.class, String.class, createResetListener(), new CloseProgressErrorListener(this));
	}

	private Response.Listener<BaseData> createResetListener() {
		return new ObtainPasswordResetListener(this);
	}

	public void initViews() {
		closeButton = (ImageView) findViewById(R.id.iv_passcancle);
		phoneEdit = (EditText) findViewById(R.id.et_password_phone);
		codeEdit = (EditText) findViewById(R.id.et_password_verity);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		confirmEdit = (EditText) findViewById(R.id.et_checkpassword);
		commitView = (TextView) findViewById(R.id.tv_password_commit);
		sendCodeButton = (Button) findViewById(R.id.btn__password_sent_vetify);
		closeButton.setOnClickListener(this);
		commitView.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
	}

	public void onSendCodeClick() {
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!phone.matches("^(1([34578][0-9]))\\d{8}$")) {
			Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		// Progress is shown before the check request, whose error listener is
		// CloseProgressErrorListener built for this activity.
		showProgress();
		checkPhone();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_passcancle:
			onBackPressed();
			break;
		case R.id.btn__password_sent_vetify:
			onSendCodeClick();
			break;
		case R.id.tv_password_commit:
			if (validateForm()) {
				showProgress();
				resetPassword();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_forget_password);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nothing in this class assigns countDown, so it can still be null here.
		if (countDown != null) {
			countDown.cancel();
		}
	}
}
