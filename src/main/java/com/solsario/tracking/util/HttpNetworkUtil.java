package com.solsario.tracking.util;

import android.content.Context;

import com.solsario.tracking.config.ConstConfig;
import com.solsario.tracking.listener.IHttpListener;
import com.solsario.tracking.sdk.XmlDataUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Sends requests to ConstConfig.ServerUrl on one background thread, in the order they were made.
 */
public class HttpNetworkUtil {
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

	/**
	 * Posts obj as JSON. A post that fails is kept in "tracking_failure" for the heartbeat to send
	 * again.
	 */
	public static void post(final Context context, final String api, final JSONObject obj, final IHttpListener listener) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				request(context, api, obj, listener);
			}
		});
	}

	public static void get(final String api, final IHttpListener listener) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				request(null, api, null, listener);
			}
		});
	}

	/**
	 * A POST when obj is given, else a GET. Only a 2xx answer whose body is a JSON object succeeds.
	 */
	private static void request(Context context, String api, JSONObject obj, IHttpListener listener) {
		int status = 0;
		Throwable error = null;
		JSONObject result = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(ConstConfig.ServerUrl + api).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (obj != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				out.write(obj.toString().getBytes("UTF-8"));
				out.close();
			}
			status = conn.getResponseCode();
			if (status / 100 == 2) {
				Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
				result = new JSONObject(scanner.hasNext() ? scanner.next() : "");
			}
			conn.disconnect();
		} catch (Exception e) {
			error = e;
		}
		if (result != null) {
			listener.onSuccess(status, result);
			return;
		}
		if (context != null) {
			try {
				JSONObject record = new JSONObject();
				record.put("api", api);
				record.put("payload", obj);
				XmlDataUtil.addString(context, "tracking_failure", UUID.randomUUID().toString(), record.toString());
			} catch (Exception e) {}
		}
		listener.onFailure(error, error != null ? error.toString() : "HTTP " + status);
	}
}
