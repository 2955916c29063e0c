/*
 * Receives the online-status reply that HomeFragment requests only for users with a positive id;
 * it tests data and status and changes no fragment state.
 */
package com.bm.yyzj.fragment;

import android.annotation.SuppressLint;

import com.android.volley.Response;
import com.bm.yyzj.bean.BaseData;

class OnlineResponseListener implements Response.Listener<BaseData> {

    final HomeFragment owner;

    OnlineResponseListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onResponse(BaseData response) {

        if (response.data != null && response.status.equals("0")) {

        }

    }
}
