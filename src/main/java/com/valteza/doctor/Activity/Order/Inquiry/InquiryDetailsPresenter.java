/*
 * Loads the question-and-answer entries of one medical record and hands them to an
 * InquiryDetailsView. The post carries the user id, the token, the record id and a fixed "qryType"
 * of "1". On success each "quslist" row's "content" becomes a question and its "answer" the
 * answer, in server order, and the list goes to fillData. An unsuccessful reply shows its message,
 * and a transport failure calls getDataFail.
 */
package com.valteza.doctor.Activity.Order.Inquiry;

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

public class InquiryDetailsPresenter extends BasePresenter {
    private InquiryDetailsView view;

    public InquiryDetailsPresenter(Context context, InquiryDetailsView view) {
        super(context, view);
        this.view = view;
    }

    public void getInquiryDetails(String recId) {
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        params.put("recId", recId);
        params.put("qryType","1");
        BusinessClient.post("https://api.example/medicaldetail.json", params, new MyHttpResponseHandler() {
            // A new handler is built on each call, so this list starts empty for every request.
            private ArrayList<InquiryBean> datas = new ArrayList<>();
            private List<Map<String, String>> maps = new ArrayList<>();

            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    maps = response.getListData("quslist");
                    for (Map<String, String> map : maps) {
                        InquiryBean bean = new InquiryBean();
                        bean.setQuestion(Util.toString(map.get("content")));
                        bean.setAnswer(Util.toString(map.get("answer")));
                        datas.add(bean);
                    }

                    view.fillData(datas);
                } else {
                    view.showToastMessage(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                view.getDataFail();
            }
        });
    }
}
