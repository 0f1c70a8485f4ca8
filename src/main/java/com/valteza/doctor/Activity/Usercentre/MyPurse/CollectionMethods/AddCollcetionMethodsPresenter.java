/*
 * Loads the list of banks a card can be added under and submits a new card, each as a POST
 * carrying the stored user id and token. lunch turns every entry of the response's bankList into a
 * BankBean holding name and id, and hands the list to the view's succed. addCard sends the typed
 * card number with the chosen bank id and calls addSucessed on success. A reply not marked
 * succeeded shows its message as a toast, while a transport failure calls fail for the list or
 * shows a fixed toast for the add.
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

public class AddCollcetionMethodsPresenter extends BasePresenter {
    /**
     * Typed reference to the same view given to the base presenter, kept so the callbacks can call
     * the add-page methods.
     */
    private AddCollectionMethodsView view;

    public AddCollcetionMethodsPresenter(Context context, AddCollectionMethodsView view) {
        super(context, view);
        this.view = view;
    }

    public void lunch() {
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        BusinessClient.post("https://api.example/wallet/bankList.json", params, new MyHttpResponseHandler(view) {

            // Both lists belong to this handler instance, and lunch creates a new handler on every
            // call, so loading again starts from empty lists instead of appending to an earlier
            // result.
            private List<Map<String, String>> maps = new ArrayList<>();
            private List<BankBean> bankBeans = new ArrayList<>();

            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    maps = response.getListData("bankList");
                    for (Map<String,String> map : maps) {
                        BankBean bean = new BankBean();
                        bean.setBankName(Util.toString(map.get("bankName")));
                        bean.setBankId(Util.toString(map.get("bankId")));
                        bankBeans.add(bean);
                    }
                    // The list keeps the order of the response, which is the order the wheel will
                    // show.
                    AddCollcetionMethodsPresenter.this.view.succed(bankBeans);
                } else {
                    AddCollcetionMethodsPresenter.this.view.showToastMessage(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                AddCollcetionMethodsPresenter.this.view.fail();
            }
        });


    }

    /**
     * bankNo is the card number typed by the user and bankId must be one of the ids delivered by
     * lunch; on success only addSucessed is called, with no data returned.
     */
    public void addCard(String bankNo,String bankId){
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        params.put("bankNo",bankNo);//卡号
        params.put("bankId",bankId);//银行ID
        BusinessClient.post("https://api.example/wallet/addType.json", params, new MyHttpResponseHandler(view) {
            private List<Map<String, String>> maps = new ArrayList<>();
            private List<BankBean> bankBeans = new ArrayList<>();
            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    AddCollcetionMethodsPresenter.this.view.addSucessed();
                } else {
                    AddCollcetionMethodsPresenter.this.view.showToastMessage(response.getMsg());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                AddCollcetionMethodsPresenter.this.view.showToastMessage("添加银行卡失败，请稍后再试");

            }
        });
    }
}
