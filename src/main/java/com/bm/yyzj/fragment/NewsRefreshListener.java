/*
 * Reloads when the header is pulled: pageNum 1 makes the reply replace the list instead of
 * appending.
 */
package com.bm.yyzj.fragment;

import com.bm.yyzj.view.OnHeaderRefreshListener;
import com.bm.yyzj.view.PullToRefreshView;

class NewsRefreshListener implements OnHeaderRefreshListener {
    final NewsFragment fragment;

    NewsRefreshListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 新闻的刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        fragment.pageNum=1;
        fragment.loadNews(fragment.newsType);
    }
}
