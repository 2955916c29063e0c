/*
 * Password change form with fields for the old password, the new password and the repeated new
 * password. On the modify tap, onClick trims the three inputs, and validateInput checks them in a
 * fixed order and toasts the first rule that fails. Only a full pass sends both passwords as MD5
 * hashes with the current user's id. The reply goes to ModifyPwdResponseListener, and errors go to
 * CloseProgressErrorListener.
 */
package com.bm.yyzj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.net.DataLoader;
import com.bm.yyzj.utils.Md5Util;

import java.util.HashMap;

public class ModifyPwdActivity extends BaseActivity
{
	private TextView modifyView;
	private ImageView cancelView;
	private EditText oldPwdEdit, newPwdEdit, againPwdEdit;
	private String oldPwd, newPwd, againPwd;
	
	/**
	 * Both hashes must be non-null; otherwise no request is sent and the progress indicator stays
	 * hidden. A logged-in user is needed because getUserInfo().id is read here.
	 */
	private void requestModify(String oldPwd, String newPwd)
	{
		String md5Old = Md5Util.md5(oldPwd);
		String md5New = Md5Util.md5(newPwd);
		
		if (md5Old != null && md5New != null)
		{
			showProgress();
	        HashMap<String, String> params = new HashMap<String, String>();
	        params.put("oldPassword", md5Old);
	        params.put("newPassword", md5New);
	        params.put("userId", YyzjApplication.getInstance().getUserInfo().id);
	        
	        new DataLoader<BaseData>(this).execute("http://203.0.113.10:8080/YYZJ/api/user/repword", params, 
	        		BaseData.class, String.class,
	        		successListener(), new CloseProgressErrorListener(this));
		}
	}
	
	private Response.Listener<BaseData> successListener()
	{
		return new ModifyPwdResponseListener(this);
	}
	
	public void initViews()
	{
		modifyView = (TextView)findViewById(R.id.tv_modify);
		cancelView = (ImageView)findViewById(R.id.iv_passcancle);
		oldPwdEdit = (EditText)findViewById(R.id.et_old_pwd);
		newPwdEdit = (EditText)findViewById(R.id.et_new_pwd);
		againPwdEdit = (EditText)findViewById(R.id.et_again_pwd);
		cancelView.setOnClickListener(this);
		modifyView.setOnClickListener(this);
	}
	
	/**
	 * Checks stop at the first failure, so only one toast appears. The order is: each field
	 * non-empty, then the old and new lengths, then old different from new, then new equal to the
	 * repeat. The repeat's length needs no separate check because it must equal the new password.
	 * Example: old "abc123" and new "abc123" pass the length checks but fail the sameness check.
	 */
	public boolean validateInput(String oldPwd, String newPwd, String againPwd)
	{
		boolean ok = false;
		
		if (TextUtils.isEmpty(oldPwd))
		{
			Toast.makeText(this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
		}
		else if (TextUtils.isEmpty(newPwd))
		{
			Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
		}
		else if (TextUtils.isEmpty(againPwd))
		{
			Toast.makeText(this, "请再次确认密码", Toast.LENGTH_SHORT).show();
		}
		else if (oldPwd.length() < 6 || oldPwd.length() > 12)
		{
			Toast.makeText(this, "旧密码应为6-12位", Toast.LENGTH_SHORT).show();
		}
		else if (newPwd.length() < 6 || newPwd.length() > 12)
		{
			Toast.makeText(this, "新密码应为6-12位", Toast.LENGTH_SHORT).show();
		}
		else if (oldPwd.equals(newPwd) == true)
		{
			Toast.makeText(this, "您输入的新密码与旧密码相同，请修改", Toast.LENGTH_SHORT).show();
		}
		else if (newPwd.equals(againPwd) == false)
		{
			Toast.makeText(this, "新密码与确认密码不一致", Toast.LENGTH_SHORT).show();
		}
		else
		{
			ok = true;
		}
		
		return ok;
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		
		switch(v.getId())
		{
		case R.id.iv_passcancle:
			onBackPressed();
			break;
		case R.id.tv_modify:
			// Trimming drops leading and trailing spaces before both validation and hashing, so "
			// abc123 " is treated as "abc123".
			oldPwd = oldPwdEdit.getText().toString().trim();
			newPwd = newPwdEdit.getText().toString().trim();
			againPwd = againPwdEdit.getText().toString().trim();
			if (validateInput(oldPwd, newPwd, againPwd))
			{
				requestModify(oldPwd, newPwd);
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
		setContentView(R.layout.ac_modify_pwd);
		
		initViews();
	}
}
