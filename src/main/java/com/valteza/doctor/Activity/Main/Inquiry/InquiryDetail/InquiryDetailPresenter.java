/*
 * Sends the two network requests behind the questionnaire screen through BusinessClient and
 * reports the results to an InquiryDetailView. getInqDet posts the user id, token and diseId, then
 * turns each entry of the reply's "quslist" into an InquiryDetail. qusoperate posts a delete
 * request for one question id.
 */
package com.valteza.doctor.Activity.Main.Inquiry.InquiryDetail;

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

public class InquiryDetailPresenter extends BasePresenter{

    private InquiryDetailView view;
    public InquiryDetailPresenter(Context context, InquiryDetailView view) {
        super(context, view);
        this.view = view;
    }

    public void getInqDet(String diseId){
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        params.put("diseId",diseId);
        BusinessClient.post("https://app.clinic-service.example/disequs.json", params, new MyHttpResponseHandler() {
            // Each getInqDet call creates a new handler, so this list starts empty for every
            // request and results never pile up across reloads.
            private List<InquiryDetail> inquiryDetails = new ArrayList<>();
            private List<Map<String, String>> maps = new ArrayList<>();
            @Override
            public void onMyResponse(Response response) {
                // An unsuccessful reply calls no view method, so the screen keeps its current list
                // and shows no message.
                if (response.isSucceed()){
                    maps = response.getListData("quslist");
                    for (Map<String, String> map : maps) {
                        InquiryDetail inquiryDetail = new InquiryDetail();
                        // Each field comes from the map key of the same name, passed through
                        // Util.toString; isshow is left for the activity to set.
                        inquiryDetail.setContent(Util.toString(map.get("content")));
                        inquiryDetail.setQusId(Util.toString(map.get("qusId")));
                        inquiryDetail.setIsSys(Util.toString(map.get("isSys")));
                        inquiryDetail.setType(Util.toString(map.get("type")));
                        inquiryDetail.setOptions(Util.toString(map.get("options")));
                        inquiryDetails.add(inquiryDetail);
                    }
                    view.getinqDet(inquiryDetails);

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                // On a transport failure the base handler's onFailure runs first, and then the
                // view is told.
                super.onFailure(statusCode, headers, responseBody, throwable);
                view.getinqDetFail();
            }
        });
    }

    public void qusoperate(String qusId){
        RequestParams params = new RequestParams();
        params.add("userId", Token.getUserId());
        params.add("token", Token.getToken());
        // An optype of "3" with a qusId is the request the activity sends after a delete is
        // confirmed; the remaining fields go out as empty strings.
        params.add("optype","3");
        params.add("qusId",qusId);
        params.add("diseId","");
        params.add("type","");
        params.add("options","");
        params.add("content","");
        BusinessClient.post("https://app.clinic-service.example/qusoperate.json", params, new MyHttpResponseHandler(){

            @Override
            public void onMyResponse(Response response) {
                // Three outcomes: success reloads through DeleQuestionSucced, a refused request
                // shows the server's message, and a network failure shows the view's fixed
                // delete-failed toast.
                if (response.isSucceed()){
                    view.DeleQuestionSucced();
                }else {
                    view.showToastMessage(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBody, throwable);
                view.DeleQuestionFail();
            }
        });
    }
}
