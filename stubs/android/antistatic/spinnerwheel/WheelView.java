package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

// Stand-in for the wheel library's vertical wheel: draws the visible items' texts, the current one
// highlighted between two lines.
public class WheelView extends AbstractWheel {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
	}

	@Override
	protected int itemHeight() {
		return Math.round(paint.getTextSize() * 2.2f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float width = 0;
		for (int i = 0; adapter != null && i < adapter.getItemsCount(); i++) {
			width = Math.max(width, paint.measureText(adapter.getItemText(i).toString()));
		}
		setMeasuredDimension(resolveSize((int) (width + 2 * paint.getTextSize()), widthMeasureSpec),
				resolveSize(visibleItems * itemHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float center = getHeight() / 2f;
		float half = itemHeight() / 2f;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, center - half, getWidth(), center - half, paint);
		canvas.drawLine(0, center + half, getWidth(), center + half, paint);
		if (adapter == null) {
			return;
		}
		float textMiddle = (paint.ascent() + paint.descent()) / 2;
		int around = visibleItems / 2 + 1;
		for (int i = -around; i <= around; i++) {
			int item = current + i;
			if (item < 0 || item >= adapter.getItemsCount()) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			CharSequence text = adapter.getItemText(item);
			canvas.drawText(text, 0, text.length(), getWidth() / 2f, center + i * itemHeight() + dragOffset - textMiddle, paint);
		}
	}
}
