/*
 * Reads and writes keys in the app-wide private preferences file named psywindow.
 */
package com.cynovan.psywindow.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	private SharedPreferences sp;

	private SharedPreferencesUtil(Context context) {
		sp = context.getApplicationContext().getSharedPreferences("psywindow", Context.MODE_PRIVATE);
	}

	/**
	 * Builds a new wrapper on each call; all of them share one file and hold only the application
	 * context.
	 */
	public static SharedPreferencesUtil getInstance(Context context) {
		return new SharedPreferencesUtil(context);
	}

	public String getString(String key) {
		return sp.getString(key, null);
	}

	public void saveString(String key, String value) {
		// commit writes to disk before returning, on the calling thread.
		sp.edit().putString(key, value).commit();
	}

	public void saveBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public boolean contains(String key) {
		return sp.contains(key);
	}
}
