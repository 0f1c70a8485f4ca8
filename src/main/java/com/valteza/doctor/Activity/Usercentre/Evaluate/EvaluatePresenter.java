/*
 * Handles the evaluation screen's server calls. impresslist fetches the evaluations the doctor has
 * received, and submit posts the doctor's evaluation of a patient. Both send the current userId
 * and token from Token and report to EvaluateView asynchronously. A server-side error is shown as
 * a toast of the response message, and a transport failure gets its own callback or text.
 */
package com.valteza.doctor.Activity.Usercentre.Evaluate;

import android.content.Context;

import com.valteza.doctor.Activity.ConstantValue;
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
 * 评价列表、对患者评价
 */
public class EvaluatePresenter extends BasePresenter {
    private EvaluateView view;

    public EvaluatePresenter(Context context, EvaluateView view) {
        super(context, view);
        this.view = view;
    }

    /**
     * 评价列表
     */
    public void impresslist() {
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        BusinessClient.post(ConstantValue.impresslist, params, new MyHttpResponseHandler(view) {
            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    List<EvaluateBean> evaluateBeans = new ArrayList<>();
                    // If getObjectListData gives null, the loop is skipped and an empty list still
                    // reaches the view, which then clears its rows.
                    List<Map<String, Object>> maps = response.getObjectListData("impress");
                    if (maps != null) {
                        for (Map<String, Object> map : maps) {
                            EvaluateBean bean = new EvaluateBean();
                            // Values are read by key from each entry with no checks, so an entry
                            // missing keys still produces a bean.
                            bean.setClientName(Util.toString(map.get("clientName")));
                            bean.setContent(Util.toString(map.get("content")));
                            bean.setCreateTime(Util.toString(map.get("createTime")));
                            evaluateBeans.add(bean);
                        }
                    }
                    view.getimpresssucced(evaluateBeans);
                } else {
                    // A server-side error only shows a toast; getimpressfail is kept for transport
                    // failures below.
                    view.showToastMessage(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // The base handler runs first, then the view shows its own failure text.
                view.getimpressfail();
            }
        });
    }

    /**
     * 对患者评价
     */
    public void submit(String hosId, String recId, String content) {
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        params.put("hosId", hosId);
        params.put("recId", recId);
        params.put("content", content);
        BusinessClient.post(ConstantValue.evalute, params, new MyHttpResponseHandler(view) {
            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    // No result data is read; the view is simply told to finish.
                    view.submitsucced();
                } else {
                    view.showToastMessage(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Nothing is retried. The screen stays open, so the user can submit again.
                view.showToastMessage("评价失败");
            }
        });
    }
}
