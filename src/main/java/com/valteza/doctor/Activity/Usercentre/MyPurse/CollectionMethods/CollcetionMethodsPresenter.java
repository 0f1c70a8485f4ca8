/*
 * Fetches the user's saved collection methods and deletes one by id, each as a POST with the
 * stored user id and token. lunch maps every entry of the response's outlayType list to a
 * BankBean, including its display color, logo url and outlayId, and passes the list to
 * getdoctorsucced. delete posts an outlayId and calls delFinish on success. Replies not marked
 * succeeded show their message as a toast, and transport failures from either request go to
 * getdoctorfail.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.CollectionMethods;

import android.content.Context;

import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Http.MyHttpResponseHandler;
import com.valteza.doctor.MV.BasePresenter;
import com.valteza.doctor.MV.BusinessClient;
import com.valteza.doctor.MV.Response;
import com.valteza.doctor.Utils.Util;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class CollcetionMethodsPresenter extends BasePresenter {
   private CollectionMethodsView view;
    public CollcetionMethodsPresenter(Context context, CollectionMethodsView view) {
        super(context, view);
        this.view=view;
    }
    public void lunch() {
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        BusinessClient.post("https://api.example/wallet/outlayType.json", params, new MyHttpResponseHandler(view) {

            private List<Map<String, String>> maps = new ArrayList<>();
            // Fresh per handler, and each lunch call makes a new handler, so a reload replaces the
            // list rather than extending it.
            private List<BankBean> bankBeans = new ArrayList<>();

            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    maps = response.getListData("outlayType");
                    for (Map<String,String> map : maps) {
                        BankBean bean = new BankBean();
                        bean.setBankName(Util.toString(map.get("bankName")));
                        // The bankNo value is stored in the bankId field; the list adapter shows
                        // getBankId as the card number, while deletion uses outlayId instead.
                        bean.setBankId(Util.toString(map.get("bankNo")));
                        bean.setPicUrl(Util.toString(map.get("picUrl")));
                        bean.setColor(Util.toString(map.get("color")));
                        bean.setOutlayId(Util.toString(map.get("outlayId")));
                        bean.setDocName(Util.toString(map.get("doctorName")));
                        // Every freshly loaded entry starts outside edit mode with nothing chosen,
                        // matching the activity after a delete, which leaves edit mode before
                        // reloading.
                        bean.setEditor(false);
                        bean.setIsChoice(false);
                        bankBeans.add(bean);
                    }
                    CollcetionMethodsPresenter.this.view.getdoctorsucced(bankBeans);
                } else {
                    CollcetionMethodsPresenter.this.view.showToastMessage(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                CollcetionMethodsPresenter.this.view.getdoctorfail();
            }
        });


    }

    /**
     * The argument is sent as outlayId; the activity passes BankBean.getOutlayId, not the card
     * number held in bankId.
     */
    public void delete(String bankId){

        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        params.put("outlayId", bankId);
        BusinessClient.post("https://api.example/wallet/delType.json", params, new MyHttpResponseHandler(view) {
            private List<Map<String, String>> maps = new ArrayList<>();
            private List<BankBean> bankBeans = new ArrayList<>();
            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    CollcetionMethodsPresenter.this.view.delFinish();
                } else {
                    CollcetionMethodsPresenter.this.view.showToastMessage(response.getMsg());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // A failed delete reports through the same callback as a failed list load.
                CollcetionMethodsPresenter.this.view.getdoctorfail();
            }
        });
    }
}
