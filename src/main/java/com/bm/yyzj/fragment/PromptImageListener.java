/*
 * Receives the image-loading callbacks for the prompt picture that PromptInfoResponseListener
 * starts. Only completion does anything: it sets the decoded bitmap on the view. Start, failure
 * and cancellation leave the view unchanged.
 */
package com.bm.yyzj.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

class PromptImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final PromptInfoResponseListener owner;

    PromptImageListener(PromptInfoResponseListener promptInfoResponseListener) {
        this.owner = promptInfoResponseListener;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    /**
     * The cast holds because displayImage is given promptImage, an ImageView, as its target.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        ((ImageView) view).setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
