/*
 * A RelativeLayout that places a list of labels as single-line Buttons flowing left to right,
 * starting a new row when a button would pass the available width and stopping after two rows. The
 * constructor reads text colour, size, spacing, background and padding from the custom styleable
 * by index, and works out the available width from layout_width minus the left and right margins.
 * setLabels creates, measures and positions each button with margins, and clicks reach the
 * listener given to setListener through LabelButtonClickListener.
 */
package com.bm.yyzj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bm.yyzj.R;
import com.bm.yyzj.Styleable;
import com.bm.yyzj.bean.LableData;
import com.bm.yyzj.config.Dictionary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleTextView extends RelativeLayout {
    private List<LableData> labels;
    private int textColor;
    private int horizontalSpacing;
    private int verticalSpacing;
    private int leftPadding;
    private int rightPadding;
    private int topPadding;
    private int bottomPadding;
    private float textSize;
    private Drawable backgroundDrawable;
    private int maxWidth;
    private Context context;
    private GradientDrawable gradientBackground;

    public MultipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs,
                Styleable.ListViewAttrs);
        // Indices 0 to 8 are positions in Styleable.ListViewAttrs, so that array's order decides
        // which attribute each read gets.
        textColor = array.getColor(0,
                Color.GREEN);
        textSize = array.getDimension(1,
                24);
        // The stored value is later passed to Button.setTextSize, which takes sp, so the pixel
        // size is converted here.
        textSize = pxToSp(context, textSize);
        horizontalSpacing = array.getDimensionPixelSize(
                2, 0);
        verticalSpacing = array.getDimensionPixelSize(
                3, 0);
        backgroundDrawable = array.getDrawable(4);
        leftPadding = array.getDimensionPixelSize(5,
                0);
        rightPadding = array.getDimensionPixelSize(
                6, 0);
        topPadding = array.getDimensionPixelSize(7,
                0);
        bottomPadding = array.getDimensionPixelSize(
                8, 0);
        array.recycle();

        // In this array, index 2 is layout_width and indices 4 and 5 are the left and right
        // margins.
        array = context.obtainStyledAttributes(attrs, new int[] {
                android.R.attr.id, android.R.attr.background,
                android.R.attr.layout_width, android.R.attr.layout_height,
                android.R.attr.layout_marginLeft,
                android.R.attr.layout_marginRight, });
        try {
            // If reading layout_width as a dimension throws, the screen width is used instead.
            // Example: a 720 px width with 20 px margins on each side leaves maxWidth 680.
            maxWidth = array.getDimensionPixelSize(
                    2, -1);
        } catch (Exception e) {
            maxWidth = getResources().getDisplayMetrics().widthPixels;
        }
        // 可用宽度 = 布局宽度 - 左右外边距
        maxWidth = maxWidth
                - array.getDimensionPixelSize(
                4,
                0)
                - array.getDimensionPixelSize(
                5,
                0);
        array.recycle();

    }

    public static int pxToSp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds to the nearest integer: 25 px at scaledDensity 2 gives
        // 12.5 + 0.5, so 13 sp.
        return (int) (pxValue / fontScale + 0.5f);
    }
    
    
	/**
	 * Each call replaces gradientBackground with a new drawable, so each button keeps its own
	 * instance. Color.parseColor throws IllegalArgumentException for a string it cannot parse.
	 */
	private void applyColorStyle(String color) {
		int backgroundColor = Color.parseColor(color);
		int borderColor = Color.parseColor(color);

		gradientBackground = new GradientDrawable();
		gradientBackground.setColor(backgroundColor);
		gradientBackground.setCornerRadius(1);
		// The fill and the 10 px stroke share one colour, so the border does not show as a
		// separate colour.
		gradientBackground.setStroke(10, borderColor);
	}
    
    public static int dpToPx(Context context , float dpValue) {
        // Scales by display density: 8 dp at density 2 gives 16 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Meaningful only after measure() has run on the view.
     */
    public int getViewWidth(View view) {
        return view.getMeasuredWidth();
    }

    OnLabelClickListener listener;

    /**
     * 对外公布设置回调接口的方法
     */

    public void setListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    /**
     * isLish 0 gives every button the history-search background; any other value cycles through
     * the Dictionary colours.
     */
    public void setLabels(List<LableData> labels, int isLish) {
        // A null or empty list returns early and leaves both the existing children and the labels
        // field as they were.
        if (labels == null || labels.size() == 0)
            return;
        this.labels = labels;
        Map<Integer, List<LableData>> viewAddress = new HashMap<Integer, List<LableData>>();
        List<LableData> viewList = new ArrayList<LableData>();
        viewAddress.put(0, viewList);
        int posX = 0;
        int posY = 0;
        // Row index: 0 for the first row, 1 for the second.
        int type = 0;
        int colorsIndex = 0;
        for (int i = 0; i < labels.size(); i++) {
            Button tv = new Button(context);
            tv.setText(labels.get(i).name);
            tv.setSingleLine(true);
            tv.setTextSize(textSize);
            if (isLish == 0) {
                tv.setBackgroundResource(R.drawable.history_search);
            } else {
                this.applyColorStyle(Dictionary.colors[colorsIndex]);

                colorsIndex++;
                // Wraps after index 7, so only the first eight Dictionary colours are used, in
                // turn.
                if (colorsIndex > 7) {
                    colorsIndex = 0;
                }
                tv.setBackgroundDrawable(gradientBackground);
            }
            tv.setTextColor(this.getResources().getColor(R.color.white));
            tv.setPadding(dpToPx(context, 8), dpToPx(context, 2), dpToPx(context, 8), dpToPx(context, 2));
            tv.setTag(i);
            tv.setOnClickListener(new LabelButtonClickListener(this));
            // UNSPECIFIED specs measure the button at its natural size, which gives the width and
            // height needed to place it before it is added.
            final int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            final int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            tv.measure(widthSpec, heightSpec);
            int height = tv.getMeasuredHeight();

            int tvWidth = getViewWidth(tv);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // 超出可用宽度时换行，最多显示两行
            if ((posX + tvWidth + dpToPx(context, 14)) > maxWidth) {
                // Example at density 2: maxWidth 600, posX 500 and a 120 px button plus the 28 px
                // gap give 648 > 600, so the button starts a new row at x 0.
                posX = 0;
                posY += (height + verticalSpacing);
                type++;
                // Reaching a third row breaks the loop, so this label and every later one are
                // never added.
                if (type > 1) {
                    break;
                }
                viewList = new ArrayList<LableData>();
                viewAddress.put(type, viewList);
            }
            params.leftMargin = posX;
            params.topMargin = posY;
            if (type == 1) {
                // Buttons in the second row get an extra 10 px top margin.
                params.topMargin += 10;
            }
            // The next button starts after this one's width plus a 14 dp gap.
            posX += (tvWidth);
            posX += dpToPx(context, 14);
            tv.setLayoutParams(params);
            addView(tv);
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

}
