/*
 * Loads the wallet summary for the current user and hands it to a MyPurseView. lunch posts the
 * stored userId and token. On success the top-level response fields are copied into a new MyPurse;
 * on a business error the server message is shown as a toast, and a transport failure calls
 * getpursefail.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse;

import android.content.Context;

import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Http.MyHttpResponseHandler;
import com.valteza.doctor.MV.BasePresenter;
import com.valteza.doctor.MV.BusinessClient;
import com.valteza.doctor.MV.Response;
import com.valteza.doctor.Utils.Util;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class MypursePresenter extends BasePresenter {

    private MyPurseView view;

    public MypursePresenter(Context context, MyPurseView view) {
        super(context, view);
        this.view = view;
    }

    public void lunch() {
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        BusinessClient.post("https://app2.wallet-api.example/wallet/detail.json", params, new MyHttpResponseHandler(view) {
            @Override
            public void onMyResponse(Response response){
                if(response.isSucceed()){
                    MyPurse myPurse = new MyPurse();
                    // Each value goes through Util.toString before it is stored, and every field,
                    // hasCard included, is kept as a string, so callers must parse any number or
                    // flag themselves.
                    myPurse.setAmount(Util.toString(response.getString("amount")));
                    myPurse.setBalance(Util.toString(response.getString("balance")));
                    myPurse.setMonth(Util.toString(response.getString("month")));
                    myPurse.setRemainTime(Util.toString(response.getString("remainTime")));
                    myPurse.setHasCard(Util.toString(response.getString("hasCard")));
                    view.getpursesucced(myPurse);
                }else {
                    view.showToastMessage(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // The base handler's failure handling runs first, and only then is the view told
                // that the load failed.
                super.onFailure(statusCode, headers, bytes, throwable);
                view.getpursefail();
            }
        });
    }
}
