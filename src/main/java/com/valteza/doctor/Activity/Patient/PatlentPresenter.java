/*
 * Fetches one page of patients from the server and turns the reply into Patient objects for a
 * PatlentView. getpatient posts the user id and token from Token, the page number, a fixed page
 * size of 10, a name filter and the type through BusinessClient. The anonymous handler copies each
 * row of the clientlist data into a Patient field by field and hands the list to getpatientsucced.
 * A refused reply shows the server message and hands on the still-empty list, and a transport
 * failure calls getpatientfail.
 */
package com.valteza.doctor.Activity.Patient;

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

public class PatlentPresenter extends BasePresenter {

    private PatlentView view;

    public PatlentPresenter(Context context, PatlentView view) {
        super(context, view);
        this.view = view;
    }

    /**
     * Each call builds a new handler, so the lists it fills belong to that one request and
     * overlapping calls share no rows.
     */
    public void getpatient(int pageIndex, String name, String type) {
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        params.put("pageIndex", Util.toString(pageIndex));
        params.put("pageSize", "10");
        params.put("name", name);
        params.put("type", type);
        BusinessClient.post("https://api.clinic.example/clientInfo/list.json", params, new MyHttpResponseHandler() {

            private List<Patient> patients = new ArrayList<>();
            private List<Map<String, String>> maps = new ArrayList<>();

            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    maps = response.getListData("clientlist");
                    // Every value passes through Util.toString before it reaches a setter, and the
                    // server key accId feeds setAccid.
                    for (Map<String, String> map : maps) {
                        Patient patient = new Patient();
                        patient.setCid(Util.toString(map.get("cid")));
                        patient.setIsSign(Util.toString(map.get("isSign")));
                        patient.setHeadPic(Util.toString(map.get("headPic")));
                        patient.setName(Util.toString(map.get("name")));
                        patient.setSex(Util.toString(map.get("sex")));
                        patient.setAge(Util.toString(map.get("age")));
                        patient.setRemark(Util.toString(map.get("remark")));
                        patient.setAccid(Util.toString(map.get("accId")));
                        patient.setIstalk(Util.toString(map.get("istalk")));
                        patients.add(patient);
                    }
                    view.getpatientsucced(patients);
                } else {
                    // A non-success reply shows the server message and hands on no rows, so a
                    // refresh in progress finishes.
                    view.showToastMessage(response.getMsg());
                    view.getpatientsucced(patients);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                // The superclass handling runs first; then the view is told, so it can restore its
                // page number and finish the refresh.
                super.onFailure(statusCode, headers, responseBody, throwable);
                view.getpatientfail();
            }
        });
    }

}
