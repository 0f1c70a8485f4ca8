/*
 * Sends two authenticated POSTs through BusinessClient, each carrying userId and token from Token.
 * getMedicalEnd ends a record: on status "1" it opens EvaluateActivity with the hospital and
 * record ids, otherwise it calls the view's isFail. getupdateStatus posts an order's new status
 * and ignores the reply. Transport failures for both go to FastHttpResponseHandler's own
 * onFailure.
 */
package com.valteza.doctor.Receive;

import android.content.Context;
import android.content.Intent;

import com.valteza.doctor.Activity.Usercentre.Evaluate.EvaluateActivity;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.MV.BasePresenter;
import com.valteza.doctor.MV.BusinessClient;
import com.valteza.doctor.MV.FastHttpResponseHandler;
import com.valteza.doctor.MV.Response;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class xmppPresenter extends BasePresenter {

	private Context context;
	private xmppView view;

	public xmppPresenter(Context context, xmppView view) {
		// The base presenter receives nulls; this class keeps its own context and view for the
		// callbacks below.
		super(null, null);
		this.context = context;
		this.view = view;
	}

	public void getMedicalEnd(final String hosId, final String recId) {
		RequestParams params = new RequestParams();
		params.put("userId", Token.getUserId());
		params.put("token", Token.getToken());
		params.put("recId", recId);
		// hosId is not sent to the server; it is only forwarded to EvaluateActivity on success.
		BusinessClient.post("https://app.example/medicalend.json", params, new FastHttpResponseHandler() {
			private String hasDoctor = "";

			@Override
			public void onResponse(Response response) {
				if ("1".equals(response.getStatus())) {
					Intent intent = new Intent(context, EvaluateActivity.class);
					intent.putExtra("hosId", hosId);
					intent.putExtra("recId", recId);
					// Needed because the context may come from a broadcast receiver rather than an
					// activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else {
					view.isFail();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				super.onFailure(statusCode, headers, responseBody, throwable);
			}

		});
	}

	public void getupdateStatus(final String orderId, final String status) {
		RequestParams params = new RequestParams();
		params.put("userId", Token.getUserId());
		params.put("token", Token.getToken());
		params.put("orderId", orderId);
		params.put("status", status);
		// The response body is not inspected, so callers learn nothing about whether the status
		// change took effect.
		BusinessClient.post("https://app.example/order/updateStatus.json", params, new FastHttpResponseHandler() {

			@Override
			public void onResponse(Response response) {

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				super.onFailure(statusCode, headers, responseBody, throwable);
			}

		});
	}

}
