/*
 * Loads more when the footer is pulled: increments the fragment's page number, then requests that
 * page for the current tab.
 */
package com.bm.yyzj.fragment;

import com.bm.yyzj.view.OnFooterRefreshListener;
import com.bm.yyzj.view.PullToRefreshView;

class NewsLoadMoreListener implements OnFooterRefreshListener {
    final NewsFragment fragment;

    NewsLoadMoreListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 新闻 加载更多
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        fragment.pageNum++;
        fragment.loadNews(fragment.newsType);
    }
}
