/*
 * Shows a web page whose address comes from the launching intent's "url" extra. The WebView has
 * JavaScript, zoom, wide viewport, overview mode, app cache and DOM storage enabled. The back key
 * walks the page history first and only leaves the screen when there is no page left to go back
 * to.
 */
package com.bm.yyzj.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;

public class WebViewActivity extends BaseActivity {
	private WebView webView;
	private String url = "";
	
	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		Log.e("url", url);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new InjectionWebViewClient(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_webview);
		// The url must be read before initWebView, which loads it.
		url = getIntent().getStringExtra("url");
		initTitleBar("孕育之家");
		initWebView();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
