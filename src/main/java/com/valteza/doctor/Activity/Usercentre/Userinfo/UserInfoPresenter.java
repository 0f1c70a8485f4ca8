/*
 * Loads and saves the signed-in doctor's profile through two POST requests that carry the userId
 * and token held by Token. getuserinfo turns a successful response into a Userinfo and a Hospital
 * list and hands both to the view. updateuserinfo posts the edited fields and, on success, copies
 * name, sex and city into Token before telling the view. In both methods, a status other than
 * success shows the server message as a toast, and a request failure reaches onFailure, which runs
 * the parent handling and then the view's fail callback.
 */
package com.valteza.doctor.Activity.Usercentre.Userinfo;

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
 * 个人信息：获取和修改
 */
public class UserInfoPresenter extends BasePresenter {
    private UserInfoView view;

    public UserInfoPresenter(Context context, UserInfoView view) {
        super(context, view);
        this.view = view;
    }

    public void getuserinfo() {
        RequestParams params = new RequestParams();
        // Both credentials are read from the static Token at call time; this presenter keeps no
        // copy of them.
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        BusinessClient.post(ConstantValue.userDetail, params, new MyHttpResponseHandler(view) {
            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    Userinfo userinfo = new Userinfo();
                    userinfo.setName(Util.toString(response.getString("name")));
                    userinfo.setHeadPic(Util.toString(response.getString("headPic")));
                    userinfo.setSex(Util.toString(response.getString("sex")));
                    userinfo.setCity(Util.toString(response.getString("city")));
                    userinfo.setCityName(Util.toString(response.getString("cityName")));
                    userinfo.setPhone(Util.toString(response.getString("phone")));
                    List<Hospital> hospitals = new ArrayList<>();
                    // getObjectListData returns null when data has no hospital list, so the check
                    // below leaves hospitals empty instead of throwing; entries that are not
                    // objects have already been dropped.
                    List<Map<String, Object>> maps = response.getObjectListData("hospital");
                    if (maps != null) {
                        for (Map<String, Object> map : maps) {
                            Hospital hospital = new Hospital();
                            hospital.setCityCode(Util.toString(map.get("cityCode")));
                            hospital.setHospital(Util.toString(map.get("hospital")));
                            hospital.setLongitude(Util.toString(map.get("longitude")));
                            hospital.setLatitude(Util.toString(map.get("latitude")));
                            hospitals.add(hospital);
                        }
                    }
                    // On this path the view receives a non-null list, which is empty when the
                    // server sent no hospitals.
                    view.getUserInfo(userinfo, hospitals);
                } else {
                    view.showToastMessage(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Calling super first keeps the parent handlers' failure handling before the view
                // is told.
                super.onFailure(statusCode, headers, responseBody, error);
                view.getUserInfofail();
            }
        });
    }

    /**
     * hospital是医院列表的JSON串
     */
    public void updateuserinfo(final String name, String headPic, final String sex, final String cityCode, String hospital) {
        // name, sex and cityCode are final because the response callback reads them later to
        // update Token.
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        params.put("name", name);
        params.put("headPic", headPic);
        params.put("sex", sex);
        params.put("city", cityCode);
        // hospital is sent unchanged, so the server receives whatever list text the caller
        // serialized.
        params.put("hospital", hospital);
        BusinessClient.post(ConstantValue.userupdate, params, new MyHttpResponseHandler(view) {
            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    // Token is updated only after the server reports success, so a rejected or
                    // failed save leaves the cached name, sex and city as they were; headPic and
                    // hospital are not cached here.
                    Token.setName(name);
                    Token.setSex(sex);
                    Token.setCity(cityCode);
                    view.savesucced();
                } else {
                    view.showToastMessage(response.getMsg());
                }
            }

            // The view's savefail runs after the parent failure handling, as in getuserinfo.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                view.savefail();
            }
        });
    }
}
