/*
 * Shows label strings and, together with LabelHandler, runs a pulse animation across them. getView
 * records each row's TextView in views. Once views holds as many entries as getCount, it posts
 * message 1 after 3 s, and LabelHandler then keeps pulsing a random recorded label. Newly inflated
 * rows also shake once.
 */
package com.bm.yyzj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.yyzj.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签适配器
 */
public class LabelAdapter extends BaseAdapter {
    private List<String> labels;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds one TextView per distinct inflated row, so with recycling it grows only to the number
     * of row views ever created; the pulse starts only if that number reaches getCount.
     */
    List<View> views;

    /**
     * Swaps the list only; it neither calls notifyDataSetChanged nor clears views.
     */
    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    @SuppressLint("ResourceAsColor")
    public final Handler handler = new LabelHandler(this);

    public LabelAdapter(Context context, List<String> labels) {
        inflater = LayoutInflater.from(context); // LayoutInflater加载布局
        this.labels = labels;
        this.context = context;
        views = new ArrayList<View>();
    }

    public int getCount() {
        return this.labels.size(); // 返回List中数据的个数
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        final LabelViewHolder holder;

        if (convertView == null) {
            holder = new LabelViewHolder();
            convertView = inflater.inflate(R.layout.list_item_label, null);
            holder.label = (TextView) convertView.findViewById(R.id.tv_item_lv);
            convertView.setTag(holder);
            // Plays only on inflation, so recycled rows do not shake again.
            YoYo.with(Techniques.Shake).duration(1200L).playOn(convertView);
        } else {
            holder = (LabelViewHolder) convertView.getTag();
        }
        holder.label.setText(labels.get(position));
        // Each row's label is kept once; a recycled row's label is already there.
        if (!views.contains(holder.label)) {
            views.add(holder.label);
        }
        // once every label is shown, start the periodic pulse animation, unless it runs already
        if (views.size() == getCount() && !handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, 3 * 1000);
        }
        return convertView;
    }
}
