/*
 * Wraps one private SharedPreferences file. Reads default to "" and false, and each write uses its
 * own editor and a synchronous commit.
 */
package com.bm.yyzj.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("CommitPrefEdits")
public class PrefsHelper {
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	public PrefsHelper(Context context, String prefsName) {
		preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public void putString(String key, String value) {
		// commit blocks until the value is written to disk, so calls on the main thread wait for
		// file I/O.
		editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void putBoolean(String key, boolean value) {
		editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

}
