/*
 * Lets the user change their head image by picking a gallery picture or taking a photo, then
 * uploading it. onClick starts the gallery with request code 0 or the camera with request code 1.
 * onActivityResult turns the result into a file path in imagePath and starts a SelectImageTask.
 * uploadHead sends that file and reports the outcome only through uploadHandler messages. The
 * cancelled flag is shared by these steps: once it is set, no new upload starts and no result
 * message is sent.
 */
package com.bm.yyzj.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.utils.MultipartRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 
 * 创建更换背景头像dialog
 */

public class SelectImageActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Path of the picture to upload. The camera branch sets it to the new file before the camera
	 * starts; the gallery branch sets it to the resolved path of the picked image.
	 */
	private String imagePath;

	private TextView albumView;
	private TextView cameraView;
	private TextView cancelView;
	private Handler uploadHandler;

	/**
	 * Set only by cancelAndExit. uploadHead checks it, so a reply that arrives after the user has
	 * left sends no message.
	 */
	boolean cancelled = false;

	/**
	 * Task most recently started. onKeyDown checks it to decide whether back cancels the upload or
	 * leaves the screen.
	 */
	private SelectImageTask uploadTask;


	/**
	 * 头像上传到服务器
	 */

	final void uploadHead() {

		// Sends userId and the file at imagePath as one multipart request and parses the reply as
		// JSON. The progress is closed on both the success path and the exception path. A status
		// of "0" gives message what 1; any other status, or any exception, gives what 2.
		try {
			String uploadFileUrl = "http://203.0.113.10:8080/YYZJ/api/user/upload/head";
			MultipartRequest req = new MultipartRequest(
					uploadFileUrl);
			req.addParam("userId", YyzjApplication.getInstance().getUserInfo().id);
			File file = new File(imagePath);
			req.addFile("file", file);

			byte[] responseBytes = req.execute();
			String responseText = new String(responseBytes);
			JSONObject json = new JSONObject(responseText);
			closeProgress();
			if (!cancelled) {
				if (json.getString("status").equals("0"))
					uploadHandler.sendMessage(Message.obtain(uploadHandler, 1,
							"头像上传成功"));
				else
					uploadHandler.sendMessage(Message.obtain(uploadHandler, 2,
							"头像上传失败"));
			}

		} catch (Exception e) {
			e.printStackTrace();
			closeProgress();
			if (!cancelled)
				uploadHandler.sendMessage(Message.obtain(uploadHandler, 2,
						"头像上传失败"));
		}
	}

	/**
	 * The result stays null when the uri is null, the query returns no cursor, the DATA column is
	 * absent (index -1) or the cursor has no rows.
	 */
	public String getImagePath(Uri uri) {
		String path = null;
		String[] projection = { MediaStore.Images.Media.DATA };
		if (uri != null) {
			Cursor cursor = getContentResolver().query(uri, projection, null, null,
					null);
			if (cursor != null) {
				int columnIndex = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				if (columnIndex >= 0 && cursor.moveToFirst())
					path = cursor.getString(columnIndex);
				cursor.close();
			}
		}
		return path;
	}

	public void cancelAndExit() {
		cancelled = true;
		onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK starts no upload and shows no progress.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				showProgress();
				// With no intent returned, imagePath keeps whatever value it had before.
				if (data != null) {
					imagePath = getImagePath(data.getData());
				}
				System.out.println("相册------->RESULT_ALBUM");
				Log.e("CROP_PICTURE", "uri = " + (data != null ? data.getData() : null));

				if (!cancelled) {
					uploadTask = new SelectImageTask(this);
					uploadTask.execute(10000);
				}
				break;
			case 1:
				showProgress();
				// the picture is in the file given to the camera, unless the camera names another
				String taken = data != null ? getImagePath(data.getData()) : null;
				// A null lookup keeps the path set in onClick, so the photo written to
				// EXTRA_OUTPUT is the one uploaded.
				if (taken != null) {
					imagePath = taken;
				}
				System.out.println("拍照------->RESULT_CAMERA");

				if (!cancelled) {
					uploadTask = new SelectImageTask(this);
					uploadTask.execute(10000);
				}
				break;
			// Request code 3 is only logged; no upload follows.
			case 3:
				System.out.println("截取后返回------->CROP_PICTURE");
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_album:
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setDataAndType(
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			// Request codes 0 here and 1 for the camera are the cases onActivityResult switches
			// on.
			startActivityForResult(intent, 0);
			break;
		case R.id.tv_camera:
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File file = Environment.getExternalStorageDirectory();
				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyyMMdd_HHmmss");
				String date = sDateFormat.format(new Date());
				// The name is the current time in yyyyMMdd_HHmmss form plus .jpg, so shots taken
				// in different seconds get different files.
				file = new File(file, date + ".jpg");
				imagePath = file.getAbsolutePath();
				startActivityForResult(new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
						MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)), 1);
			} else {
				Toast.makeText(getApplicationContext(), "请确认已经插入SD卡",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.tv_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ac_change_userbg);
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.dlg_anim);
		albumView = (TextView) findViewById(R.id.tv_album);
		cameraView = (TextView) findViewById(R.id.tv_camera);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		albumView.setOnClickListener(this);
		cameraView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		// Created once and kept, because uploadHead posts its result messages to this handler.
		if (uploadHandler == null)
			uploadHandler = new SelectImageHandler(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While an upload is held, back only cancels and forgets it. A later press, with no
			// task held, sets cancelled and leaves. The back key is always consumed.
			if (uploadTask != null) {
				uploadTask.cancel(true);
				uploadTask = null;
			} else
				cancelAndExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
