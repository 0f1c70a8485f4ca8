/*
 * Fetches the details of one diagnosis record and hands them to DiagnosisDetailsView.
 * getInquiryDetails posts the signed-in user's id and token, together with recId, through
 * BusinessClient. The response handler turns the "advices" list into DiagnosisDetailsBean objects
 * and passes them, with the "result" text, to fillData. It shows the server message on a business
 * failure and calls getDataFail when the request itself fails.
 */
package com.valteza.doctor.Activity.Order.DiagnosisDetails;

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

/*
 * 诊疗建议详情Presenter
 */
public class DiagnosisDetailsPresenter extends BasePresenter {

    private DiagnosisDetailsView view;

    public DiagnosisDetailsPresenter(Context context, DiagnosisDetailsView view) {
        super(context, view);
        this.view = view;

    }

    public void getInquiryDetails(String recId) {
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        params.put("recId", recId);
        // qryType is always sent as the fixed value "1".
        params.put("qryType", "1");
        BusinessClient.post("https://app2.service.example/medicaldetail.json", params, new MyHttpResponseHandler() {
            // A new handler is created on each call, so these fields start empty for every request
            // and beans never carry over between calls.
            private String result = "";
            private ArrayList<DiagnosisDetailsBean> datas = new ArrayList<DiagnosisDetailsBean>();
            private List<Map<String, String>> maps = new ArrayList<>();

            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    result = response.getString("result");
                    maps = response.getListData("advices");
                    for (Map<String, String> map : maps) {
                        DiagnosisDetailsBean data = new DiagnosisDetailsBean();
                        // Each map value is converted with Util.toString before it is stored in
                        // the bean.
                        data.setType(Util.toString(map.get("type")));
                        data.setContent(Util.toString(map.get("content")));
                        datas.add(data);
                    }

                    view.fillData(datas, result);
                } else {
                    // A response that arrives but is not marked succeeded shows the server's
                    // message and never calls fillData, so the screen keeps only the header filled
                    // from the Intent.
                    view.showToastMessage(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The base handler's failure handling runs first; then the view is told the
                // request failed.
                super.onFailure(statusCode, headers, responseBody, error);
                view.getDataFail();
            }
        });
    }
}
