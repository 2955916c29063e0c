package com.bm.yyzj.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

class PromptImageListener implements com.nostra13.universalimageloader.core.d.a {

    final PromptInfoResponseListener owner;

    PromptImageListener(PromptInfoResponseListener promptInfoResponseListener) {
        this.owner = promptInfoResponseListener;
    }

    @Override
    public void a(String s, View view) {

    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        ((ImageView) view).setImageBitmap(bitmap);
    }

    @Override
    public void a(String s, View view, FailReason failReason) {

    }

    @Override
    public void b(String s, View view) {

    }
}
