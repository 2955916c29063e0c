/*
 * Returns the MD5 of a string's UTF-8 bytes as 32 uppercase hex digits, or null if hashing throws,
 * which includes a null input.
 */
package com.bm.yyzj.utils;

import java.security.MessageDigest;

public class Md5Util {
	public static String md5(String plain) {
		StringBuffer buffer = new StringBuffer(32);
		String md5 = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(plain.getBytes("utf-8"));
			for (int a = 0; a < digest.length; ++a) {
				// Adding 0x100 forces three hex digits, so substring(1,3) keeps a leading zero:
				// byte 0x0A gives "10A", which becomes "0A".
				buffer.append((Integer.toHexString(0x0100+(digest[a] & 0x00FF)).toUpperCase().substring(1,3)));
			}
		} catch (Exception e) {
			return md5;
		}
		md5 = buffer.toString();
		return md5;
	}
}
