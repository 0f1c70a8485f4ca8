/*
 * Requests one page of the user's withdrawal records and maps each returned entry to a
 * WithDrawBean for WithDrawView. outlaylist posts user id, token, page size and page number. The
 * anonymous handler copies the bank, holder, amount, time and status fields when the response
 * succeeds, shows the server message when it does not, and signals getdepositfail when the request
 * itself fails.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.WithdrawList;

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

public class WithDrawPresenter extends BasePresenter {
    private WithDrawView view;
    public WithDrawPresenter(Context context,WithDrawView view) {
        super(context, view);
        this.view = view;
    }
    public void outlaylist(int pageIndex) {
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        // Ten rows per page; pageIndex is the 1-based page from the screen.
        params.put("pageSize", "10");
        params.put("pageIndex", pageIndex);
        BusinessClient.post("https://app2.example/wallet/outlay.json", params, new MyHttpResponseHandler(view) {
            private List<Map<String,Object>> maps = new ArrayList<>();
            // Each call builds its own handler and list, so one page's rows never mix with
            // another's.
            private List<WithDrawBean> withDrawBeans=new ArrayList<>();

            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    maps = response.getObjectListData("outlay");
                    for(Map<String,Object> map : maps){
                        WithDrawBean withDrawBean = new WithDrawBean();
                        withDrawBean.setBankName(Util.toString(map.get("bankName")));
                        withDrawBean.setBankNo(Util.toString(map.get("bankNo")));
                        withDrawBean.setDoctorName(Util.toString(map.get("doctorName")));
                        // The money entry must be a Double for this cast; a value of 100 is shown
                        // as 100.0.
                        withDrawBean.setMoney(""+(Double)map.get("money"));
                        withDrawBean.setStartTime(Util.toString(map.get("startTime")));
                        withDrawBean.setStatus(Util.toString(map.get("status")));
                        withDrawBeans.add(withDrawBean);
                    }
                    view.getdepositsucced(withDrawBeans);
                } else {
                    // On a reported failure only a toast appears; the screen's page number keeps
                    // its increment.
                    view.showToastMessage(response.getMsg());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(statusCode, headers,bytes, throwable);
                // After the base handling, the view steps its page number back.
                view.getdepositfail();
            }
        });
    }
}
