/*
 * Base handler for parsed server responses that treats status "1000" as the account being logged
 * in on another device. For that status it takes the context saved in Token and broadcasts a
 * go-to-login intent carrying a message and the status. Every response, "1000" included, is then
 * passed on to the subclass's onMyResponse.
 */
package com.valteza.doctor.Http;

import android.content.Context;
import android.content.Intent;

import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.MV.FastHttpResponseHandler;
import com.valteza.doctor.MV.IBaseView;
import com.valteza.doctor.MV.Response;

//用于处理doc服务端返回的response的json
public abstract class MyHttpResponseHandler extends FastHttpResponseHandler {

	public Context mcontext;
	private IBaseView view = null;

	public MyHttpResponseHandler() {
		super();
	}

	public MyHttpResponseHandler(IBaseView view) {
		super();
		this.view = view;
	}

	// 统一处理的事件每自定义一个这样的方法都需要添加
	public abstract void onMyResponse(Response response);

	@Override
	public void onResponse(Response response) {
		if ("1000".equals(response.getStatus())) {
			mcontext = Token.getMcontext();

			// mcontext must be set just above, since logOut sends the broadcast through it.
			logOut(response.getStatus());
		}

		onMyResponse(response);

	}

	// 退出登录通过广播的方式
	public void logOut(String status) {
		if ("1000".equals(status)) {
			String mess = "发现您的帐号在其它设备上登录,请重新登录";
			Intent intent = new Intent();
			intent.setAction("com.dididoctordoctor.gotologin");
			intent.putExtra("message", mess);
			intent.putExtra("msgType", status);
			mcontext.sendBroadcast(intent);

		}
	}
}
