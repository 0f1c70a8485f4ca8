/*
 * Fetches one page of advice suggestions of a given type for a disease and turns each returned row
 * into a SuggestBean for a SuggestListView. The request carries the user id and token from Token,
 * the type, the disease id, a fixed page size of 10 and the page index. On success every "cntlist"
 * row becomes a bean with its content and tag "1", meaning unselected, and the list goes to
 * getDataSucced. An unsuccessful reply shows the server message, and a transport failure calls
 * getDataFail.
 */
package com.valteza.doctor.Activity.Order.DiagnosisSuggest;

import android.content.Context;

import com.valteza.doctor.Bean.SuggestBean;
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

public class SuggestListPresenter extends BasePresenter {
    private SuggestListView view;

    public SuggestListPresenter(Context context, SuggestListView view) {
        super(context, view);
        this.view = view;
    }

    public void getSuggestList(String type, int pageIndex, String diseId) {
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        params.put("type", type);
        params.put("diseId", diseId);
        params.put("pageSize", "10");
        params.put("pageIndex", pageIndex);
        BusinessClient.post("https://api.example/advicelist.json", params, new MyHttpResponseHandler() {
            private List<Map<String, String>> maps = new ArrayList<>();
            // Each call builds a new handler and therefore a new list, so beans from one page
            // never carry into the next.
            private List<SuggestBean> suggestBeans = new ArrayList<>();

            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    maps = response.getListData("cntlist");
                    for (Map<String, String> map : maps) {
                        SuggestBean suggestBean = new SuggestBean();
                        suggestBean.setContent(Util.toString(map.get("content")));
                        suggestBean.setTag("1");
                        suggestBeans.add(suggestBean);
                    }
                    view.getDataSucced(suggestBeans);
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
