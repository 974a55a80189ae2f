/*
 * Callback for one request: onSuccess takes a 2xx JSON answer, onFailure everything else.
 */
package com.solsario.tracking.listener;

import org.json.JSONObject;

/**
 * 网络请求回调
 */
public interface IHttpListener {
	void onSuccess(int statusCode, JSONObject obj);

	void onFailure(Throwable t, String desc);
}
