/*
 * Settings screen. initViews binds the rows, hides the reminder and password rows for a
 * non-positive user id, shows the reminder switch state and sets the icons. Clicks then go to
 * onClick, which clears cache folders, toggles and saves the reminder flag, opens the about or
 * password screens, shows a quit dialog, or exits the app. onCreate fetches prefs only after
 * initViews, so prefs may be used from clicks but not inside initViews.
 */
package com.bm.yyzj.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.utils.PrefsHelper;

import java.io.File;

/**
 * 设置模块界面
 */
public class UserSetActivity extends BaseActivity{
	private TextView clearCacheView, msgView, aboutView, modifyPwdView, quitView, closeAppView;
	private RelativeLayout msgLayout;
	private ImageView msgSwitchView;
	private PrefsHelper prefs;
	
	public void initViews() {
		// 找到对应各个控件
		clearCacheView = (TextView) findViewById(R.id.tv_clear_cache);
		msgView = (TextView) findViewById(R.id.tv_msg);
		msgLayout = (RelativeLayout) findViewById(R.id.rl_msg);
		aboutView = (TextView) findViewById(R.id.tv_about_app);
		modifyPwdView = (TextView) findViewById(R.id.tv_modify_pwd);
		quitView = (TextView) findViewById(R.id.tv_quit_account);
		closeAppView = (TextView) findViewById(R.id.tv_close_app);
		msgSwitchView = (ImageView) findViewById(R.id.iv_open_msg);
		
		// The id is held as text and must parse as an integer, or Integer.valueOf throws
		// NumberFormatException; an id of 0 or below hides both rows.
		if (Integer.valueOf(YyzjApplication.getInstance().getUserInfo().id) <= 0) {
			msgLayout.setVisibility(View.GONE);
			modifyPwdView.setVisibility(View.GONE);
		}
		
		if(YyzjApplication.getInstance().msgReminder){
			msgSwitchView.setBackgroundResource(R.drawable.open_btn);
		}else{
			msgSwitchView.setBackgroundResource(R.drawable.close_btn);
		}
		// The sizes are pixel bounds: 25 by 25 for most icons, 22 by 25 for the password icon.
		clearCacheView.setCompoundDrawables(loadScaledDrawable(R.drawable.clear_cache, 25, 25), null, null, null);
		msgView.setCompoundDrawables(loadScaledDrawable(R.drawable.message, 25, 25), null, null, null);
		aboutView.setCompoundDrawables(loadScaledDrawable(R.drawable.about_app, 25, 25), null, null, null);
		modifyPwdView.setCompoundDrawables(loadScaledDrawable(R.drawable.modify_pwd_icon, 22, 25), null, null, null);
		
		// 注册点击事件
		clearCacheView.setOnClickListener(this);
		msgView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		modifyPwdView.setOnClickListener(this);
		msgSwitchView.setOnClickListener(this);
		quitView.setOnClickListener(this);
		closeAppView.setOnClickListener(this);
	}
	
	/**
	 * setCompoundDrawables draws each drawable at its own bounds, so the bounds are set first;
	 * without them the icon would have empty bounds and not show.
	 */
	private Drawable loadScaledDrawable(int resId, int width, int height) {
		Drawable drawable = getResources().getDrawable(resId);
		drawable.setBounds(0, 0, width, height);
		return drawable;
	}
	
	// 递归删除目录及其内容
	private static void deleteRecursively(File file) {
		// listFiles gives null for a plain file or an unreadable directory, which ends the
		// recursion. Children are removed first because File.delete cannot remove a directory that
		// still holds entries.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		file.delete();
	}
	
	/**
	 * Buttons are looked up in alertDialog after showDialogView has run with the quit layout. The
	 * close icon, cancel text and exit text each get their own listener.
	 */
	public void showQuitDialog() {
        showDialogView(R.layout.quit_dlg);  
        ImageView closeBtn = (ImageView) alertDialog.findViewById(R.id.quit_dlgcancle);
        closeBtn.setOnClickListener(new UserSetCancelListener(this));
		TextView cancel = (TextView) alertDialog.findViewById(R.id.dlg_btn_cancel);
		cancel.setOnClickListener(new UserSetDismissListener(this));
		TextView exit = (TextView) alertDialog.findViewById(R.id.dlg_btn_exit);
		exit.setOnClickListener(new UserSetLogoutListener(this));
    }

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_clear_cache:
            // The cache, json and crash folders under YYZJ on external storage are each removed
            // only when present.
            File extFile = Environment.getExternalStorageDirectory();
            File imageCache = new File(extFile, "/YYZJ/cache");
            if (imageCache.exists()) {
            	deleteRecursively(imageCache);
            }
            File jsonCache = new File(extFile, "/YYZJ/json/");
            if (jsonCache.exists()) {
            	deleteRecursively(jsonCache);
            }
            File crashCache = new File(extFile, "/YYZJ/crash/");
            if (crashCache.exists()) {
            	deleteRecursively(crashCache);
            }
			Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show();
			break;
		case R.id.iv_open_msg:
			// Flips the app-wide msgReminder flag, swaps the switch image to match and saves the
			// new value under "msgReminder"; e.g. on becomes off and close_btn shows.
			if(YyzjApplication.getInstance().msgReminder){
				msgSwitchView.setBackgroundResource(R.drawable.close_btn);
				YyzjApplication.getInstance().msgReminder = false;
				prefs.putBoolean("msgReminder", YyzjApplication.getInstance().msgReminder);
			}else{
				msgSwitchView.setBackgroundResource(R.drawable.open_btn);
				YyzjApplication.getInstance().msgReminder = true;
				prefs.putBoolean("msgReminder", YyzjApplication.getInstance().msgReminder);
			}
			break;
		case R.id.tv_about_app:
			gotoOtherActivity(AboutActivity.class);
			break;
		case R.id.tv_modify_pwd:
			gotoOtherActivity(ModifyPwdActivity.class);
			break;
		case R.id.tv_quit_account:
			showQuitDialog();
			break;
		case R.id.tv_close_app:
			// Closes the app through the application object, then finishes this screen too.
			YyzjApplication.getInstance().exitApp();
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_set);
		initTitleBar(getString(R.string.set_title));
		initViews();
		prefs = YyzjApplication.getInstance().getPrefs();
	}
}
