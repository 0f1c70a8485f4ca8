/*
 * Fetches one client's profile for the signed-in doctor and passes the result to a
 * PersonalDataView. Lunch posts the caller's userId and token from Token, plus the given clientId,
 * to the detail endpoint. On a successful response it copies seven text fields into a
 * PersonalDataBean and calls getpersonaldatasucced. A server-side refusal shows the server message
 * as a toast. A transport failure first runs the base handler's failure handling and then calls
 * getpersonaldatafail.
 */
package com.valteza.doctor.Activity.PatientDetial;

import android.content.Context;

import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Http.MyHttpResponseHandler;
import com.valteza.doctor.MV.BasePresenter;
import com.valteza.doctor.MV.BusinessClient;
import com.valteza.doctor.MV.Response;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class PersonalDataPresenter extends BasePresenter {
    private PersonalDataView view;
    public  PersonalDataPresenter(Context context,PersonalDataView view){
        super(context,view);
        this.view=view;
    }

    /**
     * Each call builds its own request and anonymous handler, so overlapping calls never share a
     * bean.
     */
    public void Lunch(String clientId){
        RequestParams params=new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token",Token.getToken());
        params.put("clientId",clientId);
        BusinessClient.post("https://api.backend.example/clientInfo/detail.json", params, new MyHttpResponseHandler(view) {

            // Belongs to this one request's handler and is filled only when the response succeeds.
            private PersonalDataBean personal = new PersonalDataBean();

            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    response.getMap("data");
                    // Concatenating "" turns each value into a String, and a null from getString
                    // becomes the four-character text "null".
                    personal.setName(response.getString("name")+"");
                    personal.setAge(response.getString("age") + "");
                    personal.setSex(response.getString("sex") + "");
                    personal.setHeadPic(response.getString("headPic") + "");
                    personal.setJob(response.getString("job") + "");
                    personal.setAllergicPill(response.getString("allergicPill") + "");
                    personal.setAllergicFood(response.getString("allergicFood") + "");
                    view.getpersonaldatasucced(personal);
                } else{
                    view.showToastMessage(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                // The base handling runs before the view is told, so anything it shows comes
                // first.
                super.onFailure(statusCode, headers, responseBytes, throwable);
                view.getpersonaldatafail();
            }
        });
    }
}
