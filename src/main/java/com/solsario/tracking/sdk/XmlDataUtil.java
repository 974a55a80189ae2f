/*
 * Small static wrappers over private SharedPreferences. Each call opens the preferences file named
 * by its file argument and reads or writes one key. Writes go through apply, so they are visible
 * to reads at once but reach disk asynchronously.
 */
package com.solsario.tracking.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Keeps the SDK's state in SharedPreferences; each method's file names the preferences file.
 */
public class XmlDataUtil {
	private static SharedPreferences prefs(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static void addString(Context context, String file, String key, String value) {
		prefs(context, file).edit().putString(key, value).apply();
	}

	public static String getString(Context context, String file, String key, String defValue) {
		// Returns defValue when the key is absent from the file.
		return prefs(context, file).getString(key, defValue);
	}

	public static void addLong(Context context, String file, String key, long value) {
		prefs(context, file).edit().putLong(key, value).apply();
	}

	/**
	 * Returns every entry in the file; callers test emptiness or size, for example of pending
	 * records in tracking_failure.
	 */
	public static Map<String, ?> getAll(Context context, String file) {
		return prefs(context, file).getAll();
	}

	public static void remove(Context context, String file, String key) {
		prefs(context, file).edit().remove(key).apply();
	}
}
