/*
 * Universal Image Loader callback that puts a loaded bitmap into the target view, which it casts
 * to ImageView. Start, failure and cancellation do nothing, so a failed load leaves the view as it
 * was.
 */
package com.bm.yyzj.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener{
	final AdvertisementPagerAdapter adapter;
	
	ImageLoadListener(AdvertisementPagerAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		ImageView imageView = (ImageView)view;
		
		imageView.setImageBitmap(bitmap);
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
