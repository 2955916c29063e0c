package com.bm.yyzj.utils;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class ImageDownloadTask implements Runnable {

		final ImageDownloader owner;

		ImageDownloadTask(ImageDownloader downloader){
			super();
			this.owner = downloader;
		}

		/**
		 * Runs off the main thread. The success message goes out only after the file is saved; an IO
		 * failure, or an answer that is no picture (such as an error page), sends none.
		 */
		@Override
		public void run() {
			try {
				URL url = new URL(owner.url);
				InputStream is = url.openStream();
				try {
					owner.bitmap = BitmapFactory.decodeStream(is);
					if (owner.bitmap != null) {
						owner.saveBitmap(owner.bitmap,owner.fileName);
						owner.handler.sendEmptyMessage(owner.successMessage);
					}
				} finally {
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
