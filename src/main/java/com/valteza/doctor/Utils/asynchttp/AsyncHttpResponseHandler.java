/*
 * Narrows loopj's text failure callback to just the throwable and the body, dropping the status
 * code and headers. The two-argument onFailure does nothing unless a subclass overrides it, while
 * onSuccess stays abstract.
 */
package com.valteza.doctor.Utils.asynchttp;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 文本形式的回调：onSuccess(statusCode, headers, content)，失败时 onFailure(error, content)。
 * 由 loopj 的 TextHttpResponseHandler 完成实际工作。
 */
public abstract class AsyncHttpResponseHandler extends TextHttpResponseHandler {

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		onFailure(throwable, responseString);
	}

	public void onFailure(Throwable error, String content) {

	}
}
