package com.bm.yyzj.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.bm.yyzj.net.VolleyHolder;

/**
 * ImageView that loads its picture from a url through Volley; displayType picks how
 * NetworkImageListener shows it (0 as is, 1 round head, 2 rounded corners).
 */
public class NetworkImageView extends ImageView {

	private static RequestQueue loaderQueue;
	private static ImageLoader imageLoader;

	int displayType;
	int defaultImageId;
	int errorImageId;
	private ImageLoader.ImageContainer imageContainer;

	public NetworkImageView(Context context) {
		super(context);
	}

	public NetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * One loader for all views, made again when VolleyHolder.init has replaced the queue.
	 */
	private static ImageLoader getImageLoader() {
		RequestQueue queue = VolleyHolder.getQueue();
		if (imageLoader == null || loaderQueue != queue) {
			loaderQueue = queue;
			imageLoader = new ImageLoader(queue, new ImageMemoryCache(
					(int) (Runtime.getRuntime().maxMemory() / 8)));
		}
		return imageLoader;
	}

	public void loadImage(int type, String url) {
		displayType = type;
		if (imageContainer != null) {
			imageContainer.cancelRequest();
		}
		imageContainer = getImageLoader().get(url, new NetworkImageListener(this, false));
	}
}
