/*
 * Composes a post from trimmed text and an optional picture, then sends it in one multipart
 * request. A picture comes from the gallery or the camera. loadPreviewBitmap decodes it, processes
 * it, saves it as a JPEG at postImagePath and shows it, setting hasImage. On commit, SentPostTask
 * is started. submitPost sends userId and content, plus that saved file when hasImage is true, and
 * posts the result to resultHandler. The hasImage and cancelled flags are shared between the UI
 * handlers and the upload.
 */
package com.bm.yyzj.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.utils.BitmapUtils;
import com.bm.yyzj.utils.MultipartRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class SentPostActivity extends BaseActivity {

	private ImageView imageView;
	private TextView postCancelView;
	private TextView postCommitView;
	private EditText titleEdit;
	/**
	 * Fixed file, computed once when the class loads, that holds the processed picture. submitPost
	 * uploads this file rather than the picked one, so each new pick overwrites the previous one.
	 */
	private static final String postImagePath = Environment.getExternalStorageDirectory() + "/yyzj/post.jpg";
	private String imagePath;
	private Bitmap previewBitmap;
	/**
	 * True once a preview is saved. It lets a post with empty text go out, stops taps on the image
	 * from reopening the picker, and makes submitPost attach postImagePath.
	 */
	boolean hasImage = false;
	/**
	 * Set by cancelPost. After that, submitPost drops the success or server-error message.
	 */
	boolean cancelled = false;
	private TextView cameraView;
	private TextView albumView;
	private TextView cancelView;
	private TextView exitView;
	private TextView dismissView;
	private Handler resultHandler;

	SentPostTask postTask;

	private void sendResultMessage(int what, String message) {
		// Messages are dropped if resultHandler has not been set yet.
		if (resultHandler != null)
			resultHandler.sendMessage(Message.obtain(resultHandler, what, message));
	}

	/**
	 * 显示提交/取消对话框
	 */
	final void showCommitDialog() {
		showDialogView(R.layout.dlg_commit_cancle);
		exitView = (TextView) alertDialog.findViewById(R.id.dlg_btn_exit);
		dismissView = (TextView) alertDialog.findViewById(R.id.dlg_btn_cancel);
		ImageView iv = (ImageView) alertDialog.findViewById(R.id.quit_dlgcancle);
		iv.setOnClickListener(this);
		exitView.setOnClickListener(this);
		dismissView.setOnClickListener(this);
	}

	/**
	 * Builds a new dialog on each call and reuses the ac_change_userbg layout. Its three buttons
	 * route back into this activity's onClick.
	 */
	private void showImageDialog() {
		createDialog();
		alertDialog.setContentView(R.layout.ac_change_userbg);
		cameraView = (TextView) alertDialog.findViewById(R.id.tv_camera);
		albumView = (TextView) alertDialog.findViewById(R.id.tv_album);
		cancelView = (TextView) alertDialog.findViewById(R.id.tv_cancel);
		cancelView.setOnClickListener(this);
		albumView.setOnClickListener(this);
		cameraView.setOnClickListener(this);
	}

	final void submitPost() {
		try {
			String uploadFileUrl = "http://203.0.113.10:8080/YYZJ/api/posts/create";
			MultipartRequest req = new MultipartRequest(
					uploadFileUrl);
			req.addParam("userId", YyzjApplication.getInstance().getUserInfo().id);

			// The file is attached only while hasImage is true, so a text-only post sends just
			// userId and content.
			if (hasImage) {
				File file = new File(postImagePath);
				req.addFile("file", file);
			}

			// Content is trimmed, so whitespace-only text is sent as an empty string.
			req.addParam("content", titleEdit.getText().toString().trim());

			byte[] responseBytes = req.execute();
			if (responseBytes != null) {
				String responseText = new String(responseBytes);
				JSONObject json = new JSONObject(responseText);
				Log.e("fatie", "json = " + responseText);

				// When status is "0" the success text goes out as what 1. Otherwise the server's
				// msg field goes out as what 2.
				if (!cancelled)
					if (json.getString("status").equals("0")) {
						sendResultMessage(1, "帖子发送成功,正在审核");
					} else
						sendResultMessage(2, json.getString("msg"));
			} else {
				// A null response, and any exception below, use what 1 with a fixed text.
				sendResultMessage(1, "获取数据出现异常，请稍后再试");
			}

		} catch (Exception e) {
			sendResultMessage(1, "获取数据出现异常，请稍后再试");
			closeProgress();
			e.printStackTrace();
		}
	}

	private void createDialog() {
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		display.getHeight();
		// The width is three quarters of the screen width: a 1080 px wide screen gives 810 px. The
		// height wraps the content.
		alertDialog.getWindow().setLayout(width * 3 / 4,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * A missing DATA column throws here, as does an empty cursor, since moveToFirst is not
	 * checked. The cursor is still closed in finally, and onActivityResult's catch turns the
	 * exception into a toast.
	 */
	public String getImagePath(Uri uri) {
		String path = null;
		String[] projection = { MediaStore.Images.Media.DATA };
		if (uri != null) {
			Cursor cursor = getContentResolver().query(uri, projection, null, null,
					null);
			if (cursor != null) {
				try {
					int columnIndex = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					path = cursor.getString(columnIndex);
				} finally {
					cursor.close();
				}
			}
		}
		return path;
	}

	public void bindViews() {
		imageView = (ImageView) findViewById(R.id.iv_sent_imagebutton);
		titleEdit = (EditText) findViewById(R.id.et_post_title);
		postCancelView = (TextView) findViewById(R.id.tv_post_cancle);
		postCommitView = (TextView) findViewById(R.id.tv_post_commit);
		postCommitView.setOnClickListener(this);
		postCancelView.setOnClickListener(this);
		imageView.setOnClickListener(this);
		imageView.setOnLongClickListener(new SentPostLongClickListener(this));

	}

	public void saveBitmap(Bitmap bitmap, String path) {
		try {
			// Only the last directory level is created, with mkdir. The picture is then written as
			// JPEG at quality 80, and the stream is closed even if compression fails.
			File dir = new File(Environment.getExternalStorageDirectory()
					+ "/yyzj/");
			if (!dir.exists())
				dir.mkdir();
			File file = new File(path);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.flush();
			} finally {
				bos.close();
			}
		} catch (IOException e) {
			// the picture is not taken as saved: the caller tells the user
			throw new IllegalStateException(e);
		}
	}

	public void loadPreviewBitmap() {
		if (imagePath != null) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at half size in each dimension, so a 4000x3000 photo loads as about
			// 2000x1500.
			options.inSampleSize = 2;
			previewBitmap = BitmapFactory.decodeFile(imagePath, options);
			// The processed bitmap replaces the decoded one. That same bitmap is both saved for
			// upload and shown.
			previewBitmap = BitmapUtils.processBitmap(previewBitmap);
			saveBitmap(previewBitmap, postImagePath);
			imageView.setImageBitmap(previewBitmap);
			hasImage = true;

		} else {
			// A null path, which a failed lookup can give, shows only a toast and leaves hasImage
			// unchanged.
			Toast.makeText(this, "图片上传失败,请检查内存卡是否存在", Toast.LENGTH_SHORT)
					.show();
		}
	}

	protected void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 0);
	}

	protected void takePhoto() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = Environment.getExternalStorageDirectory();
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyyMMdd_HHmmss");
			String date = sDateFormat.format(new Date());
			file = new File(file, date + ".jpg");
			// The path is fixed before the camera starts, because onActivityResult case 1 reads
			// only this field, not the returned intent.
			imagePath = file.getAbsolutePath();
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
					.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)), 1);
		} else {
			Toast.makeText(getApplicationContext(), "请确认已经插入SD卡",
					Toast.LENGTH_LONG).show();

		}

	}

	public void cancelPost() {
		cancelled = true;
		if (previewBitmap != null && !previewBitmap.isRecycled()) {
			// The view is cleared before the bitmap is recycled so it never draws a recycled
			// bitmap.
			imageView.setImageDrawable(null);
			previewBitmap.recycle();
			previewBitmap = null;
		}
		onBackPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				try {
					// A null intent makes getData throw. That, like any failure in lookup, decode
					// or save, ends in the toast below.
					if (data.getData() != null) {
						imagePath = getImagePath(data.getData());
						loadPreviewBitmap();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "图片上传失败,请检查内存卡是否存在", Toast.LENGTH_SHORT).show();
				}
				break;
			case 1:
				try {
					if (imagePath != null) {
						loadPreviewBitmap();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "图片上传失败,请检查内存卡是否存在", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_album:
			pickFromGallery();
			alertDialog.dismiss();
			break;
		case R.id.tv_camera:
			takePhoto();
			alertDialog.dismiss();
			break;
		case R.id.tv_cancel:
			alertDialog.dismiss();
			// Closing the picker clears hasImage, so a text-only commit then goes out without the
			// file.
			hasImage = false;
			break;
		case R.id.tv_post_cancle:
			cancelPost();
			closeKeyboard();
			break;
		case R.id.tv_post_commit:
			// For example, text "   " with no picture gives the empty-content toast, while a
			// picture alone is enough. A repeated commit while postTask is held shows the progress
			// again but starts no second task.
			if (!TextUtils.isEmpty(titleEdit.getText().toString().trim())
					|| hasImage) {
				showProgress();
				if (postTask == null) {
					postTask = new SentPostTask(this);
					postTask.execute(10000);
				}
			}
			else
				Toast.makeText(this, "发送内容不能为空", Toast.LENGTH_SHORT).show();
			break;
		case R.id.iv_sent_imagebutton:
			// Once a picture is set, tapping it does nothing. The picture is removed through
			// dlg_btn_exit.
			if (!hasImage) {
				showImageDialog();
				closeKeyboard();
			}
			break;
		case R.id.dlg_btn_exit:
			// Drops the picture: the bitmap is freed, the placeholder returns and hasImage becomes
			// false, so the next tap opens the picker. The file at postImagePath stays on disk but
			// is no longer attached.
			if (previewBitmap != null && !previewBitmap.isRecycled()) {
				previewBitmap.recycle();
				previewBitmap = null;
			}
			imageView.setImageResource(R.drawable.tianjiatupian);
			imageView.setClickable(true);
			alertDialog.cancel();
			hasImage = false;
			break;
		case R.id.dlg_btn_cancel:
			alertDialog.cancel();
			break;
		case R.id.quit_dlgcancle:
			alertDialog.cancel();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_sent_post);
		bindViews();
		if (resultHandler == null)
			resultHandler = new SentPostHandler(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first back press during a send only cancels the task. A later press calls
			// cancelPost and leaves. The back key is always consumed.
			if (postTask != null) {
				postTask.cancel(true);
				postTask = null;
			} else
				cancelPost();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
