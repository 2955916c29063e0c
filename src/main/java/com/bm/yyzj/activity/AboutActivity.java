/*
 * Shows the app name followed by " V" and the package's versionName under a 关于 title bar; if the
 * package info cannot be found, the name is shown alone.
 */
package com.bm.yyzj.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;

/**
 * 关于：应用名称和版本
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_about);
		initTitleBar("关于");
		TextView versionView = (TextView) findViewById(R.id.tv_version);
		try {
			versionView.setText(getString(R.string.app_name) + " V"
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			versionView.setText(R.string.app_name);
		}
	}
}
