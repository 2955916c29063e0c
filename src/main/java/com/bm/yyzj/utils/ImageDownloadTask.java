package com.bm.yyzj.utils;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class ImageDownloadTask implements Runnable {

		final ImageDownloader owner;

		ImageDownloadTask(ImageDownloader ims){
			super();
			this.owner = ims;
		}

		/**
		 * Runs off the main thread. The success message goes out only after the file is saved, and
		 * an IO failure sends none.
		 */
		@Override
		public void run() {
			try {
				URL url = new URL(owner.url);
				InputStream is = url.openStream();
				owner.bitmap = BitmapFactory.decodeStream(is);
				owner.saveBitmap(owner.bitmap,owner.fileName);
				owner.handler.sendEmptyMessage(owner.successMessage);
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
