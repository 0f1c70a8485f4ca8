/*
 * Sends the create-or-update request for an inquiry question to the server and reports the outcome
 * to the NewInquiryView. qusoperate posts the user id and token from Token together with the
 * activity's fields. On a successful response it passes the returned qusId to
 * InsterOrUpdateAnswer; on a non-success response it only shows the server's message; on a
 * transport failure it calls InsterOrUpdateAnswerFail.
 */
package com.valteza.doctor.Activity.Main.Inquiry.NewInquiry;

import android.content.Context;

import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Http.MyHttpResponseHandler;
import com.valteza.doctor.MV.BasePresenter;
import com.valteza.doctor.MV.BusinessClient;
import com.valteza.doctor.MV.Response;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class NewInquiryPresenter extends BasePresenter {
    private NewInquiryView view;

    public NewInquiryPresenter(Context context, NewInquiryView view) {
        super(context, view);
        this.view = view;
    }


    /**
     * Every argument is passed through as it is; an empty qusId or options is still sent as a
     * parameter.
     */
    public void qusoperate(String optype, String qusId, String diseId,String type,String options,String content) {
        RequestParams params = new RequestParams();
        params.add("userId", Token.getUserId());
        params.add("token", Token.getToken());
        params.add("optype", optype);
        params.add("qusId", qusId);
        params.add("diseId", diseId);
        params.add("type", type);
        params.add("options", options);
        params.add("content", content);
        BusinessClient.post("https://app2.inquiry-api.example/qusoperate.json", params, new MyHttpResponseHandler() {
            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                   view.InsterOrUpdateAnswer(response.getString("qusId"));
                } else {
                    // The view is only shown a message here, and no InsterOrUpdateAnswer callback
                    // runs.
                    view.showToastMessage(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // The base handler runs before the view is told, so the view's failure handling
                // comes last.
                view.InsterOrUpdateAnswerFail();
            }
        });
    }
}
