/*
 * Sends a doctor's diagnosis result for one record, together with a list of typed advice entries,
 * to the server and reports the outcome to a DiagnosisSuggestView. It builds form parameters with
 * the current user id and token from Token, serialises the beans into a JSON array and posts them
 * through BusinessClient. A successful reply calls getDataSucced, an unsuccessful reply shows the
 * server message as a toast, and a transport failure calls getDataFail.
 */
package com.valteza.doctor.Activity.Order.DiagnosisSuggest;

import android.content.Context;

import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Http.MyHttpResponseHandler;
import com.valteza.doctor.MV.BasePresenter;
import com.valteza.doctor.MV.BusinessClient;
import com.valteza.doctor.MV.Response;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosisSuggestPresenter extends BasePresenter {
    private DiagnosisSuggestView view;

    public DiagnosisSuggestPresenter(Context context, DiagnosisSuggestView view) {
        super(context, view);
        this.view = view;
    }

    /**
     * Each bean becomes one object with "type" and "content" keys in the "advices" array, in list
     * order; an empty list still sends an empty array.
     */
    public void updateSuggest(String recId, String result, List<DiagnosisSuggestBean> beans) {
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        params.put("recId", recId);
        params.put("result", result);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < beans.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", beans.get(i).getType());
                jsonObject.put("content", beans.get(i).getContent());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("advices", jsonArray);
        BusinessClient.post("https://api.example/sentmdcresult.json", params, new MyHttpResponseHandler() {
            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    view.getDataSucced();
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
