/*
 * Handles the banner reply that HomeFragment.showBanners requests. If status is "0" and a list is
 * present, it replaces the fragment's advertisements and starts the banner pager with them;
 * otherwise it shows a long failure toast. The list is cleared before it is refilled, so repeated
 * replies do not stack entries.
 */
package com.bm.yyzj.fragment;

import android.annotation.SuppressLint;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.bm.yyzj.R;
import com.bm.yyzj.bean.BaseData;

/**
 * 广告图片获取数据正确响应.
 */
class AdvertisementResponseListener implements Response.Listener<BaseData> {

    final HomeFragment owner;

    AdvertisementResponseListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onResponse(BaseData response) {

        if (response.data != null && response.status.equals("0") &&
                response.data.list != null) {
            // The pager below is given this same list object, so clearing and refilling here is
            // what it sees.
            owner.advertisements.clear();
            owner.advertisements.addAll(response.data.list);

            Log.e("list.size()", "" + owner.advertisements.size());
            //图片数据加载成功再显示广告栏.
            if (owner.advertisements.size() != 0) {
                Log.e("list.get(0).image.path", owner.advertisements.get(0).image.path);
                // This runs only for a non-empty list, which also keeps the get(0) in the log
                // above from failing; 4000 is the interval argument the pager takes.
                owner.adViewPager.init(owner.getActivity(), 4000, owner.dotLayout, R.layout.ad_bottom_item,
                        R.id.ad_item_v, R.drawable.dot_focused, R.drawable.dot_normal, owner.advertisements);
            }
        } else {
            Toast.makeText(owner.getActivity(), "广告加载失败", Toast.LENGTH_LONG).show();
        }

    }
}
