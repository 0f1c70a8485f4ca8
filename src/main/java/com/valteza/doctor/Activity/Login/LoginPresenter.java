/*
 * Sends the verification code request and the login request through BusinessClient.post and
 * reports results back through LoginView. Each request has two outcomes: onMyResponse for a server
 * reply, split on isSucceed, and onFailure for transport errors, which first runs the base
 * handler's failure handling. On a successful login the certificate list and the doctorInfo map
 * are copied into static Token setters, and then the stored "READ" preference decides whether the
 * view opens the disclaimer or the main flow.
 */
package com.valteza.doctor.Activity.Login;

import android.content.Context;

import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Http.MyHttpResponseHandler;
import com.valteza.doctor.MV.BasePresenter;
import com.valteza.doctor.MV.BusinessClient;
import com.valteza.doctor.MV.Response;
import com.valteza.doctor.Utils.SharedPreferencesUtils;
import com.valteza.doctor.Utils.Util;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class LoginPresenter extends BasePresenter {
    private LoginView loginView;
    private Context context;

    public LoginPresenter(Context context, LoginView view) {
        super(context, view);
        this.loginView = view;
        this.context=context;
    }

    /**
     * Asks the server to send a verification code to phone. Every failure path ends in
     * getVerificationCodeFail, so the view can re-enable its button.
     */
    public void getVerificationCode(String phone){
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        BusinessClient.post("https://api.example/vericode.json", params,new MyHttpResponseHandler(loginView) {
            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()){
                    loginView.getVerificationCode();
                }else {
                    loginView.getVerificationCodeFail();
                    loginView.showToastMessage(response.getMsg());
                }

            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                loginView.getVerificationCodeFail();
            }
        });
    }

    public void login(String phone, String checkCode,String inviteCode){
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("checkCode", checkCode);
        params.put("inviteCode", inviteCode);
        BusinessClient.post("https://api.example/dlogin.json", params,new MyHttpResponseHandler(loginView) {
            @Override
            public void onMyResponse(Response response) {
                // Only a succeeded reply is parsed; otherwise the server message is shown as a
                // toast.
                if (response.isSucceed()){
                    Map<String,Object> doctorInfo = response.getMap("doctorInfo");
                    List<Map<String,Object>> certificate = response.getObjectListData("certificate");
                    // Certificates are optional: a missing or empty list leaves the stored
                    // certificate ID and URL strings unchanged, and it also keeps setCertificate
                    // from trimming an empty buffer.
                    if (certificate!=null && certificate.size()>0){
                        setCertificate(certificate);
                    }
                    // This call also triggers navigation, so it runs after the certificates are
                    // stored.
                    setUserInfoData(doctorInfo);
                }else {
                    loginView.showToastMessage(response.getMsg());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                loginView.loginfail();
            }
        });
    }

    /**
     * Each entry adds its picId and picUrl plus a trailing comma, and the final substring drops
     * the last character; for two entries a buffer like "x,y," becomes "x,y". The caller must pass
     * a non-empty list, because an empty buffer would make substring(0, -1) throw.
     */
    private void setCertificate(List<Map<String,Object>> certificate) {
        StringBuffer certificateStrID = new StringBuffer();
        StringBuffer certificateStrUrl = new StringBuffer();
        for (Map<String,Object> map :certificate){
            certificateStrID.append(Util.toString(Util.toInteger(map.get("picId"))+","));
            certificateStrUrl.append(Util.toString(map.get("picUrl")+","));
        }
        String certificateID = certificateStrID.substring(0,certificateStrID.length() - 1);
        String certificateUrl = certificateStrUrl.substring(0,certificateStrUrl.length() - 1);
        Token.setCertificateID(certificateID);
        Token.setCertificateUrl(certificateUrl);
    }

    /**
     * Each value is turned into a string by appending "", so a missing key is stored as the text
     * "null", not a Java null. The "hospital" field is stored through setAddress.
     */
    private void setUserInfoData(Map<String,Object> userInfo) {
        Token.setUserId(userInfo.get("userId")+"");
        Token.setPhone(userInfo.get("phone")+"");
        Token.setName(userInfo.get("name")+"");
        Token.setHeadPic(userInfo.get("headPic")+"");
        Token.setSex(userInfo.get("sex")+"");
        Token.setBirth(userInfo.get("birth")+"");
        Token.setIdNo(userInfo.get("idNo")+"");
        Token.setCity(userInfo.get("city")+"");
        Token.setAddress(userInfo.get("hospital")+"");
        Token.setToken(userInfo.get("token")+"");
        Token.setAccId(userInfo.get("accId")+"");
        Token.setAccPwd(userInfo.get("accPwd")+"");
        Token.setOnline(userInfo.get("online")+"");
        Token.setIsSign(userInfo.get("isSign")+"");
        Token.setCallSwitch(userInfo.get("callSwitch")+"");
        Token.setQrcode(userInfo.get("qrcode")+"");
        Token.setIsPass(userInfo.get("isPass")+"");
        Token.setWtId(userInfo.get("wtId")+"");
        // "READ" defaults to "0", so until DisclaimerActivity has saved "1" on this device, every
        // successful login goes to the disclaimer.
        String read = SharedPreferencesUtils.getParam(context,"READ","0");
        if ("1".equals(read)){
            loginView.intentMainActivity();
        }else {
            loginView.intentDisclaimerActivity();
        }
    }
}
