/*
 * Applies a festival-ad response to the shared YyzjApplication state. It swaps in a new
 * ImageDownloader for the response's image path. When that path is non-empty, it starts the
 * download, stores the festival start and end times in preferences and recomputes hasFestivalImage
 * from them. When the path is empty, it asks the new downloader to delete its cached file.
 */
package com.bm.yyzj;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.android.volley.Response;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.utils.ImageDownloader;

/**
 * Handles the festival advertisement response.
 */
class FestivalResponseListener implements Response.Listener<BaseData> {
    final YyzjApplication application;

    FestivalResponseListener(YyzjApplication application) {
        this.application = application;
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onResponse(BaseData response) {
        // Only data with status "0" is handled; any other response leaves the downloader and
        // hasFestivalImage as they were.
        if (response.data != null && response.status.equals("0")) {
            // The downloader is replaced before the path check because the empty-path branch also
            // needs an instance to call deleteCachedFile on.
            application.imageDownloader = new ImageDownloader(
                    response.data.festival.image.path);
            if (!TextUtils.isEmpty(response.data.festival.image.path)) {
                application.imageDownloader.startDownload();
                System.out.println("下载并保存图片");
                application.getPreferences().putString("startTime",
                        response.data.festival.startTime);
                application.getPreferences().putString("endTime",
                        response.data.festival.endTime);
                // The times are read back from preferences after being written, so checkFestival
                // receives the stored values rather than the raw response fields.
                String startTime = application.getPreferences().getString("startTime");
                String endTime = application.getPreferences().getString("endTime");
                // If checkFestival throws, hasFestivalImage keeps its previous value.
                try {
                    application.hasFestivalImage = application
                            .checkFestival(startTime, endTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                System.out.println("没有节日广告，或节日广告过期，删除原有图片");
                application.imageDownloader.deleteCachedFile();
            }
        }
    }
}
