/*
 * Caches the views of one expert-question row, looked up once at inflation; the fields are
 * package-private so ExpertQuestionAdapter can refill them on reuse.
 */
package com.bm.yyzj.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 孕育专家界面：
 * 此布局的viewholder
 */
public  class ExpertViewHolder {

    TextView title;
    TextView answer;
    TextView praiseNumber;
    ImageView praiseIcon;
    RelativeLayout praiseLayout;
    LinearLayout answerLayout;
    LinearLayout answerFromLayout, questionFromLayout;
    TextView answerUser, questionUser;
    ImageView deleteIcon;
}
