/*
 * Writes the home-tab counts from a successful count reply. The doctor number is put in front of
 * doctorText's current text. The question number is put in front of questionNumText's text, and
 * that number prefix is styled italic, yellow and 1.2 times larger. A failed reply shows a long
 * toast.
 */
package com.bm.yyzj.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.Toast;

import com.android.volley.Response;
import com.bm.yyzj.R;
import com.bm.yyzj.bean.BaseData;

/**
 * 问题数量获取成功
 */
class QuestionCountResponseListener implements Response.Listener<BaseData> {

    final HomeFragment owner;

    QuestionCountResponseListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onResponse(BaseData response) {


        if (response.data != null && response.status.equals("0")) {
            String doctorNum = response.data.doctorNumber;
            String questionNum = response.data.questionNumber;


            // The label's existing text serves as the suffix, so the view must still hold only
            // that label when this runs.
            owner.doctorText.setText(doctorNum + owner.doctorText.getText().toString());


            String questionText = questionNum + owner.questionNumText.getText().toString(); //问题数量
            // All three spans cover indices 0 to questionNum.length(), so for "128" followed by
            // the label only the first three characters are styled. The colour span is
            // EXCLUSIVE_INCLUSIVE, so text inserted right after the number would also turn yellow.
            SpannableStringBuilder spStr = new SpannableStringBuilder(questionText);
            //斜体化
            spStr.setSpan(new StyleSpan(Typeface.ITALIC), 0, questionNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 颜色黄色
            spStr.setSpan(new ForegroundColorSpan(owner.getResources().getColor(R.color.yellow)),
                    0, questionNum.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            //字体放大
            spStr.setSpan(new RelativeSizeSpan(1.2f), 0, questionNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            owner.questionNumText.setText(spStr);
        } else {
            Toast.makeText(owner.getActivity(), "数据加载失败", Toast.LENGTH_LONG).show();
        }

    }
}
