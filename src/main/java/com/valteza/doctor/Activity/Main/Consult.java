/*
 * Holds doctor profile and account data as fifteen String fields, each with a plain getter and
 * setter. Nothing here parses, checks or defaults a value, so an unset field reads back as null.
 */
package com.valteza.doctor.Activity.Main;

/**
 * 首页医生信息（doctorInfo/mainPage.json）
 */
public class Consult {

    /**
     * Identifiers are kept as text like every other field, so code that compares them must use
     * equals rather than ==.
     */
    private String userId;
    /**
     * online, isSign and callSwitch are status strings, not booleans. The text is stored exactly
     * as set, and callers decide which value means on.
     */
    private String online;
    private String isSign;
    private String callSwitch;
    private String headPic;
    private String name;
    private String phone;
    private String qrcode;
    /**
     * evaluate and signNum hold counts as text. Any arithmetic on them needs parsing by the
     * caller, so a null or non-numeric value would fail there, not here.
     */
    private String evaluate;
    private String signNum;
    private String position;
    /**
     * accId, accPwd and token are stored exactly as set. Nothing in this class clears or
     * transforms them.
     */
    private String accId;
    private String accPwd;
    private String token;
    private String hospitalId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getCallSwitch() {
        return callSwitch;
    }

    public void setCallSwitch(String callSwitch) {
        this.callSwitch = callSwitch;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getSignNum() {
        return signNum;
    }

    public void setSignNum(String signNum) {
        this.signNum = signNum;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getAccPwd() {
        return accPwd;
    }

    public void setAccPwd(String accPwd) {
        this.accPwd = accPwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }
}
