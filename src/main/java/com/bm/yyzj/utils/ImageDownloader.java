/*
 * Downloads one image URL to a Bitmap on a background thread and saves it as a JPEG under the
 * folder yyzj in external storage. ImageDownloadTask reads url, fileName, handler and
 * successMessage from this object and writes bitmap back, so these package fields are shared with
 * that thread. successMessage goes to the handler only after the file is saved.
 */
package com.bm.yyzj.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageDownloader {

	private final String storageDir = Environment.getExternalStorageDirectory() + "/yyzj/";

	int successMessage = 0x123;

	String url;
	Bitmap bitmap;
	String fileName = "yyzj.jpg";


	Handler handler = new DownloadHandler(this);

	public ImageDownloader(String url) {
		this.url = url;
	}

	public void deleteCachedFile(){
		File file = new File(storageDir);
		if(!file.exists()){
			file.mkdir();
		}
		// Only a regular file with the fixed name is deleted; a directory with that name stays.
		file = new File(storageDir + fileName);
		if(file.isFile()){
			file.delete();
		}
	}

	public void saveBitmap(Bitmap bitmap,String fileName) throws IOException{
		File file = new File(storageDir);
		if(!file.exists()){
			file.mkdir();
		}
		file = new File(storageDir + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
		} finally {
			bos.close();
		}
	}

	public void startDownload(){
		new Thread(new ImageDownloadTask(this)).start();
	}
}
