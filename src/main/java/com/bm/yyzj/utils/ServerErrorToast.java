/*
 * Shows a toast for a server reply shaped like prefix_code, mapping the number after the first
 * underscore to a fixed message.
 */
package com.bm.yyzj.utils;

import android.content.Context;
import android.widget.Toast;

public class ServerErrorToast {

	/**
	 * 显示服务器端提示语
	 * @param msg
	 */
	public static void showServerMessage(Context context, String msg) {
		String message = "";

		String[] msgName = msg.split("_");

		// A reply with no underscore gets the generic bad-data toast instead.
		if(msgName.length < 2){
			Toast.makeText(context, "服务器回复数据出错！", Toast.LENGTH_SHORT).show();
			return;
		}

		// Integer.valueOf throws NumberFormatException if the second segment is not a number. For
		// example, "err_7" gives code 7.
		int errorCode =  Integer.valueOf(msgName[1]);

		switch (errorCode) {
			case 1:
				message = "服务器异常";
				break;
			case 2:
				message = "服务器异常";
				break;
			case 3:
				message = "地区选择错误";
				break;
			case 4:
				message = "原密码错误"; 
				break;
			case 5:
				message = "用户不存在";
				break;
			case 6:
				message = "问题不存在"; 
				break;
			case 7:
				message = "用户名或密码错误";
				break;
			case 8:
				message = "帖子不存在";
				break;
			case 9:
				message = "该知识已收藏过";
				break;
			case 11:
				message = "该问题已点赞过";
				break;
			case 12:
				message = "该用户已被禁用";
				break;
			case 10:
			default:
				break;
		}

		// Code 10 shows nothing, while any other unlisted code shows a toast with empty text.
		if(errorCode == 10){
			return;
		}

		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
