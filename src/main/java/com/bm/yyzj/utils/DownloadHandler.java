/*
 * Handler for ImageDownloader's success message code 0x123. It is created in a field initializer,
 * so the constructing thread must have a Looper.
 */
package com.bm.yyzj.utils;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {

	final ImageDownloader owner;

	DownloadHandler(ImageDownloader downloader){
		super();
		this.owner = downloader;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
			case 0x123:
				break;
		}
	}
}
