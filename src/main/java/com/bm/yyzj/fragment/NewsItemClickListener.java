/*
 * Opens NewsDetailsActivity for a tapped row, passing the NewsData at that position in the
 * fragment's list as the "newsdetail" extra, then starts it from the fragment's activity.
 */
package com.bm.yyzj.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bm.yyzj.activity.MainActivity;
import com.bm.yyzj.activity.NewsDetailsActivity;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final NewsFragment fragment;

    NewsItemClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent();
        intent.putExtra("newsdetail", fragment.newsList.get(position));
        intent.setClass(fragment.getActivity(), NewsDetailsActivity.class);
        ((MainActivity) fragment.getActivity()).startActivity(intent);
    }
}
