package com.solsario.tracking.util;

import android.util.Log;

import com.solsario.tracking.config.ConstConfig;

/**
 * d and i write only in debug mode; w always.
 */
public class LogUtil {
	private static final String TAG = "TrackingIO";

	public static void d(String tag, String msg) {
		if (ConstConfig.DebugMode)
			Log.d(tag, msg);
	}

	public static void i(String msg) {
		if (ConstConfig.DebugMode)
			Log.i(TAG, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}
}
