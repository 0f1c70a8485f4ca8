/*
 * Talks to the wallet API for the card picker: one call fetches the user's withdrawal methods, the
 * other submits a withdrawal. Both send the stored userId and token, and both report back only
 * through the PayWayView passed in. A business error becomes a toast with the server message, and
 * a transport failure calls getdoctorfail.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.ChoicePayWay;

import android.content.Context;

import com.valteza.doctor.Activity.Usercentre.MyPurse.CollectionMethods.BankBean;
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

/**
 * @包名 com.valteza.doctor.Activity.Usercentre.MyPurse.ChoicePayWay
 * @类名 PayWayPresenter
 * @描述 选择收款方式
 */
public class PayWayPresenter extends BasePresenter {
    private PayWayView view;

    public PayWayPresenter(Context context, PayWayView view) {
        super(context, view);
        this.view=view;
    }

    /**
     * 获取银行的列表
     */
    public void lunch() {
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        BusinessClient.post("https://app2.wallet-api.example/wallet/outlayType.json", params, new MyHttpResponseHandler(view) {
            // These lists belong to the handler instance, which is created fresh on every lunch
            // call, so each load starts from an empty list.
            private List<Map<String, String>> maps = new ArrayList<>();
            private List<BankBean> bankBeans=new ArrayList<>();
            @Override
            public void onMyResponse(Response response){
                if(response.isSucceed()){
                    maps= response.getListData("outlayType");
                    // Each map in the "outlayType" array becomes one BankBean. Server keys differ
                    // from the bean fields: "bankNo" is stored as the bank id and "doctorName" as
                    // the doc name.
                    for(Map<String,String> map:maps){
                        BankBean bean = new BankBean();
                        bean.setBankName(Util.toString(map.get("bankName")));
                        bean.setBankId(Util.toString(map.get("bankNo")));
                        bean.setPicUrl(Util.toString(map.get("picUrl")));
                        bean.setColor(Util.toString(map.get("color")));
                        bean.setOutlayId(Util.toString(map.get("outlayId")));
                        bean.setDocName(Util.toString(map.get("doctorName")));
                        bean.setEditor(true);
                        bankBeans.add(bean);
                    }
                    // The whole list is handed over at once, after every row has been converted.
                    view.getdoctorsucced(bankBeans);
                }else {
                    view.showToastMessage(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(statusCode, headers, bytes, throwable);
                view.getdoctorfail();
            }
        });
    }

    /**
     * 提交提现申请
     * @param outLayId
     * @param num
     */
    public void outlayInsert(final String outLayId,final String num){//银行卡提现
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        // outlayId identifies the method chosen from the list call, and money is the balance
        // string exactly as the activity passed it.
        params.put("outlayId",outLayId);
        params.put("money",num);
        BusinessClient.post("https://app2.wallet-api.example/wallet/outlayInsert.json",params,new MyHttpResponseHandler(view){
            @Override
            public void onMyResponse(Response response) {
                if(response.isSucceed()){
                        // The raw status string is passed through unchanged; the activity treats
                        // only "1" as success.
                        view.outLayInsert(response.getStatus());
                }else{
                    view.showToastMessage(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(statusCode, headers, bytes, throwable);
                // A transport failure reuses the list-loading failure callback rather than a
                // withdrawal-specific one.
                view.getdoctorfail();
            }
        });
    }
}
