/*
 * Static helpers keep boolean and int values under caller-given keys in one private preferences
 * file named by PREFS_NAME; every get returns the given default when the key is absent.
 * getSharedPrefsUtil creates one shared instance lazily under the class lock, though the other
 * members are all static.
 */
package com.talroro.control.base.sharedpre;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the e-book reader's settings (day/night mode, brightness) in one
 * SharedPreferences file.
 */
public class NPCommonEbookSharedPrefsUtil {

	private static final String PREFS_NAME = "npcommonebook_prefs";

	private static NPCommonEbookSharedPrefsUtil sSharedPrefsUtil;

	public static synchronized NPCommonEbookSharedPrefsUtil getSharedPrefsUtil() {
		if (sSharedPrefsUtil == null) {
			sSharedPrefsUtil = new NPCommonEbookSharedPrefsUtil();
		}
		return sSharedPrefsUtil;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void putValue(Context context, String key, boolean value) {
		// commit writes on the calling thread before it returns.
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static void putValue(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static boolean getValue(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static int getValue(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}
}
