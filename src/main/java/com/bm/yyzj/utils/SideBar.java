/*
 * onDraw splits the height into equal rows for the letters, and onTouchEvent maps the finger's y
 * to the same rows. chosen remembers the reported row, so a drag within one letter calls back only
 * once; lifting or cancelling clears it and hides the text view.
 */
package com.bm.yyzj.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的字母索引: A..Z then #, as the city labels run. Touching or dragging reports the
 * letter under the finger once per change and shows it in the text view until the finger lifts.
 */
public class SideBar extends View {

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * -1 means no letter, so the first touch always reports.
	 */
	private int chosen = -1;
	private TextView textView;
	private StringCallback listener;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(StringCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float rowHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			// Each letter is centred in its row: on a 540 px bar the rows are 20 px, and a text
			// size of 24 puts row 0's baseline at (20 + 24) / 2 = 22.
			canvas.drawText(LETTERS[i], getWidth() / 2f,
					rowHeight * i + (rowHeight + paint.getTextSize()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			chosen = -1;
			if (textView != null) {
				textView.setVisibility(View.GONE);
			}
			return true;
		}
		// For example, y = 105 on a 540 px bar gives 105 / 540 × 27 = 5.25, which is row 5, "F".
		// The cast truncates toward zero, so y slightly above the top still gives 0.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (index != chosen && index >= 0 && index < LETTERS.length) {
			chosen = index;
			if (listener != null) {
				listener.onResult(LETTERS[index]);
			}
			if (textView != null) {
				textView.setText(LETTERS[index]);
				textView.setVisibility(View.VISIBLE);
			}
		}
		// Returning true keeps move and up events coming to this view.
		return true;
	}
}
