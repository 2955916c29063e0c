/*
 * Dialog showing a centered, continuously rotating icon during loading. onCreate builds the icon
 * and loads the animation, and show starts the animation. Touches outside the dialog do not close
 * it, and Back only hides it.
 */
package com.bm.yyzj.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bm.yyzj.R;

public class LoadingDialog extends Dialog {
	
	Animation rotateAnimation;
	
	ImageView loadingIcon;
	
	Context context;

	public LoadingDialog(Context context) {
		super(context,R.style.HKDialogLoading);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Window features must be requested before any content is added, so these calls come
		// before addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE );
		requestWindowFeature(0xffffffff);
		super.onCreate(savedInstanceState);
		
		rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_repeat);
		// A linear interpolator keeps the rotation speed constant, with no easing at each repeat.
		rotateAnimation.setInterpolator(new LinearInterpolator());

		//设置加载旋转图标
		loadingIcon = new ImageView(context);
		loadingIcon.setImageResource(R.drawable.dlg_loading_icon);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		addContentView(loadingIcon, params);
		
		//设置加载对话框点击外部时不被取消
		setCanceledOnTouchOutside(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean keyHandled = false;  
		if (keyCode == KeyEvent.KEYCODE_BACK) {  
			// Returning true for Back skips the default cancel handling. hide keeps the dialog
			// intact, so it can be shown again and no cancel or dismiss listener runs.
			hide();
			keyHandled = true;
		}  
		return keyHandled;
	}

	@Override
	public void show() {
		super.show();
		// super.show runs onCreate on the first show, so loadingIcon and rotateAnimation exist
		// before the animation starts.
		loadingIcon.startAnimation(rotateAnimation);
	}
}
