/*
 * Handles the first prompt reply from HomeFragment.loadPrompt. If status is "0" and promptInfo is
 * present, it calls reloadPrompt, whose reply PromptInfoResponseListener renders; otherwise it
 * shows a long failure toast.
 */
package com.bm.yyzj.fragment;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.android.volley.Response;
import com.bm.yyzj.bean.BaseData;

class PromptAvailableListener implements Response.Listener<BaseData> {

    final HomeFragment owner;

    PromptAvailableListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onResponse(BaseData response) {

        if (response.data != null && response.status.equals("0") &&
                response.data.promptInfo != null) {

			// This reply's promptInfo is not stored; the reloaded reply provides the value that is
			// shown.
			owner.reloadPrompt();

        } else {
            Toast.makeText(owner.getActivity(), "温馨提示加载失败", Toast.LENGTH_LONG).show();
        }

    }


}
