/*
 * Runs the launch request. launch posts the app version, device, token, user id and disease-list
 * version. The response handler stores hot cities in GlobalParams, replaces the job-title and
 * disease LitePal tables, and copies doctor and certificate data into Token. The boolean fields
 * are shared across callbacks: isShow marks that the sync indicator is up, isLogin that user info
 * was synced, isUpdata that an update is offered, and isErrar that an error was shown. onFinish
 * reads these flags to pick the next SplashView screen, so it relies on the other callbacks having
 * run first.
 */
package com.valteza.doctor.Activity.splash;

import android.content.Context;
import android.util.Log;

import com.valteza.doctor.Activity.GlobalParams;
import com.valteza.doctor.Bean.AppVersion;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Bean.workTitleLitapal;
import com.valteza.doctor.Http.MyHttpResponseHandler;
import com.valteza.doctor.MV.BasePresenter;
import com.valteza.doctor.MV.BusinessClient;
import com.valteza.doctor.MV.Response;
import com.valteza.doctor.Ui.cityList.CityBean;
import com.valteza.doctor.Utils.ABAppUtil;
import com.valteza.doctor.Utils.LogUtil;
import com.valteza.doctor.Utils.SharedPreferencesUtils;
import com.valteza.doctor.Utils.Util;
import com.valteza.patient.Bean.DiaeasesLitapal;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.litepal.crud.DataSupport;

public class SplashPresenter extends BasePresenter {


    private SplashView view = null;

    // 是否已登录过
    private boolean isLogin = false;
    private boolean isAll = false;
    private boolean isUpdata = false;
    private boolean isShow = false;
    private boolean isErrar = false;
    private static final String TAG = "LaunchActivity";
    private Context mcontext;
    private String ispass;
    /**
     * Filled only when appVersion is "1", which also sets isUpdata. onFinish passes it on only
     * under isUpdata, so it is non-null there.
     */
    private AppVersion appVersionBean = null;

    public SplashPresenter(Context context, SplashView view) {
        super(context, view);
        this.view = view;
        mcontext=context;
    }


    public void launch() {
        RequestParams params = new RequestParams();
        // device is always sent as "1". Token supplies the stored session values, including the
        // disVersion that is compared later with the server's.
        params.put("appVersion", ABAppUtil.getAppVersion(mcontext));
        params.put("device", "1");
        params.put("token", Token.getToken());
        params.put("userId", Token.getUserId());
        params.put("disVersion",Token.getDisVersion());
        BusinessClient.post("https://app2.service.example/dappinfo.json",params,new MyHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                // With the default "-1", a missing key shows the sync indicator here. onFinish
                // reads the same key with default "0" and treats a missing key as a first run.
                String isFirst = SharedPreferencesUtils.getParam(mcontext, "isFirst", "-1");
                if (!isFirst.equals("0")){
                    view.ShowSynchronousData();
                    isShow=true;
                }
            }

            @Override
            public void onMyResponse(Response response) {
                // Only status "1" leads to parsing. Any other status sets isErrar and shows the
                // error text, so onFinish does not navigate unless an update is pending.
                if ("1".equals(response.getStatus())) {
                    LogUtil.info(SplashPresenter.class , "启动的返回数据:" + response.getJson() , 3);
                    // 根据服务器返回的值检查是否有新版本
                    if (response.isSucceed()) {
                        String appVersion = response.getString("appVersion");
                        // An empty or absent value becomes "0", which later matches neither the
                        // update check nor the user-sync check.
                        if("".equals(appVersion)||appVersion==null){
                            appVersion="0";
                        }
                        String userVersion = response.getString("userVersion");
                        if("".equals(userVersion)||userVersion==null){
                            userVersion="0";
                        }
                        String disVersion = response.getString("disVersion");

                        if("".equals(disVersion)||disVersion==null){
                            disVersion="0";
                        }

                        /**热门城市List<CityBean>**/
                        ArrayList<CityBean> hotCityDatas = new ArrayList<>();
                        // Each entry map becomes one CityBean, and the new list replaces
                        // GlobalParams.hotCityData as a whole.
                        List<Map<String, String>> hotCityMaps = response.getListData("cityHot");
                        for (Map<String, String> map : hotCityMaps) {
                            CityBean cityBean = new CityBean();
                            cityBean.setCityCode(map.get("cityCode"));
                            cityBean.setCityName(map.get("cityName"));
                            hotCityDatas.add(cityBean);
                        }
                        GlobalParams.hotCityData = hotCityDatas;

                        /**职称**/
                        List<Map<String, Object>> workTitle = response.getObjectListData("workTitle");
                        setworkTitle(workTitle);


                        //判断疾病中本地的版本号和服务器返回的版本号是否相同，不相同则更新本地的疾病表
                        if (!Token.getDisVersion().equals(disVersion)){
                            List<Map<String, String>> diseasesData = response.getListData("diseases");
                            setDiaeasesLitapal(diseasesData);
                        }

                        /** 同步用户的数据 **/
                        if ("1".equals(userVersion)) {
                            /**同步用户信息**/
                            Map<String, Object> doctorInfo = response.getMap("doctorInfo");
                            setUserInfoData(doctorInfo);
                            /**证书urls的解析**/
                            List<Map<String, Object>> certificate = response.getObjectListData("certificate");
                            // Certificates are stored only when at least one exists, since
                            // setCertificate trims a trailing comma and needs a non-empty buffer.
                            if (certificate != null && certificate.size() > 0) {
                                setCertificate(certificate);
                            }
                        }

                        ABAppUtil.getAppVersion(Token.getMcontext());

                        // When appVersion is "1", isUpdata makes onFinish show the update dialog
                        // instead of navigating. The appData fields are cast straight to String.
                        if ("1".equals(appVersion)) {
                            Map<String, Object> appData = response.getMap("appData");
                            isUpdata = true;
                            appVersionBean = new AppVersion();
                            appVersionBean.setVersionNo((String) appData.get("versionNo"));
                            appVersionBean.setVersionName((String) appData.get("versionName"));
                            appVersionBean.setDescr((String) appData.get("descr"));
                            appVersionBean.setDevice((String) appData.get("device"));
                            appVersionBean.setForceUpdate((String) appData.get("forceUpdate"));
                            appVersionBean.setPath((String) appData.get("path"));
                        }
                    } else {
                        Log.i("CheckVersion", "检查新版本失败");
                    }
                } else {
                    isErrar = true;
                    view.ErrorSynchronousData();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // With an update pending, only the dialog is shown. Otherwise, isFirst "1" (set by
                // the guide's button or by the else branch below) routes a returning user. Any
                // other value is a first run: it writes "1" and opens the guide. An error stops
                // both branches.
                if (!isUpdata) {

                String  isFirst = SharedPreferencesUtils.getParam(mcontext, "isFirst", "0");
                if ("1".equals(isFirst)) {
                    if (!isErrar){
                        if (isShow){
                            view.DissSynchronousData();
                        }
                            // Without a synced login, the user goes to login. With one, READ must
                            // be "1" or the disclaimer opens; then isPass "1" goes to login and
                            // any other value goes to the main screen.
                            if (isLogin) {
                                String read=SharedPreferencesUtils.getParam(context, "READ", "0");
                                if ("1".equals(read)){
                                if("1".equals(Token.getIsPass())){
                                    view.intentLoginActitity();
                                }else {
                                    view.intentMainActivity();
                                }}else {
                                    view.initentDisclaimerActivity();
                                }
                            } else {
                                view.intentLoginActitity();
                            }
                    }

                } else {
                    if (!isErrar) {
                        // The flag is written before leaving, so the next launch takes the
                        // returning-user branch even if the guide is abandoned.
                        SharedPreferencesUtils.setParam(mcontext, "isFirst", "1");
                        view.intentGuideActivity();
                        view.DissSynchronousData();
                    }
                }}else {
                    view.tipUpdataDiolag(appVersionBean);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Only while the indicator is showing does a failure switch it to the error text
                // and set isErrar, which blocks navigation in onFinish.
                if (isShow){
                    view.ErrorSynchronousData();
                    isErrar=true;
                }

            }
        });
    }

    /**
     * Joins the picId values (through Util.toInteger) and the picUrl values into two
     * comma-separated strings in the same entry order, then drops the final comma. Requires a
     * non-empty list, because deleteCharAt on an empty buffer throws.
     */
    private void setCertificate(List<Map<String, Object>> certificate) {
        StringBuffer certificateStrID = new StringBuffer();
        StringBuffer certificateStrUrl = new StringBuffer();
        for (Map<String, Object> map : certificate) {
            certificateStrID.append(Util.toString(Util.toInteger(map.get("picId")) + ","));
            certificateStrUrl.append(Util.toString(map.get("picUrl") + ","));
        }
            certificateStrID.deleteCharAt(certificateStrID.length() - 1);
            certificateStrUrl.deleteCharAt(certificateStrUrl.length() - 1);
            Token.setCertificateID(certificateStrID.toString());
            Token.setCertificateUrl(certificateStrUrl.toString());
    }

    /**
     * Each sync helper first makes sure the indicator is showing. A non-empty list clears the
     * workTitleLitapal table and saves one row per entry, while a null or empty list keeps the old
     * rows. Values are built by string concatenation, so a missing key is stored as the text
     * "null".
     */
    private void setworkTitle(List<Map<String, Object>> workTitle) {
        if (!isShow){
            view.ShowSynchronousData();
            isShow=true;
        }
        if(workTitle!=null && workTitle.size()>0){
            DataSupport.deleteAll(workTitleLitapal.class);
            for(Map<String,Object> map : workTitle){
                workTitleLitapal work=new workTitleLitapal();
                work.setWtId("" + map.get("wtId"));
                work.setName("" + map.get("name"));
                work.save();
            }
            LogUtil.info("职称workTitleLitapal表有" + DataSupport.count(workTitleLitapal.class) + "条数据====", 3);
        }
    }


    /**
     * Copies the doctor map into Token one key at a time. A null map throws on the first get, and
     * the hospital value is stored through setAddress.
     */
    private void setUserInfoData(Map<String, Object> userInfo) {
        if (!isShow){
            view.ShowSynchronousData();
            isShow=true;
        }
        Token.setUserId("" + userInfo.get("userId"));
        Token.setPhone("" + userInfo.get("phone"));
        Token.setName("" + userInfo.get("name"));
        Token.setHeadPic("" + userInfo.get("headPic"));
        Token.setSex("" + userInfo.get("sex"));
        Token.setBirth("" + userInfo.get("birth"));
        Token.setIdNo("" + userInfo.get("idNo"));
        Token.setCity("" + userInfo.get("city"));
        Token.setAddress("" + userInfo.get("hospital"));
        Token.setToken("" + userInfo.get("token"));
        Token.setAccId("" + userInfo.get("accId"));
        Token.setAccPwd("" + userInfo.get("accPwd"));
        Token.setOnline("" + userInfo.get("online"));
        Token.setIsSign("" + userInfo.get("isSign"));
        Token.setCallSwitch("" + userInfo.get("callSwitch"));
        Token.setQrcode("" + userInfo.get("qrcode"));
        // The isPass stored here is what onFinish reads through Token.getIsPass.
        Token.setIsPass("" + userInfo.get("isPass"));
        Token.setWtId("" + userInfo.get("wtId"));
        ispass = "" + userInfo.get("isPass");
        isLogin = true;


    }
    /**
     * Follows the same replace-all pattern as setworkTitle, but the maps hold Strings, so values
     * are stored as given, including null.
     */
    public void setDiaeasesLitapal(List<Map<String, String>> list ) {
        if (!isShow){
            view.ShowSynchronousData();
            isShow=true;
        }
        if (list != null && list.size() > 0) {
            DataSupport.deleteAll(DiaeasesLitapal.class);
            for (Map<String, String> map : list) {
                DiaeasesLitapal disease = new DiaeasesLitapal();
                disease.setDisId(map.get("disId"));
                disease.setName(map.get("name"));
                disease.save();
            }
            LogUtil.info("医院DicInFor表有" + DataSupport.count(DiaeasesLitapal.class) + "条数据====", 3);
        }

    }
}
