/*
 * Sends the two phone-change requests and reports the outcome to an EditPhoneView. updatephone
 * posts the new phone and code with the stored userId and token. A successful reply calls
 * updateSucced, a refusal toasts the server message, and a transport failure calls updatefail
 * after the base handler's handling. getVerificationCode posts only the phone number and, on
 * success, calls the view's getVerificationCode, which starts the countdown.
 */
package com.valteza.doctor.Activity.Usercentre;

import android.content.Context;

import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Http.MyHttpResponseHandler;
import com.valteza.doctor.MV.BasePresenter;
import com.valteza.doctor.MV.BusinessClient;
import com.valteza.doctor.MV.Response;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 修改手机号
 */
public class EditPhonePresenter extends BasePresenter {
    private EditPhoneView view;
    public EditPhonePresenter(Context context,EditPhoneView view){
        super(context,view);
        this.view =view;

    }

    public void updatephone(String phone,String checkCode){
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("checkCode", checkCode);
        params.put("userId",Token.getUserId());
        params.put("token",Token.getToken());
        // This handler is built without the view, while the code request below passes it in.
        BusinessClient.post("https://api.backend.example/doctorInfo/phoneUpdate.json", params, new MyHttpResponseHandler() {
            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    view.updateSucced();
                }
                else view.showToastMessage(response.getMsg());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                view.updatefail();
            }
        });
    }

    public void getVerificationCode(String phone) {
        // Carries no userId or token, only the number the code is sent to.
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        BusinessClient.post("https://api.backend.example/vericode.json", params, new MyHttpResponseHandler(view) {
            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    view.getVerificationCode();
                } else view.showToastMessage(response.getMsg());
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                // Base failure handling runs before the view shows its own failure toast.
                super.onFailure(statusCode, headers, responseBytes, throwable);
                view.getVerificationCodeFail();
            }
        });
    }
}
