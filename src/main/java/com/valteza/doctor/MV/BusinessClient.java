/*
 * Sends every business POST through one static AsyncHttpClient, so all requests share its settings
 * and connection handling.
 */
package com.valteza.doctor.MV;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 业务接口请求，所有请求共用一个 AsyncHttpClient
 */
public class BusinessClient {

	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Requires a FastHttpResponseHandler, so replies arrive parsed as a Response.
	 */
	public static void post(String url, RequestParams params, FastHttpResponseHandler responseHandler) {
		client.post(url, params, responseHandler);
	}
}
