/*
 * Posts feedback text with the user's id and token to the feedback endpoint and maps the reply to
 * FeedBackView. Success goes to backSucced, a declined reply becomes a toast of the server
 * message, and a transport failure goes to backfail.
 */
package com.valteza.doctor.Activity.Usercentre.Setting.FeedBack;

import android.content.Context;

import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Http.MyHttpResponseHandler;
import com.valteza.doctor.MV.BasePresenter;
import com.valteza.doctor.MV.BusinessClient;
import com.valteza.doctor.MV.Response;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class FeedBackPresenter extends BasePresenter {

    private FeedBackView view;
    public FeedBackPresenter(Context context, FeedBackView view) {
        super(context, view);
        this.view = view;
    }

    public void feedback(String content) {
        RequestParams params = new RequestParams();

        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        params.put("content", content);
        // qryType is always sent as the fixed string "1".
        params.put("qryType","1");

        BusinessClient.post("https://api.clinic.example/feedBack.json", params, new MyHttpResponseHandler() {
            @Override
            public void onMyResponse(Response response) {
                if(response.isSucceed()){
                    view.backSucced();
                }else{
                    view.showToastMessage(response.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The base handler's failure handling runs before backfail, which adds its own
                // failure toast.
                super.onFailure(statusCode, headers, responseBody, error);
                view.backfail();
            }
        });
    }
}
