/*
 * Handles the first banner reply from HomeFragment.loadBanners. When status is "0" and a list is
 * present, it calls showBanners, which fetches the same list again for
 * AdvertisementResponseListener to display; otherwise it shows a long failure toast.
 */
package com.bm.yyzj.fragment;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.android.volley.Response;
import com.bm.yyzj.bean.BaseData;

class BannerListResponseListener implements Response.Listener<BaseData> {

    final HomeFragment owner;

    BannerListResponseListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onResponse(BaseData response) {

        if (response.data != null && response.status.equals("0") &&
                response.data.list != null) {
			owner.showBanners();
        } else {
            Toast.makeText(owner.getActivity(), "广告加载失败", Toast.LENGTH_LONG).show();
        }

    }
}
