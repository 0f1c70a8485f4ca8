/*
 * Fetches one page of a client's case records from the server and reports it to a CaseHistoryView.
 * lunch posts the user id, token, paging values and client id, then turns each entry of the
 * response's medicalist array into a CaseHistoryBean. A successful response goes to
 * getcasehistorysucced. An unsuccessful one shows a toast and calls getcasehistoryfail, and a
 * transport failure also calls it after the base handler's own handling.
 */
package com.valteza.doctor.Activity.PatientDetial;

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

public class CaseHistoryPresenter extends BasePresenter {
    private CaseHistoryView view;

    public CaseHistoryPresenter(Context context, CaseHistoryView view) {
        super(context, view);
        this.view = view;
    }

    public void lunch(int pageIndex, String clientId) {
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        params.put("pageSize", 1001);
        params.put("pageIndex", pageIndex);
        params.put("clientId", clientId);
        params.put("qryType", "1");

        BusinessClient.post("https://api.example/medicalist.json", params, new MyHttpResponseHandler(view) {
            private List<Map<String, String>> maps = new ArrayList<>();
            // Each lunch call builds a new handler and so a fresh list, which keeps one page's
            // records from mixing with another's.
            private List<CaseHistoryBean> caseHistorys = new ArrayList<>();

            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    maps = response.getListData("medicalist");
                    for (Map<String, String> map : maps) {
                        CaseHistoryBean caseHistory = new CaseHistoryBean();
                        // Each field is copied from the map entry with the same key, passed
                        // through Util.toString.
                        caseHistory.setRecId(Util.toString(map.get("recId")));
                        caseHistory.setHosName(Util.toString(map.get("hosName")));
                        caseHistory.setClinicDate(Util.toString(map.get("clinicDate")));
                        caseHistory.setDctName(Util.toString(map.get("dctName")));
                        caseHistory.setDescr(Util.toString(map.get("descr")));
                        caseHistory.setType(Util.toString(map.get("type")));
                        caseHistorys.add(caseHistory);
                    }
                    view.getcasehistorysucced(caseHistorys);
                } else {
                    // An unsuccessful response is shown as having no more data; in
                    // CaseHistoryActivity the fail callback then steps a later page back and
                    // closes the refresh indicator.
                    view.showToastMessage("没有更多数据");
                    view.getcasehistoryfail();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The base handler runs first, then the view is told, so it can undo its page step
                // and close the refresh indicator.
                super.onFailure(statusCode, headers, responseBody, error);
                view.getcasehistoryfail();
            }
        });

    }
}
