/*
 * Fetches one page of the user's income records and turns each returned map into a ComeInBean for
 * ComeInView. lunch posts user id, token, page size and page number. The anonymous handler
 * converts the income array when the response succeeds, shows the server message when it reports
 * failure, and calls getincomefail only when the request itself fails.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.InComeList;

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

public class ComeInPresenter extends BasePresenter{
    private ComeInView view;
    public ComeInPresenter(Context context,ComeInView view) {
        super(context, view);
        this.view = view;
    }
    public void lunch(int pageIndex) {
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        // Page size is fixed at ten rows; pageIndex is the caller's 1-based page.
        params.put("pageSize", "10");
        params.put("pageIndex", pageIndex);
        BusinessClient.post("https://app2.example/wallet/income.json", params, new MyHttpResponseHandler(view) {
            // A new handler, with new lists, is made per call, so each callback delivers only the
            // rows of its own page.
            private List<Map<String,Object>> maps = new ArrayList<>();
            private List<ComeInBean> comeInBeans=new ArrayList<>();
            private String cometype = "";

            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    maps = response.getObjectListData("income");
                    for(Map<String,Object> map : maps){
                        ComeInBean comeInBean = new ComeInBean();
                        comeInBean.setClientName(Util.toString(map.get("clientName")));
                        cometype = Util.toString(map.get("type"));
                        // Type codes map to labels: 1 gives image-text consultation, 2 phone
                        // consultation, and any other value signed service.
                        if("1".equals(cometype)){
                            comeInBean.setType("图文咨询");
                        }else if("2".equals(cometype)){
                            comeInBean.setType("电话咨询");
                        }else{
                            comeInBean.setType("签约服务");
                        }
                        // money is cast to Double, so the map must hold a Double there; 25.5
                        // becomes the text 25.5 and 25 becomes 25.0.
                        comeInBean.setMoney(""+(Double)map.get("money"));
                        comeInBean.setPayDate(Util.toString(map.get("payDate")));
                        comeInBeans.add(comeInBean);
                    }
                    view.getincomesucced(comeInBeans);
                } else {
                    // A reported failure only shows a toast; the activity's page number is not
                    // stepped back on this path.
                    view.showToastMessage(response.getMsg());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // Base failure handling runs first, then the view undoes its page increment.
                super.onFailure(statusCode, headers,bytes, throwable);
                view.getincomefail();
            }
        });
    }
}
