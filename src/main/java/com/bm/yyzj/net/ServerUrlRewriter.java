package com.bm.yyzj.net;

import com.android.volley.toolbox.HurlStack;

/**
 * Points the app's fixed server address at the one named by the system property yyzj.server, when set.
 */
public class ServerUrlRewriter implements HurlStack.UrlRewriter {

	private static final String fixedServer = "http://203.0.113.10:8080";

	public static String rewrite(String url) {
		String server = System.getProperty("yyzj.server");
		return server == null ? url : url.replace(fixedServer, server);
	}

	@Override
	public String rewriteUrl(String originalUrl) {
		return rewrite(originalUrl);
	}
}
