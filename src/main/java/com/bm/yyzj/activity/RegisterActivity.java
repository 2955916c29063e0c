/*
 * Collects registration details, checks them on the device and with the server, and posts the new
 * account. Leaving the phone field runs a format check and then checkMobile. Tapping the send
 * button works only while phoneValid is true: it builds a six-digit code locally, asks the server
 * to send it and starts a 60 second countdown. Commit needs validateInput to pass and phoneValid
 * to be true; validateInput also stores the email that register reads. The location comes back
 * from CityActivity through onActivityResult, and server replies go to listener classes that each
 * receive this activity.
 */
package com.bm.yyzj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.bean.UserInfo;
import com.bm.yyzj.config.Dictionary;
import com.bm.yyzj.net.DataLoader;
import com.bm.yyzj.utils.Md5Util;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements
		OnFocusChangeListener {
	private TextView locationText;
	private TextView identityText;
	private EditText othernameInput;
	EditText phoneInput;
	EditText passwordInput;
	private EditText checkPasswordInput;
	private EditText verifyInput;
	private EditText emailInput;
	private TextView cancelText;
	private TextView commitText;
	private TextView agreementText;
	private TextView agreementCommitText;
	Button sendVerifyButton;
	private ImageView checkBox;
	private LinearLayout checkLayout,locationLayout,identifyLayout,othernameLayout, passwordLayout;
	private LinearLayout checkPasswordLayout,verifyLayout,emailLayout;
	LinearLayout phoneLayout;
	/**
	 * Toggled by the check layout; validateInput does not pass while it is false.
	 */
	private boolean agreed=false;
	/**
	 * Holds the code last generated locally; it stays empty until a code is requested, which
	 * validateInput reports by asking the user to fetch one.
	 */
	private String verifyCodeValue = "";
	String regionId="";
	/**
	 * Request code for CityActivity; onActivityResult matches the same value, 1.
	 */
	public final int requestCode=1;
	private RegisterCountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		YyzjApplication.getInstance().addActivity(RegisterActivity.this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the most recent timer is held, so that is the one cancelled when the screen is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
	}

	public void initViews() {
		locationText = (TextView) findViewById(R.id.tv_register_location);
		identityText = (TextView) findViewById(R.id.tv_register_identity);
		othernameInput = (EditText) findViewById(R.id.et_register_othername);
		phoneInput = (EditText) findViewById(R.id.et_register_phone);
		passwordInput = (EditText) findViewById(R.id.et_register_password);
		checkPasswordInput = (EditText) findViewById(R.id.et_register_checkpassword);
		verifyInput = (EditText) findViewById(R.id.et_register_verity);
		emailInput = (EditText) findViewById(R.id.et_register_email);
		cancelText = (TextView) findViewById(R.id.tv_register_cancle);
		commitText = (TextView) findViewById(R.id.tv_register_commit);
		agreementText = (TextView) findViewById(R.id.tv_register_xieyi);
		sendVerifyButton=(Button) findViewById(R.id.btn_sent_vetify);
		checkBox = (ImageView) findViewById(R.id.checkbox);
		checkLayout = (LinearLayout) findViewById(R.id.ll_check);
		locationLayout = (LinearLayout) findViewById(R.id.ll_location);
		identifyLayout = (LinearLayout) findViewById(R.id.ll_identify);
		othernameLayout = (LinearLayout) findViewById(R.id.ll_othername);
		phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
		passwordLayout = (LinearLayout) findViewById(R.id.ll_psw);
		checkPasswordLayout = (LinearLayout) findViewById(R.id.ll_check_psw);
		verifyLayout = (LinearLayout) findViewById(R.id.ll_vetify);
		emailLayout = (LinearLayout) findViewById(R.id.ll_email);
		agreementText.setOnClickListener(this);
		sendVerifyButton.setOnClickListener(this);
		commitText.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		checkLayout.setOnClickListener(this);
		identityText.setOnClickListener(this);
		locationText.setOnClickListener(this);
		phoneInput.setOnFocusChangeListener(this);
		passwordInput.setOnFocusChangeListener(this);
		checkPasswordInput.setOnFocusChangeListener(this);
		verifyInput.setOnFocusChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_register_location:
			Intent it = new Intent();
			// The current location text and region id are passed to CityActivity as its starting
			// choice.
			it.putExtra("city", locationText
					.getText().toString().trim());
			it.putExtra("cityId", regionId);
			it.setClass(RegisterActivity.this, CityActivity.class);
			startActivityForResult(it, requestCode);
			break;
		case R.id.tv_register_identity:
			closeKeyboard();
			showChoiceDialog(identityText, Dictionary.stageNames);
			break;
		case R.id.tv_register_xieyi:
			closeKeyboard();
			showAgreementDialog();
			break;
		case R.id.btn_sent_vetify:
			requestVerifyCode();
			break;
		case R.id.tv_register_commit:
			// validateInput runs first, so its messages show even when phoneValid is false; the
			// progress view and the request follow only when both hold.
			if (validateInput()&&phoneValid) {
				showProgress();
				register();
			}
			break;
		case R.id.tv_register_cancle:
			onBackPressed();
			break;
		case R.id.ll_check:
			agreed=(!agreed);
			if (agreed) {
				checkBox.setImageResource(R.drawable.checkbox_true);
			} else {
				checkBox.setImageResource(R.drawable.checkbox_false);
			}
			break;
		case R.id.tv_agreement_commite:
			// This id belongs to the agreement dialog's button, wired in showAgreementDialog, so
			// this case can only fire while that dialog exists.
			alertDialog.cancel();
			break;
		}
	}

	/**
	 * Expects validateInput to have passed just before, because that is where email is set; the
	 * password is trimmed and sent only as its MD5 hash.
	 */
	private void register() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("regionId", regionId);
		map.put("typeId", getIdentityType());
		map.put("name", othernameInput.getText().toString().trim());
		// The email key is left out entirely when the field was blank.
		if (!TextUtils.isEmpty(email)) {
			map.put("email", email);
		}
		map.put("mobile", phoneInput.getText().toString().trim());
		Log.e("mobile", phoneInput.getText().toString().trim());
		map.put("password", Md5Util.md5(passwordInput.getText().toString()
				.trim()));
		DataLoader<BaseData> loader = new DataLoader<BaseData>(
				RegisterActivity.this);
		loader.execute("http://203.0.113.10:8080/YYZJ/api/user/register",
				map, BaseData.class, UserInfo.class, createRegisterListener(),
				new CloseProgressErrorListener(this));
	}
	
	private Listener<BaseData> createRegisterListener(){
		return new RegisterSuccessListener(this);
	}
	
	/**
	 * Set by validateInput from the trimmed email field and read by register.
	 */
	String email;
	
	private void sendVerifyCode(String code){
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", phoneInput.getText().toString().trim());
		map.put("code", code);
		DataLoader<BaseData> loader = new DataLoader<BaseData>(
				RegisterActivity.this);
		loader.execute("http://203.0.113.10:8080/YYZJ/api/sms/sendCode",
				map, BaseData.class, String.class, createSendCodeListener(),
				new CloseProgressErrorListener(this));
	}
		
	/**
	 * Builds six digits one at a time, each 0 to 9 from SecureRandom, so leading zeros are kept:
	 * the digits 0, 4, 1, 9, 9, 2 give "041992". The same value is kept for comparison with what
	 * the user types.
	 */
	private void generateVerifyCode(){
		verifyCodeValue = "";
		SecureRandom random = new SecureRandom();
		for (int i = 0; i < 6; i++) {
			verifyCodeValue += random.nextInt(10);
		}
		sendVerifyCode(verifyCodeValue);
	}
	
	private Listener<BaseData> createSendCodeListener(){
		return new RegisterSendCodeListener(this);
	}
	
	/**
	 * Maps the chosen stage name to a type id by its index: index 0 gives "4", 1 gives "6" and 2
	 * gives "8". An unmatched or empty name returns null, which register puts into the request map
	 * as is.
	 */
	private String getIdentityType() {
		String name = identityText.getText().toString().trim();
		for (int i = 0; i < Dictionary.stageNames.length; i++) {
			if (name.equals(Dictionary.stageNames[i])) {
				return String.valueOf(4 + i * 2);
			}
		}
		return null;
	}

	/**
	 * Starts false and is set false by every failing phone check in onFocusChange; it is
	 * package-visible, so code outside this class can set it.
	 */
	boolean phoneValid = false;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_register_phone:
			// Checks run only when the field loses focus; an empty field just clears phoneValid
			// with no message.
			if (!hasFocus) {
				String phone = phoneInput.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					phoneValid = false;
					return;
				}
				// Requires eleven digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits,
				// so a number starting 12 or 16 fails here.
				if (!phone.matches("^(1([34578][0-9]))\\d{8}$")) {
					Toast.makeText(this, "手机号码格式不正确！", Toast.LENGTH_SHORT).show();
					YoYo.with(Techniques.Shake).duration(1000L).playOn(phoneLayout);
					phoneValid = false;
					return;
				}

				// Only a well-formed number goes on to the server check, whose reply arrives later
				// through RegisterCheckPhoneListener.
				checkMobile();
			}
			break;
		case R.id.et_register_password:
			if (!hasFocus) {
				String pswd = passwordInput.getText().toString().trim();
				if (TextUtils.isEmpty(pswd))
					return;
				// Length is counted after trimming, and 6 to 12 characters pass. The message here
				// blocks nothing, because validateInput checks the length again on commit.
				if (pswd.length() < 6 || pswd.length() > 12) {
					Toast.makeText(this, "请输入6-12位密码！", Toast.LENGTH_SHORT).show();
					YoYo.with(Techniques.Shake).duration(1000L).playOn(passwordLayout);
				}
			}
			break;
		case R.id.et_register_checkpassword:
			if (!hasFocus) {
				String pwdCheck = checkPasswordInput.getText().toString().trim();
				if (TextUtils.isEmpty(pwdCheck))
					return;
				// Compares against the trimmed first password, the same form that validateInput
				// compares.
				if (!pwdCheck.equals(passwordInput.getText().toString().trim())){
				Toast.makeText(this, "两次密码不一致!", Toast.LENGTH_SHORT).show();
				YoYo.with(Techniques.Shake).duration(1000L).playOn(checkPasswordLayout);
				}
			}
			break;
		case R.id.et_register_verity:
			if (!hasFocus) {
				if (TextUtils.isEmpty(verifyInput.getText().toString().trim()))
					return;
				else {
					// Compares with the locally generated code; before any code is requested
					// verifyCodeValue is empty, so any typed value shows this message.
					if(!verifyCodeValue.equals(verifyInput.getText().toString().trim())){
						Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
						YoYo.with(Techniques.Shake).duration(1000L).playOn(verifyLayout);
					}
				}
			}
			break;
		}
	}

	public void requestVerifyCode() {
		if (phoneValid) {
			showProgress();
			generateVerifyCode();
			// A new timer is made on each accepted request, running 60000 ms in total with a tick
			// every 1000 ms; the code is generated and sent before the timer starts.
			timer = new RegisterCountDownTimer(this, 60000L, 1000L);
			timer.start();
		} else {
			Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
			YoYo.with(Techniques.Shake).duration(1000L).playOn(phoneLayout);
		}
	}
	
	private void checkMobile(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", phoneInput.getText().toString().trim());
		DataLoader<BaseData> loader = new DataLoader<BaseData>(
				RegisterActivity.this);
		loader.execute(
				"http://203.0.113.10:8080/YYZJ/api/user/check/mobile", map,
				BaseData.class, String.class, createCheckMobileListener(), null);
	}
	
	private Listener<BaseData> createCheckMobileListener(){
		return new RegisterCheckPhoneListener(this);
	}

	private void showAgreementDialog() {
		showDialogView(R.layout.dlg_agreement);
		agreementCommitText = (TextView) alertDialog
				.findViewById(R.id.tv_agreement_commite);
		agreementCommitText.setOnClickListener(this);
	}
	
	/**
	 * Checks fields in a fixed order and stops at the first problem, showing a toast and shaking
	 * its row: location, identity, nickname, phone, password length, confirmation, code, email
	 * format, then agreement. Only the final branch returns true; every other path ends in false.
	 */
	boolean validateInput() {
		if (TextUtils.isEmpty(locationText.getText().toString().trim())) {
			Toast.makeText(this, "请选择所在地!", Toast.LENGTH_SHORT).show();
			YoYo.with(Techniques.Shake).duration(1000L).playOn(locationLayout);
		} else if (TextUtils.isEmpty(identityText.getText().toString().trim())) {
			Toast.makeText(this, "请选择身份!", Toast.LENGTH_SHORT).show();
			YoYo.with(Techniques.Shake).duration(1000L).playOn(identifyLayout);
		} else if (TextUtils.isEmpty(othernameInput.getText().toString().trim())) {
			Toast.makeText(this, "昵称不能为空!", Toast.LENGTH_SHORT).show();
			YoYo.with(Techniques.Shake).duration(1000L).playOn(othernameLayout);
		} else if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			YoYo.with(Techniques.Shake).duration(1000L).playOn(phoneLayout);
		} else {
			String pwd = passwordInput.getText().toString().trim();
			// pwd is already trimmed, so a password made only of spaces counts as empty.
			if (TextUtils.isEmpty(pwd)||(pwd.length() < 6 || pwd.length() > 12)) {
				Toast.makeText(this, "请输入6-12位密码！", Toast.LENGTH_SHORT).show();
				YoYo.with(Techniques.Shake).duration(1000L).playOn(passwordLayout);
				return false;
			}else{
				String pwdCheck = checkPasswordInput.getText().toString().trim();
				if(TextUtils.isEmpty(pwdCheck)){
					Toast.makeText(this, "请确认密码!", Toast.LENGTH_SHORT).show();
					YoYo.with(Techniques.Shake).duration(1000L).playOn(checkPasswordLayout);
				}else{
				if(!pwd.equals(pwdCheck)){
					Toast.makeText(this, "两次密码不一致!", Toast.LENGTH_SHORT).show();
					YoYo.with(Techniques.Shake).duration(1000L).playOn(checkPasswordLayout);
				}else if (TextUtils.isEmpty(verifyInput.getText().toString().trim())) {
					Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
					YoYo.with(Techniques.Shake).duration(1000L).playOn(verifyLayout);
				}else {
					// A typed code is accepted only when a code has been generated and the two
					// match exactly.
					if(!TextUtils.isEmpty(verifyCodeValue)){
						if(!verifyCodeValue.equals(verifyInput.getText().toString().trim())){
							Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
							YoYo.with(Techniques.Shake).duration(1000L).playOn(verifyLayout);
							return false;
						}
					}
					else{
						Toast.makeText(this, "请获取验证码", Toast.LENGTH_SHORT).show();
						return false;
					}
					email = emailInput.getText().toString().trim();
					// The pattern is checked only when the email is non-empty, and it accepts one
					// address with optional whitespace around it.
					String regEx = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
					Pattern pattern = Pattern.compile(regEx);
					Matcher matcher = pattern.matcher(email);

					if (!TextUtils.isEmpty(email) && !matcher.find()) {
						Toast.makeText(this, "邮箱格式不正确！", Toast.LENGTH_SHORT)
								.show();
						YoYo.with(Techniques.Shake).duration(1000L).playOn(emailLayout);
						return false;
					}
					if(!agreed){
						Toast.makeText(this, "请同意注册协议", Toast.LENGTH_SHORT).show();
						return false;
					}
					return true;
				} 
				}
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply for request code 1 is used: the province text is shown and
		// city_id becomes regionId. The catch handles failures such as a null data intent, leaving
		// the previous values in place.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				try {
					locationText.setText(data.getStringExtra("province"));
					regionId = data.getStringExtra("city_id");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			}
		}
	}

}
