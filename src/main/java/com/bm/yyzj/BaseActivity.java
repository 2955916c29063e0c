/*
 * Base screen that the app's activities extend: it wires a title bar whose back area calls
 * onBackPressed, keeps one loading dialog, and offers shared helpers for choice dialogs, hiding
 * the keyboard, starting the question screens, checking login input, and sizing views and numbers
 * for display. initTitleBar finds its views by id, so it has to run after the subclass has set a
 * layout holding R.id.title and R.id.rl_back.
 */
package com.bm.yyzj;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.yyzj.activity.QuestionDetailsActivity;
import com.bm.yyzj.activity.QuestionListActivity;
import com.bm.yyzj.bean.Attribute;
import com.bm.yyzj.bean.QuestionData;
import com.bm.yyzj.utils.LoadingDialog;
import com.google.gson.Gson;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Holds only the dialog most recently made by showChoiceDialog or showDialogView; each call
	 * replaces the reference.
	 */
	public AlertDialog alertDialog;
	public TextView tv_title;
	public RelativeLayout rl_back;
	private LoadingDialog loadingDialog;

	public void initTitleBar(String title) {
		tv_title = (TextView) findViewById(R.id.title);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		tv_title.setText(title);
		rl_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			onBackPressed();
		}
	}

	public void showProgress() {
		// Made on first use and reused, so repeated calls show the same dialog rather than
		// stacking new ones.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
	}

	/** Dialog.dismiss 可在任意线程调用 */
	public void closeProgress() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void closeKeyboard() {
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** 选择一项，写入textView */
	public void showChoiceDialog(TextView textView, String[] items) {
		// ChoiceClickListener writes items[which] into textView, and the list dialog closes once
		// an item is tapped.
		alertDialog = new AlertDialog.Builder(this)
				.setItems(items, new ChoiceClickListener(textView, items)).create();
		alertDialog.show();
	}

	public void showDialogView(int layout) {
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		// Set after show(), since AlertDialog builds its own content when first shown and that
		// would replace a layout set earlier.
		alertDialog.setContentView(layout);
	}

	public void gotoOtherActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/**
	 * Type 0 sends a typed or remembered key and type 1 a tag id, as the activity listeners call
	 * it.
	 */
	public void gotoQuestionListActivity(String key, int type) {
		Intent intent = new Intent(this, QuestionListActivity.class);
		intent.putExtra("search", key);
		intent.putExtra("search_type", type);
		startActivity(intent);
	}

	public void gotoQuestionDetailActivity(QuestionData question) {
		Intent intent = new Intent(this, QuestionDetailsActivity.class);
		intent.putExtra("questiondetail", question);
		startActivity(intent);
	}

	public boolean isParamsOK(String mobile, String password) {
		// The number must be eleven digits: 1, then 3, 4, 5, 7 or 8, then any nine digits. Each
		// failed check shows its own toast and falls through to return false.
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!mobile.matches("^(1([34578][0-9]))\\d{8}$")) {
			Toast.makeText(this, "手机号码格式不正确！", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

	/** 按屏幕宽度和宽高比设置view的高度 */
	public void setLayoutParams(View view, float ratio) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// For example, a 1080-pixel-wide screen with ratio 1.9 gives 1080 / 1.9 = 568.4, truncated
		// to 568.
		params.height = (int) (getResources().getDisplayMetrics().widthPixels / ratio);
		view.setLayoutParams(params);
	}

	/** 图片属性 {"width","height"} 的宽高比 */
	public float getImageRatio(String attribute) {
		// An empty or null attribute gives 1.9; otherwise width "800" and height "400" give 2.0.
		if (TextUtils.isEmpty(attribute)) {
			return 1.9f;
		}
		Attribute size = new Gson().fromJson(attribute, Attribute.class);
		return Float.parseFloat(size.width) / Float.parseFloat(size.height);
	}

	/** 过万的数字以“万”为单位 */
	public String numberToHanzi(String number) {
		int n = TextUtils.isEmpty(number) ? 0 : Integer.parseInt(number);
		// 9999 stays "9999", while 12345 becomes "1.2万" (12345 / 10000 = 1.2345, shown with one
		// decimal); an empty or null value counts as 0.
		return n < 10000 ? String.valueOf(n) : String.format("%.1f万", n / 10000f);
	}
}
