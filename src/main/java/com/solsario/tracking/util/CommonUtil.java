package com.solsario.tracking.util;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.solsario.tracking.sdk.Tracking;
import com.solsario.tracking.sdk.XmlDataUtil;

import java.util.List;

/**
 * 通用工具
 */
public class CommonUtil {
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static String getPackageName(Context context) {
		return context == null ? null : context.getPackageName();
	}

	/**
	 * The name of the running process with the given pid, or null when there is none.
	 */
	public static String getProcessName(Context context, int pid) {
		if (context == null)
			return null;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes == null)
			return null;
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.pid == pid)
				return process.processName;
		}
		return null;
	}

	/**
	 * The device id, or "" where the READ_PHONE_STATE permission is missing or there is none.
	 */
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getAndroid(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Registers an account and creates a role that this device has not kept yet, as setRegister
	 * and setCreateRole keep them.
	 */
	public static void checkAccountAndRole(Context context, String account, String roleId) {
		if (isNullOrEmpty(XmlDataUtil.getString(context, "tracking_account", account, ""))) {
			Tracking.setRegister(account);
		}
		if (isNullOrEmpty(XmlDataUtil.getString(context, "tracking_role", account + "_" + roleId, ""))) {
			Tracking.setCreateRole(account, roleId);
		}
	}
}
