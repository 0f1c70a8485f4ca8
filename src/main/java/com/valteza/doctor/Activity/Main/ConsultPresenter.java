/*
 * Sends the doctor-screen requests for a ConsultView. getdoctorInfo posts the stored user id and
 * token and turns a success reply into a Consult for getdoctorsucced. updatestatus posts one
 * switch change and echoes its type and status to updatestatesucced. A reply that is not a success
 * shows the server message through the view, while a transport failure runs the base handler and
 * then the matching fail callback. Both calls are asynchronous and report only through the view.
 */
package com.valteza.doctor.Activity.Main;

import android.content.Context;

import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Http.MyHttpResponseHandler;
import com.valteza.doctor.MV.BasePresenter;
import com.valteza.doctor.MV.BusinessClient;
import com.valteza.doctor.MV.Response;
import com.valteza.doctor.Utils.Util;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class ConsultPresenter extends BasePresenter {
    private ConsultView view;
    public ConsultPresenter(Context context, ConsultView view) {
        super(context, view);
        this.view = view;
    }
    public void getdoctorInfo(){
        RequestParams params  = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        BusinessClient.post("https://app2.clinic-service.example/doctorInfo/mainPage.json",params,new MyHttpResponseHandler() {
            private String hasDoctor = "";
            @Override
            public void onMyResponse(Response response) {
                // Success builds a new Consult rather than updating an existing one, so the view
                // receives a snapshot of this reply only. Each field is read as a string and
                // passed through Util.toString before being set.
                if (response.isSucceed()) {
                    Consult consulttemp = new Consult();
                    consulttemp.setUserId(Util.toString(response.getString("userId")));
                    consulttemp.setOnline(Util.toString(response.getString("online")));
                    consulttemp.setIsSign(Util.toString(response.getString("isSign")));
                    consulttemp.setCallSwitch(Util.toString(response.getString("callSwitch")));
                    consulttemp.setHeadPic(Util.toString(response.getString("headPic")));
                    consulttemp.setName(Util.toString(response.getString("name")));
                    consulttemp.setPhone(Util.toString(response.getString("phone")));
                    consulttemp.setQrcode(Util.toString(response.getString("qrcode")));
                    consulttemp.setEvaluate(Util.toString(response.getString("evaluate")));
                    consulttemp.setSignNum(Util.toString(response.getString("signNum")));
                    consulttemp.setPosition(Util.toString(response.getString("position")));
                    consulttemp.setAccId(Util.toString(response.getString("accId")));
                    consulttemp.setAccPwd(Util.toString(response.getString("accPwd")));
                    consulttemp.setToken(Util.toString(response.getString("token")));
                    consulttemp.setHospitalId(Util.toString(response.getString("hospitalId")));
                    view.getdoctorsucced(consulttemp);
                }else {
                    view.showToastMessage(response.getMsg());
                }
            }
            // Calls the base handler first, then tells the view the load failed.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                view.getdoctorfail();
            }
        });
    }
    /**
     * type and status are final so the callback can hand exactly the sent values back to the view.
     */
    public void updatestatus(final String type, final String status){
        RequestParams params  = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        //1=是否在线, 2=是否开放电话问诊开关, 3=是否在线开放家庭医生签约
        params.put("type",type );
        //	1=是, 0=否
        params.put("status",status );
        BusinessClient.post("https://app2.clinic-service.example/doctorInfo/switch.json",params,new MyHttpResponseHandler() {
            @Override
            public void onMyResponse(Response response) {
                // Keeps no state here; the view repaints from the echoed pair.
                if (response.isSucceed()) {
                    view.updatestatesucced(type,status);
                }else {
                    view.showToastMessage(response.getMsg());
                }
            }
            // Transport failure: the view is told through updatestatefail and no switch is
            // repainted.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                view.updatestatefail();
            }
        });
    }
}
