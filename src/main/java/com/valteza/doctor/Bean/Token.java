/*
 * Holds the signed-in user's profile and session values as static strings. Each value is cached in
 * memory and mirrored to SharedPreferences under the key in the upper-case field beside it. A
 * getter reads the preference only while its cached value is null or "", and a setter writes the
 * new value to both places. accPwd lives in memory only. logout empties thirteen values in both
 * places and leaves accId, accPwd, disVersion, online, isSign, callSwitch, qrcode and wtId as they
 * were.
 */
package com.valteza.doctor.Bean;

import android.content.Context;

import com.valteza.doctor.Activity.GlobalParams;
import com.valteza.doctor.Utils.SharedPreferencesUtils;

public class Token {
    /**
     * Getters and setters pass this field directly rather than getMcontext(). While it is null,
     * SharedPreferencesUtils falls back to getMcontext(), the GlobalParams context.
     */
    public static Context mcontext;

    private static String userId;
    /**
     * Each upper-case field is the preference key for the cached field declared just above it, and
     * none is reassigned in this class.
     */
    private static String USERID = "userId";

    private static String phone;
    private static String PHONE = "phone";

    private static String name;
    private static String NAME = "name";

    private static String headPic;
    private static String HEADPIC = "headPic";

    private static String sex;
    private static String SEX = "sex";

    private static String birth;
    private static String BIRTH = "birth";

    private static String idNo;
    private static String IDNO = "idNo";

    private static String city;
    private static String CITY = "city";

    private static String address;
    private static String ADDRESS = "address";

    private static String token;
    private static String TOKEN = "token";

    private static String disVersion;
    private static String DISVERSION = "disVersion";

    private static String accId;
    private static String ACCID = "accId";

    /**
     * accPwd has no key, so it is never written to preferences and is null again in a new process
     * until setAccPwd runs.
     */
    private static String accPwd;

    private static String online;
    private static String ONLINE = "online";

    private static String isSign;
    private static String ISSIGN = "isSign";

    private static String callSwitch;
    private static String CALLSWITCH = "callSwitch";

    private static String qrcode;
    private static String QRCODE = "qrcode";

    private static String wtId;
    private static String WTID = "wtId";

    private static String isPass;
    private static String ISPASS = "isPass";

    private static String certificateID;
    private static String CERTIFICATEID = "certificateID";

    private static String certificateUrl;
    private static String CERTIFICATEURL = "certificateUrl";

    public static String getAccId() {
        // A cached "" counts as missing, so a stored "" is read from preferences again on every
        // call. Once a non-empty value is cached, values written to the same key by other code are
        // not seen.
        if ("".equals(accId) || accId == null) {
            accId = SharedPreferencesUtils.getParam(mcontext, ACCID, "");
        }
        return accId;
    }

    public static void setAccId(String accId) {
        Token.accId = accId;
        // Cache and preference change together, so a later getAccId returns this value without a
        // read, unless the value is "".
        SharedPreferencesUtils.setParam(mcontext, ACCID, accId);
    }

    public static String getAccPwd() {
        // Returns null until setAccPwd is called, since there is no preference fallback.
        return accPwd;
    }

    public static void setAccPwd(String accPwd) {
        Token.accPwd = accPwd;

    }

    public static String getDisVersion() {
        // disVersion survives logout, so after a new login the earlier value is still returned.
        if ("".equals(disVersion) || disVersion == null) {
            disVersion = SharedPreferencesUtils.getParam(mcontext, DISVERSION, "");
        }
        return disVersion;
    }

    public static void setDisVersion(String disVersion) {
        Token.disVersion = disVersion;
        SharedPreferencesUtils.setParam(mcontext, DISVERSION, disVersion);
    }

    public static String getIsPass() {
        // Cleared by logout, so the first call afterwards reads preferences and gets the "" that
        // logout stored.
        if ("".equals(isPass) || isPass == null) {
            isPass = SharedPreferencesUtils.getParam(mcontext, ISPASS, "");
        }
        return isPass;
    }

    public static void setIsPass(String isPass) {
        Token.isPass = isPass;
        SharedPreferencesUtils.setParam(mcontext, ISPASS, isPass);
    }

    public static String getCertificateID() {
        // certificateID and certificateUrl are cleared by logout together with isPass.
        if ("".equals(certificateID) || certificateID == null) {
            certificateID = SharedPreferencesUtils.getParam(mcontext, CERTIFICATEID, "");
        }
        return certificateID;
    }

    public static void setCertificateID(String certificateID) {
        Token.certificateID = certificateID;
        SharedPreferencesUtils.setParam(mcontext, CERTIFICATEID, certificateID);
    }

    public static String getCertificateUrl() {
        if ("".equals(certificateUrl) || certificateUrl == null) {
            certificateUrl = SharedPreferencesUtils.getParam(mcontext, CERTIFICATEURL, "");
        }
        return certificateUrl;
    }

    public static void setCertificateUrl(String certificateUrl) {
        Token.certificateUrl = certificateUrl;
        SharedPreferencesUtils.setParam(mcontext, CERTIFICATEURL, certificateUrl);
    }

    public static String getPhone() {
        // With phone null and a value stored, the first call caches that value and later calls
        // skip preferences.
        if ("".equals(phone) || phone == null) {
            phone = SharedPreferencesUtils.getParam(mcontext, PHONE, "");
        }
        return phone;
    }

    public static void setPhone(String phone) {
        Token.phone = phone;
        SharedPreferencesUtils.setParam(mcontext, PHONE, phone);
    }

    public static String getUserId() {

        // userId is among the values logout clears; after logout this returns "" after a
        // preference read.
        if ("".equals(userId) || userId == null) {
            userId = SharedPreferencesUtils.getParam(mcontext, USERID, "");
        }
        return userId;
    }

    public static void setUserId(String userId) {
        Token.userId = userId;
        SharedPreferencesUtils.setParam(mcontext, USERID, userId);
    }

    public static String getOnline() {
        // online, isSign, callSwitch, qrcode and wtId keep both their cached and stored values
        // through logout.
        if ("".equals(online) || online == null) {
            online = SharedPreferencesUtils.getParam(mcontext, ONLINE, "");
        }
        return online;
    }

    public static void setOnline(String online) {
        Token.online = online;
        SharedPreferencesUtils.setParam(mcontext, ONLINE, online);
    }

    public static String getIsSign() {
        if ("".equals(isSign) || isSign == null) {
            isSign = SharedPreferencesUtils.getParam(mcontext, ISSIGN, "");
        }
        return isSign;
    }

    public static void setIsSign(String isSign) {
        Token.isSign = isSign;
        SharedPreferencesUtils.setParam(mcontext, ISSIGN, isSign);
    }

    public static String getCallSwitch() {
        if ("".equals(callSwitch) || callSwitch == null) {
            callSwitch = SharedPreferencesUtils.getParam(mcontext, CALLSWITCH, "");
        }
        return callSwitch;
    }

    public static void setCallSwitch(String callSwitch) {
        Token.callSwitch = callSwitch;
        SharedPreferencesUtils.setParam(mcontext, CALLSWITCH, callSwitch);
    }

    public static String getQrcode() {
        if ("".equals(qrcode) || qrcode == null) {
            qrcode = SharedPreferencesUtils.getParam(mcontext, QRCODE, "");
        }
        return qrcode;
    }

    public static void setQrcode(String qrcode) {
        Token.qrcode = qrcode;
        SharedPreferencesUtils.setParam(mcontext, QRCODE, qrcode);
    }

    public static String getWtId() {
        if ("".equals(wtId) || wtId == null) {
            wtId = SharedPreferencesUtils.getParam(mcontext, WTID, "");
        }
        return wtId;
    }

    public static void setWtId(String wtId) {
        Token.wtId = wtId;
        SharedPreferencesUtils.setParam(mcontext, WTID, wtId);
    }

    public static String getName() {
        if ("".equals(name) || name == null) {
            name = SharedPreferencesUtils.getParam(mcontext, NAME, "");
        }
        return name;
    }

    public static void setName(String name) {
        Token.name = name;
        SharedPreferencesUtils.setParam(mcontext, NAME, name);
    }

    public static String getHeadPic() {
        if ("".equals(headPic) || headPic == null) {
            headPic = SharedPreferencesUtils.getParam(mcontext, HEADPIC, "");
        }
        return headPic;
    }

    public static void setHeadPic(String headPic) {
        Token.headPic = headPic;
        SharedPreferencesUtils.setParam(mcontext, HEADPIC, headPic);
    }

    public static String getSex() {
        if ("".equals(sex) || sex == null) {
            sex = SharedPreferencesUtils.getParam(mcontext, SEX, "");
        }
        return sex;
    }

    public static void setSex(String sex) {
        Token.sex = sex;
        SharedPreferencesUtils.setParam(mcontext, SEX, sex);
    }

    public static String getBirth() {
        if ("".equals(birth) || birth == null) {
            birth = SharedPreferencesUtils.getParam(mcontext, BIRTH, "");
        }
        return birth;
    }

    public static void setBirth(String birth) {
        Token.birth = birth;
        SharedPreferencesUtils.setParam(mcontext, BIRTH, birth);
    }

    public static String getIdNo() {
        if ("".equals(idNo) || idNo == null) {
            idNo = SharedPreferencesUtils.getParam(mcontext, IDNO, "");
        }
        return idNo;
    }

    public static void setIdNo(String idNo) {
        Token.idNo = idNo;
        SharedPreferencesUtils.setParam(mcontext, IDNO, idNo);
    }

    public static String getCity() {
        if ("".equals(city) || city == null) {
            city = SharedPreferencesUtils.getParam(mcontext, CITY, "");
        }
        return city;
    }

    public static void setCity(String city) {
        Token.city = city;
        SharedPreferencesUtils.setParam(mcontext, CITY, city);
    }

    public static String getAddress() {
        if ("".equals(address) || address == null) {
            address = SharedPreferencesUtils.getParam(mcontext, ADDRESS, "");
        }
        return address;
    }

    public static void setAddress(String address) {
        Token.address = address;
        SharedPreferencesUtils.setParam(mcontext, ADDRESS, address);
    }

    public static String getToken() {
        // After logout this reads the stored "" and returns it.
        if ("".equals(token) || token == null) {
            token = SharedPreferencesUtils.getParam(mcontext, TOKEN, "");
        }
        return token;
    }

    public static void setToken(String token) {
        Token.token = token;
        SharedPreferencesUtils.setParam(mcontext, TOKEN, token);
    }


    public static Context getMcontext() {
        // Without a set context this returns the GlobalParams context, which may itself be null.
        if (mcontext != null) {
            return mcontext;
        } else {
            return GlobalParams.getContext();
        }
    }

    public static void setMcontext(Context mcontext) {

        // The context is stored only while both mcontext and the GlobalParams context are null.
        // The first non-null value wins and later calls are ignored; once GlobalParams has a
        // context, nothing is stored here.
        if (getMcontext() == null && mcontext != null) {
            Token.mcontext = mcontext;
        }
    }

    public static void logout() {
        // Each pair empties the cached field, then the matching setter writes "" to preferences
        // and sets the field again.
        userId = "";
        setUserId("");
        phone = "";
        setPhone("");
        name = "";
        setName("");
        headPic = "";
        setHeadPic("");
        sex = "";
        setSex("");
        birth = "";
        setBirth("");
        idNo = "";
        setIdNo("");
        city = "";
        setCity("");
        address = "";
        setAddress("");
        token = "";
        setToken("");
        isPass = "";
        setIsPass("");
        certificateID = "";
        setCertificateID("");
        certificateUrl = "";
        setCertificateUrl("");
    }

}
