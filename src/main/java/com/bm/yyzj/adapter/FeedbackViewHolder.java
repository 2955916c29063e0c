/*
 * Caches the views of one feedback row after inflation, so FeedbackAdapter can rebind them on
 * reuse without further findViewById calls.
 */
package com.bm.yyzj.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FeedbackViewHolder {

    TextView title;
    TextView answer;
    TextView praiseNumber;
    ImageView praiseIcon;
    RelativeLayout praiseLayout;
    LinearLayout answerLayout;
    ImageView deleteIcon;
}
