/*
 * Turns a successful HTTP reply into a Response and passes it to onResponse. The body is decoded
 * with the handler's charset. If building the Response throws, the error is logged and the same
 * onFailure path as a network failure is taken, so onResponse is reached only with a parsed
 * Response.
 */
package com.valteza.doctor.MV;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 把服务端返回的JSON转成 Response 交给 onResponse；返回内容不是JSON时走 onFailure。
 */
public abstract class FastHttpResponseHandler extends AsyncHttpResponseHandler {

	private static final String TAG = "FastHttpResponseHandler";

	public abstract void onResponse(Response response);

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Response response;
		try {
			// A null body is passed on as null text instead of being decoded.
			response = new Response(responseBody == null ? null : new String(responseBody, getCharset()));
		} catch (Exception e) {
			Log.e(TAG, "返回内容无法解析", e);
			// Subclass overrides of onFailure also run here, so they must cope with a success
			// statusCode and a parse exception as the error.
			onFailure(statusCode, headers, responseBody, e);
			return;
		}
		onResponse(response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Log.w(TAG, "请求失败, statusCode:" + statusCode, error);
	}
}
