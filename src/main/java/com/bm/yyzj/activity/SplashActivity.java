/*
 * Shows a full-screen splash image and, three seconds later, sends message 0 to a SplashHandler
 * built with the same decode options. Leaving the screen removes the pending message, and
 * returning posts it again. hasShownGuide reads a stored flag, and navigateTo opens another
 * activity with custom transition animations.
 */
package com.bm.yyzj.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.bm.yyzj.R;
import com.bm.yyzj.utils.PrefsHelper;

public class SplashActivity extends Activity {

	private ImageView splashView;
    ImageView festivalView;

    Bitmap splashBitmap;
    private SplashHandler splashHandler;
    
	private void initViews() {
		BitmapFactory.Options options=new BitmapFactory.Options();
		// The image is decoded at half size. The same options object goes to SplashHandler.
		options.inSampleSize=2;
		splashView=(ImageView) findViewById(R.id.splash_iv);
        festivalView=(ImageView) findViewById(R.id.festival_iv);
		splashView.setScaleType(ImageView.ScaleType.FIT_XY);
		splashBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.splash_bg,options);
		splashView.setImageBitmap(splashBitmap);

		splashHandler = new SplashHandler(SplashActivity.this,options);
		splashHandler.sendEmptyMessageDelayed(0, 3000);
	}

	final boolean hasShownGuide() {
		
		PrefsHelper ph=new PrefsHelper(this, "myGuide");
		// Reads the "guide" flag from the "myGuide" preferences.
		return ph.getBoolean("guide");
	}


	public void navigateTo(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
		overridePendingTransition(R.anim.ac_enter,
				R.anim.ac_exit);
	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_splash);
		initViews();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// left (back or home) before the routing: nothing opens while the splash is not shown
		splashHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back posts a fresh message, so the full three seconds run again.
		splashHandler.sendEmptyMessageDelayed(0, 3000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Frees the splash bitmap once the activity is gone.
		if (splashBitmap!=null&&!splashBitmap.isRecycled()) {
			splashBitmap.recycle();
			splashBitmap=null;
		}
	}
}
