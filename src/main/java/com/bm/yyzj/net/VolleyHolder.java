/*
 * Holds the app's one Volley request queue; init must run before getQueue, which otherwise throws
 * IllegalStateException. init backs the queue with a disk cache under YYZJ/cache on external
 * storage and a HurlStack given a ServerUrlRewriter.
 */
package com.bm.yyzj.net;

import android.content.Context;
import android.os.Environment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class VolleyHolder {

	private static RequestQueue requestQueue;

	public synchronized static RequestQueue getQueue() {
        if (requestQueue == null)
            throw new IllegalStateException("Not initialized");
        return requestQueue;
    }

    /** 初始化网络 */
    public static void init(Context context) {
    	File rootDir = Environment.getExternalStorageDirectory();
		File cacheDir = new File(rootDir, "YYZJ/cache");
		if (!cacheDir.exists()) {
			cacheDir.mkdir();
		}
        DiskBasedCache cache = new DiskBasedCache(
				cacheDir, 10 * 1024 * 1024);
        BasicNetwork network = new BasicNetwork(
                new HurlStack(new ServerUrlRewriter()));
        requestQueue = new RequestQueue(cache, network);
        requestQueue.start();
    }
}
