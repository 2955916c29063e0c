/*
 * Lets a web view load JavaScript from the app's assets: a request whose URL contains the
 * **injection** marker is answered with the asset named by the text after the marker.
 */
package com.bm.yyzj.activity;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;

class InjectionWebViewClient extends WebViewClient {

    private final WebViewActivity activity;

    InjectionWebViewClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url)
    {
        // The default response stays for every other URL, and also when the asset cannot be
        // opened.
        WebResourceResponse response = super.shouldInterceptRequest(view, url);
        if (url != null && url.contains("**injection**"))
        {
            // serve the asset named after the marker as JavaScript
            String assetPath = url.substring(url.indexOf("**injection**") + "**injection**".length(), url.length());
            try {
                // Example: a URL ending in "**injection**js/app.js" opens asset "js/app.js" and
                // serves it with the "application/javascript" type.
                response = new WebResourceResponse("application/javascript", "UTF8", activity.getAssets().open(assetPath));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response;
    }
}
