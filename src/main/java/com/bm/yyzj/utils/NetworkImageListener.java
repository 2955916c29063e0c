/*
 * Volley image listener that puts the loaded bitmap into a NetworkImageView according to its
 * displayType. Type 0 is used as is, and types 1 and 2 go through BitmapUtils.transform overloads.
 * A null bitmap shows defaultImageId and an error shows errorImageId, each only when it is
 * nonzero.
 */
package com.bm.yyzj.utils;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class NetworkImageListener implements ImageLoader.ImageListener {

	final NetworkImageView view;
	final boolean animate;

	NetworkImageListener(NetworkImageView view, boolean animate) {
		this.view = view;
		this.animate = animate;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (view.errorImageId != 0) {
			view.setImageResource(view.errorImageId);
		}
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// A cache hit is delivered at once, during the request. When animating, posting a
		// DeferredImageSet moves the set to a later UI pass with isImmediate false.
		if (isImmediate && animate) {
			view.post(new DeferredImageSet(this, response));
			return;
		}

		if (response.getBitmap() != null) {
			switch (view.displayType) {

			case 0:
				view.setImageBitmap(response.getBitmap());
				break;
			case 1:
				view.setImageBitmap(BitmapUtils.transform(response.getBitmap()));
				break;
			case 2:
				view.setImageBitmap(BitmapUtils.transform(response.getBitmap(),
						10));
				break;
			default:
				break;
			}
		} else if (view.defaultImageId != 0) {
			view.setImageResource(view.defaultImageId);
		}
		
	}

}
