/*
 * Logs how one event's request ended, tagged with the event name. Successes go through LogUtil.d,
 * which writes only in debug mode. Failures go through LogUtil.w, which always writes.
 */
package com.solsario.tracking.listener;

import android.content.Context;

import com.solsario.tracking.util.LogUtil;

import org.json.JSONObject;

/**
 * Logs the outcome of an event's request under the event's name.
 */
public class TrackingHttpListener implements IHttpListener {
	private final String m_event;

	public TrackingHttpListener(Context context, String event) {
		m_event = event;
	}

	@Override
	public void onSuccess(int statusCode, JSONObject obj) {
		LogUtil.d("TrackingIO", m_event + " succeeded: " + statusCode + " " + obj);
	}

	@Override
	public void onFailure(Throwable t, String desc) {
		// desc is either the exception's text or "HTTP <status>" when the server answered without
		// a 2xx JSON body.
		LogUtil.w(m_event + " failed: " + desc);
	}
}
