/*
 * Callback that receives one string result through onResult.
 */
package com.bm.yyzj.utils;

public interface StringCallback {
	public void onResult(String result);
}
