/*
 * Sends a POST through the shared Volley queue and hands the parsed reply to the caller's
 * listeners, optionally serving a cached copy first. execute stores the listeners, URL and params
 * on the instance; LoaderResponseListener, LoaderErrorListener and LoaderHandler read those fields
 * when replies arrive, so a later execute on the same instance replaces them.
 */
package com.bm.yyzj.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.Response;
import com.bm.yyzj.YyzjApplication;

import java.util.Map;

public class DataLoader<T> {
  /** @param context 是否可以为null */
  public DataLoader(Context context) {
      this.context = context;
    }
/** @param context 是否可以为null */
  public DataLoader(Context context,boolean shouldCache) {
      this.shouldCache = shouldCache;
      this.context = context;
    }
  public DataLoader() {
  }

  Context context;
  /** 是否对服务器数据进行缓存 */
  boolean shouldCache = false;

  /** 缓存方式：0 去掉URL后的参数缓存，1 带参数缓存 */
  int cacheMode;

  /** 为true时已从缓存取得数据，网络数据不再回调 */
  boolean servedFromCache = true;

  Map<String, String> params;

  String url;

  /**
   * 在缓存URL的时候要去掉后面的参数
   */
  String stripQuery(String url) {
    // Cuts at the first "&"; for a URL without one, indexOf returns -1 and substring throws.
    return url.substring(0, url.indexOf("&"));
  }

  /** 生成缓存key */
  final String buildCacheKey(String uri, Map<String, String> params) {
    // Example: URL u with params {pageNum=1} gives "upageNum_1"; with several entries they follow
    // the map's iteration order.
    return uri + encodeParams(params);
  }

  private Response.ErrorListener createErrorListener() {
    return new LoaderErrorListener(this);
  }

  public String encodeParams(Map<String, String> params) {
    StringBuilder encodedParams = new StringBuilder();
    String result = "";
    if (!params.isEmpty()) {
      for (String key : params.keySet()) {
        encodedParams.append(key + "_" + params.get(key) + ",");
      }
      // Drops the trailing comma, e.g. "a_1,b_2," becomes "a_1,b_2".
      return encodedParams.substring(0, encodedParams.length() - 1);
    }
    return result;
  }

  public void execute(String url,
          final Map<String, String> params,
          final Class<T> clazz,
          Class<?> elementClazz,
          final Response.Listener<T> responseListener,
          final Response.ErrorListener errorListener) {
    GsonRequest<T> request = new GsonRequest<>(Request.Method.POST,
            url, params, clazz, elementClazz, createResponseListener(),
            createErrorListener());
    VolleyHolder.getQueue().add(request);
    this.errorListener = errorListener;
    this.responseListener = responseListener;
    this.clazz = clazz;
    this.url = url;
    // cacheMode is always 1 after execute, so replies are cached under the key built from the URL
    // plus params.
    this.cacheMode = 1;
    this.params = params;
    if (shouldCache) {
      Object cached = YyzjApplication.getInstance().getCache().get(buildCacheKey(url, params));
      if (cached != null) {
        // A cache hit reaches the caller one second later through the handler; servedFromCache
        // stays true, so the network reply then only refreshes the cache.
        Message msg = handler.obtainMessage(0, cached);
        handler.sendMessageDelayed(msg, 1000);
      } else {
        servedFromCache = false;
      }
    } else {
      servedFromCache = false;
    }

  }

  Response.ErrorListener errorListener;
  Response.Listener<T> responseListener;
  private Class<T> clazz;

  private Response.Listener<T> createResponseListener() {
    return new LoaderResponseListener(this);
  }

  private Handler handler = new LoaderHandler(this);

}
