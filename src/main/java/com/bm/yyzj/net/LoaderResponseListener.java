/*
 * Receives each parsed reply for a DataLoader and decides what reaches the caller. Status "0" is
 * passed on and, when caching is on, stored for a day; status "1" shows the server's msg or a
 * fixed notice, then is passed on as well. Replies with any other status reach no listener.
 */
package com.bm.yyzj.net;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.utils.ServerErrorToast;

class LoaderResponseListener implements Response.Listener {
    final DataLoader owner;

    LoaderResponseListener(DataLoader dataLoader) {
        owner = dataLoader;
    }

    @Override
    public void onResponse(Object response) {
        //解析数据前先判断是否成功
        if ("0".equals(((BaseData) response).status)) {
            if (owner.shouldCache) {
                // If the cached copy was already delivered, the network reply only refreshes the
                // cache.
                if (!owner.servedFromCache && owner.responseListener != null) {
                    owner.responseListener.onResponse(response);
                }
                // Entries live 60 × 60 × 24 = 86400 seconds; execute sets cacheMode to 1, so the
                // branch using the params key is the one taken.
                if (owner.cacheMode == 0) {
                    //缓存时去掉URL后的参数
                    YyzjApplication.getInstance().getCache().put(
                            owner.stripQuery(owner.url), (BaseData) response, 60 * 60 * 24);
                } else {
                    //带参数存到缓存中
                    YyzjApplication.getInstance().getCache().put(
                            owner.buildCacheKey(owner.url, owner.params), (BaseData) response, 60 * 60 * 24);
                }
            } else {
                // 直接显示数据
                if (owner.responseListener != null) {
                    owner.responseListener.onResponse(response);
                }
            }
        } else if ("1".equals(((BaseData) response).status)) {
            //服务器返回错误，弹出提示
            if (!TextUtils.isEmpty(((BaseData) response).msg)) {
                ServerErrorToast.showServerMessage(owner.context, ((BaseData) response).msg);
            } else {
                Toast.makeText(owner.context, "服务器数据不正确！", Toast.LENGTH_SHORT).show();
            }
            if (owner.responseListener != null) {
                owner.responseListener.onResponse(response);
            }
        }
    }
}
