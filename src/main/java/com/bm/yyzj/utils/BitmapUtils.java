package com.bm.yyzj.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class BitmapUtils {

	/** 帖子图片的最长边 */
	private static final int POST_IMAGE_MAX_SIDE = 800;

	private static Paint shaderPaint(Bitmap source) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP));
		return paint;
	}

	/**
	 * 圆形头像: the centred square of the source, cut to a circle. The source is left untouched.
	 */
	public static Bitmap transform(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = shaderPaint(source);
		Matrix matrix = new Matrix();
		matrix.setTranslate(-(source.getWidth() - size) / 2f,
				-(source.getHeight() - size) / 2f);
		paint.getShader().setLocalMatrix(matrix);
		new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}

	/**
	 * 圆角图片 with the given corner radius in pixels. The source is left untouched.
	 */
	public static Bitmap transform(Bitmap source, int radius) {
		Bitmap output = Bitmap.createBitmap(source.getWidth(),
				source.getHeight(), Bitmap.Config.ARGB_8888);
		new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(),
				source.getHeight()), radius, radius, shaderPaint(source));
		return output;
	}

	/**
	 * Scales the post picture down so its longer side is at most POST_IMAGE_MAX_SIDE, for the
	 * preview and the uploaded file. A smaller picture comes back as it is; a larger one is
	 * recycled and replaced by the scaled copy.
	 */
	public static Bitmap processBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int longSide = Math.max(width, height);
		if (longSide <= POST_IMAGE_MAX_SIDE) {
			return bitmap;
		}
		float scale = (float) POST_IMAGE_MAX_SIDE / longSide;
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
				Math.max(1, Math.round(width * scale)),
				Math.max(1, Math.round(height * scale)), true);
		if (scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}
}
