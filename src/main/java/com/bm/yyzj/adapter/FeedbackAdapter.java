/*
 * Binds FeedBackData items to list_item_feedback rows in a SwipeListView. A row counts as answered
 * when its answer text is neither null nor empty. Answered rows show the answer in the replied
 * style; unanswered rows hide the answer area and show the pending style. Every bind attaches a
 * FeedbackDeleteListener for the row's position, and rows slide in when Dictionary.enabled is set.
 */
package com.bm.yyzj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.yyzj.R;
import com.bm.yyzj.bean.FeedBackData;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.List;

/**
 * 意见反馈适配器
 */
public class FeedbackAdapter extends BaseAdapter {
    private List<FeedBackData> feedbacks;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Package-private so FeedbackDeleteListener can close and dismiss rows on it.
     */
    SwipeListView listView;

    public FeedbackAdapter(Context context, List<FeedBackData> feedbacks, SwipeListView listView) {
        inflater = LayoutInflater.from(context); // LayoutInflater加载布局
        this.feedbacks = feedbacks;
        this.context = context;
        this.listView = listView;
    }

    public int getCount() {
        return this.feedbacks.size(); // 返回List中数据的个数
    }

    /**
     * getItem and getItemId give null and 0 for every position.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        final FeedbackViewHolder holder;
        if (convertView == null) {
            holder = new FeedbackViewHolder();
            convertView = inflater.inflate(R.layout.list_item_feedback, null);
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
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_list_delete);
            convertView.setTag(holder);
        } else {
            holder = (FeedbackViewHolder) convertView.getTag();
        }
        // 设置问题标题
        holder.title.setText(feedbacks.get(position).title);
        // TextUtils.isEmpty covers both null and "", so either value takes the unanswered branch.
        // Each branch sets the answer area's visibility, praise background, status text and icon,
        // since a recycled row may carry the other state.
        if (!TextUtils.isEmpty(feedbacks.get(position).answer)) {
            holder.answerLayout.setVisibility(View.VISIBLE);
            //设置答案
            holder.answer.setText(feedbacks.get(position).answer);
            holder.praiseLayout.setBackgroundResource(R.drawable.praise_bg);
            holder.praiseNumber.setText("已反馈");
            holder.praiseIcon.setImageResource(R.drawable.bingou);
        } else {
            // 未解答
            holder.answerLayout.setVisibility(View.GONE);
            holder.praiseLayout.setBackgroundResource(R.drawable.no_praise_bg);
            holder.praiseNumber.setText("未反馈");
            holder.praiseIcon.setImageResource(R.drawable.no_answer_icon);
        }
        // Unlike ExpertQuestionAdapter's mode check, this listener is set for every row. It is
        // replaced on each bind, so the captured position matches the row.
        holder.deleteIcon.setOnClickListener(new FeedbackDeleteListener(this, position));
        if (com.bm.yyzj.config.Dictionary.enabled) {
            // Replays on each getView call, including recycled rows.
            YoYo.with(Techniques.SlideInUp).duration(1000L).playOn(convertView);
        }
        return convertView;
    }

}
