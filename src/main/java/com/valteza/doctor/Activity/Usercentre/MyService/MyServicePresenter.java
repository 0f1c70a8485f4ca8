/*
 * Sends the current user's id and token to two JSON endpoints and reports the outcome to a
 * MyServiceView. updatestatus posts one switch change and, on success, echoes the same type and
 * flag back to the view. getdoctorInfo fetches the profile, copies its fields into a Consult and
 * hands it over. In both, a reply the server declines shows the server's message as a toast, while
 * a transport failure calls the view's fail method after the base handler's own failure handling.
 */
package com.valteza.doctor.Activity.Usercentre.MyService;

import android.content.Context;

import com.valteza.doctor.Activity.Main.Consult;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Http.MyHttpResponseHandler;
import com.valteza.doctor.MV.BasePresenter;
import com.valteza.doctor.MV.BusinessClient;
import com.valteza.doctor.MV.Response;
import com.valteza.doctor.Utils.Util;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class MyServicePresenter extends BasePresenter {


    private MyServiceView view;


    public MyServicePresenter(Context context, MyServiceView view) {
        super(context, view);

        this.view = view;
    }


    /**
     * type selects the switch ("2" or "3" from the activity), and isswitch is sent as "1" for on
     * and "0" for off. Both are final so the callback can echo them back unchanged.
     */
    public void updatestatus(final String type, final boolean isswitch) {

        RequestParams params = new RequestParams();

        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        params.put("type", type);
        String status;
        if(isswitch){
           status = "1";
        }else{
            status = "0";
        }
        params.put("status",status);

        BusinessClient.post("https://api.clinic.example/doctorInfo/switch.json", params, new MyHttpResponseHandler() {
            @Override
            public void onMyResponse(Response response) {
                // Only a confirmed change reaches updatestatesucced; a declined one leaves the
                // toggle as the user set it and only shows the message.
                if (response.isSucceed()) {
                    view.updatestatesucced(type,isswitch);
                } else {
                    view.showToastMessage(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // The base handler's failure handling has already run by this point, and the view
                // is told last.
                view.updatestatefail();
            }
        });
    }

    /**
     * Fetches the profile with the same credentials; the view receives a Consult only when the
     * server reports success.
     */
    public void getdoctorInfo() {
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        BusinessClient.post("https://api.clinic.example/doctorInfo/mainPage.json", params, new MyHttpResponseHandler() {
            private String hasDoctor = "";

            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    // Each field is read by its key from the reply and passed through
                    // Util.toString before being stored; the activity reads only callSwitch and
                    // isSign.
                    Consult consult = new Consult();
                    consult.setUserId(Util.toString(response.getString("userId")));
                    consult.setOnline(Util.toString(response.getString("online")));
                    consult.setIsSign(Util.toString(response.getString("isSign")));
                    consult.setCallSwitch(Util.toString(response.getString("callSwitch")));
                    consult.setHeadPic(Util.toString(response.getString("headPic")));
                    consult.setName(Util.toString(response.getString("name")));
                    consult.setPhone(Util.toString(response.getString("phone")));
                    consult.setQrcode(Util.toString(response.getString("qrcode")));
                    consult.setEvaluate(Util.toString(response.getString("evaluate")));
                    consult.setSignNum(Util.toString(response.getString("signNum")));
                    consult.setPosition(Util.toString(response.getString("position")));
                    consult.setAccId(Util.toString(response.getString("accId")));
                    consult.setAccPwd(Util.toString(response.getString("accPwd")));
                    consult.setToken(Util.toString(response.getString("token")));
                    view.getdoctorsucced(consult);
                } else {
                    view.showToastMessage(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                view.getdoctorfail();
            }
        });
    }
}
