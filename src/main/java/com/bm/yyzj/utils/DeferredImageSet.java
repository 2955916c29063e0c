/*
 * Replays an image response into its NetworkImageListener later, with isImmediate false so the
 * listener sets the bitmap instead of posting again.
 */
package com.bm.yyzj.utils;

import com.android.volley.toolbox.ImageLoader;

class DeferredImageSet implements Runnable {

	final NetworkImageListener outer;
	final ImageLoader.ImageContainer response;

	DeferredImageSet(NetworkImageListener outer,
			ImageLoader.ImageContainer response) {
		this.outer = outer;
		this.response = response;
	}

	@Override
	public void run() {
		outer.onResponse(response, false);
	}
}
