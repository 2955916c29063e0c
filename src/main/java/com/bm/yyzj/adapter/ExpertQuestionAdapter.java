/*
 * Binds QuestionData items to list_item_newexpert rows inside a SwipeListView, in one of two modes
 * fixed at construction. Mode 0 hides the question source and wires each row's delete icon to an
 * ExpertDeleteListener for its position; any other mode shows who asked instead. Separately,
 * isAnswer "0" marks a question as answered and shows its answer, expert and praise count, while
 * any other value shows the unanswered style. ExpertViewHolder caches each row's views, so the
 * answered and unanswered branches set the same views.
 */
package com.bm.yyzj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.bean.QuestionData;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.List;

/**
 * 专家问题列表适配器
 */
public class ExpertQuestionAdapter extends BaseAdapter {
    private List<QuestionData> questions;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Fixed for the adapter's lifetime, so a recycled row never needs questionFromLayout made
     * visible again or its delete listener removed.
     */
    private int mode;
    /**
     * Package-private so ExpertDeleteListener can close and dismiss rows on it.
     */
    SwipeListView listView;


    public ExpertQuestionAdapter(Context context, List<QuestionData> questions,
                                 int mode, SwipeListView listView) {
        inflater = LayoutInflater.from(context); // LayoutInflater加载布局
        this.questions = questions;
        this.context = context;
        this.mode = mode;
        this.listView = listView;
    }

    public int getCount() {
        return this.questions.size(); // 返回List中数据的个数
    }

    /**
     * getItem and getItemId return null and 0 for every position; rows are bound directly from
     * questions.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        final ExpertViewHolder holder;

        if (convertView == null) {
            holder = new ExpertViewHolder();
            convertView = inflater.inflate(R.layout.list_item_newexpert, null);
            holder.title = (TextView) convertView
                    .findViewById(R.id.tv_question_title);
            holder.answer = (TextView) convertView
                    .findViewById(R.id.tv_answer_content);
            holder.praiseNumber = (TextView) convertView
                    .findViewById(R.id.tv_praise_number);
            holder.praiseIcon = (ImageView) convertView
                    .findViewById(R.id.iv_ispraise);
            holder.praiseLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_praise);
            holder.answerLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_answer);
            holder.answerFromLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_answerfrom);
            holder.questionFromLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_questionfrom);
            holder.answerUser = (TextView) convertView.findViewById(R.id.tv_answer_user);
            holder.questionUser = (TextView) convertView.findViewById(R.id.tv_question_user);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_list_delete);
            convertView.setTag(holder);
        } else {
            holder = (ExpertViewHolder) convertView.getTag();
        }

        holder.title.setText(questions.get(position).title);
        if (mode == 0) {
            holder.questionFromLayout.setVisibility(View.GONE);
            // A new listener is set on every bind, so a recycled row's icon always carries its
            // current position.
            holder.deleteIcon.setOnClickListener(new ExpertDeleteListener(this, position));
        } else {
            // When isAdmin is "0", the row shows fixed text; otherwise it shows region name,
            // common type name and user name, each prefixed with a space.
            if (questions.get(position).user.isAdmin.equals("0")) {
                holder.questionUser.setText("孕育之家");
            } else {
                holder.questionUser.setText(" " + questions.get(position).user.getRegion().name + " " + questions.get(position).user.getCommonType().name + " " + questions.get(position).user.name);
            }
        }

        if (questions.get(position).isAnswer.equals("0")) {
            holder.answer.setText(questions.get(position).answer);
            // The context is cast to BaseActivity for numberToHanzi, so this adapter needs a
            // BaseActivity as its context.
            holder.praiseNumber
                    .setText(((BaseActivity) context)
                            .numberToHanzi(questions.get(position).praises));
            holder.answerUser.setText(" " + questions.get(position).professor);
            holder.answerLayout.setVisibility(View.VISIBLE);
            holder.answerFromLayout.setVisibility(View.VISIBLE);
            holder.praiseLayout.setBackgroundResource(R.drawable.praise_bg);
            holder.praiseIcon.setImageResource(R.drawable.btn_praise_ok);


        } else {

            holder.answerLayout.setVisibility(View.GONE);
            holder.answerFromLayout.setVisibility(View.GONE);
            holder.praiseLayout.setBackgroundResource(R.drawable.no_praise_bg);
            holder.praiseNumber.setText("未解答");
            holder.praiseIcon.setImageResource(R.drawable.no_answer_icon);
        }
        /**
         * 带有动画效果的加载
         */
        if (com.bm.yyzj.config.Dictionary.enabled) {
            // Runs on every getView call, recycled rows included, so rows slide in again each time
            // they scroll into view while Dictionary.enabled is true.
            YoYo.with(Techniques.SlideInUp).duration(1000L).playOn(convertView);
        }
        return convertView;
    }



}
