/*
 * The LruCache limit counts bytes, because each bitmap's size is its row bytes times its height; a
 * 100 × 100 ARGB_8888 bitmap counts 400 × 100 = 40000. The least recently used entries are dropped
 * first once the limit is exceeded.
 */
package com.bm.yyzj.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory bitmap cache for NetworkImageView's ImageLoader, sized in bytes.
 */
class ImageMemoryCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	ImageMemoryCache(int maxBytes) {
		super(maxBytes);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
