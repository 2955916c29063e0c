/*
 * Turns a Volley error into a message from string resources: timeouts say the server is down,
 * server and auth failures read the response, network and no-connection failures say there is no
 * internet, and anything else gets the general error text.
 */
package com.bm.yyzj.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.bm.yyzj.R;
import com.google.gson.Gson;

import java.util.Map;

public class ErrorMessages {
	public static String getErrorMessage(Object error, Context context) {
		if (error instanceof TimeoutError) {
			return context.getResources().getString(R.string.general_server_down);
		} else if (isServerError(error)) {
			return getNetworkErrorMessage(error, context);
		} else if (isNetworkError(error)) {
			return context.getResources().getString(R.string.general_no_internet);
		} else {
			return context.getResources().getString(R.string.general_error);
		}
	}

	private static boolean isNetworkError(Object error) {
		return (error instanceof NetworkError) || (error instanceof NoConnectionError);
	}

	private static boolean isServerError(Object error) {
		return (error instanceof ServerError) || (error instanceof AuthFailureError);
	}

	private static String getNetworkErrorMessage(Object error, Context context) {
		// The cast holds because only ServerError and AuthFailureError reach this method, and both
		// are Volley errors.
		NetworkResponse response = ((VolleyError) error).networkResponse;
		String result;
		if (response != null) {
			// For 404, 422 and 401 the body is read as a JSON string map and its "error" value is
			// returned, e.g. {"error":"text"} yields "text"; any other status code gets the
			// server-down text.
			switch (response.statusCode) {
				case 404:
				case 422:
				case 401:
					try {
						Map<String, String> errorsMap = new Gson().fromJson(
								new String(response.data),
								new MapTypeToken().getType());
						if ((errorsMap != null) && errorsMap.containsKey("error")) {
							result = errorsMap.get("error");
						} else {
							result = context.getResources().getString(R.string.general_error);
						}
					} catch (Exception exp) {
						exp.printStackTrace();
						result = context.getResources().getString(R.string.general_error);
					}
					break;
				default:
					result = context.getResources().getString(R.string.general_server_down);
					break;
			}
		} else {
			result = context.getResources().getString(R.string.general_error);
		}
		return result;
	}
}
