/*
 * Wraps one loopj AsyncHttpClient per instance and forwards POST requests to it. The answer comes
 * back later, asynchronously, through the handler.
 */
package com.valteza.doctor.Utils.asynchttp;

/**
 * 请求交给 loopj 的 AsyncHttpClient 执行
 */
public class AsyncHttpClient {

	private final com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();

	public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.post(url, params, responseHandler);
	}
}
