/*
 * Renders the prompt reply requested by HomeFragment.reloadPrompt. On status "0" with promptInfo
 * present, it stores promptInfo in the fragment, starts loading the image path into promptImage
 * through the shared image loader, and sets careForText to the prompt title. Otherwise it shows a
 * long failure toast.
 */
package com.bm.yyzj.fragment;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.android.volley.Response;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.utils.ImageOptions;

/**
 * 温馨提示信息获取回调数据
 */
class PromptInfoResponseListener implements Response.Listener<BaseData> {

    final HomeFragment owner;

    PromptInfoResponseListener(HomeFragment homeFragment) {
        this.owner = homeFragment;
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onResponse(BaseData response) {

        if (response.data != null && response.status.equals("0") &&
                response.data.promptInfo != null) {
            // This is stored before display so that a later prompt click can pass it to
            // AdvertisementActivity.
            owner.promptInfo = response.data.promptInfo;

                String imageUrl = owner.promptInfo.image.path;

                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                            imageUrl,
                            owner.promptImage, ImageOptions.createImageOptions(), new PromptImageListener(this));

            //温馨提示title
            owner.careForText.setText(owner.promptInfo.title);

        } else {
            Toast.makeText(owner.getActivity(), "温馨提示加载失败", Toast.LENGTH_LONG).show();
        }

    }


}
