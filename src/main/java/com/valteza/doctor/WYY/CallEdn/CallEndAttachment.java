package com.valteza.doctor.WYY.CallEdn;

import com.alibaba.fastjson.JSONObject;
import com.valteza.doctor.WYY.CustomAttachment;

/**
 * Payload of a call-request card, held as flat strings. parseData and packData must use the same
 * eleven keys so that a packed attachment parses back to the same values.
 */
public class CallEndAttachment extends CustomAttachment {

    private String messageAttachType;
    private String patientName;
    private String age;
    private String illName;
    private String patientHeadPic;
    private String recId;
    private String suggestion;
    private String suggestionResult;
    private String disId;
    private String patientPhone;
    private String sex;
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }


    /**
     * The superclass always receives 1003 whatever is passed. The argument is then stored in type.
     */
    public CallEndAttachment(int type){
        super(1003);
        this.type = type;

    }


    public String getMessageAttachType() {
        return messageAttachType;
    }

    public void setMessageAttachType(String messageAttachType) {
        this.messageAttachType = messageAttachType;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getIllName() {
        return illName;
    }

    public void setIllName(String illName) {
        this.illName = illName;
    }

    public String getPatientHeadPic() {
        return patientHeadPic;
    }

    public void setPatientHeadPic(String patientHeadPic) {
        this.patientHeadPic = patientHeadPic;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public String getSuggestionResult() {
        return suggestionResult;
    }

    public void setSuggestionResult(String suggestionResult) {
        this.suggestionResult = suggestionResult;
    }

    public String getDisId() {
        return disId;
    }

    public void setDisId(String disId) {
        this.disId = disId;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    /**
     * Every key must be present with a non-null value, because get returns null for an absent key
     * and toString then throws. Non-string values keep only their text, so an age sent as the
     * number 30 is stored as "30".
     */
    @Override
    protected void parseData(JSONObject data) {

        this.messageAttachType = data.get("messageAttachType").toString();
        this.patientName = data.get("patientName").toString();
        this.age = data.get("age").toString();
        this.illName = data.get("illName").toString();
        this.patientHeadPic = data.get("patientHeadPic").toString();
        this.recId = data.get("recId").toString();
        this.suggestion = data.get("suggestion").toString();
        this.suggestionResult = data.get("suggestionResult").toString();
        this.disId = data.get("disId").toString();
        this.patientPhone = data.get("patientPhone").toString();
        this.sex = data.get("sex").toString();

    }

    /**
     * All fields should be set before packing. A null stored here cannot be read back by
     * parseData, which throws on a missing or null value.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();

        data.put("messageAttachType", messageAttachType);
        data.put("patientName", patientName);
        data.put("age", age);
        data.put("illName", illName);
        data.put("patientHeadPic", patientHeadPic);
        data.put("recId", recId);
        data.put("suggestion", suggestion);
        data.put("suggestionResult", suggestionResult);
        data.put("disId", disId);
        data.put("patientPhone", patientPhone);
        data.put("sex", sex);

        return data;
    }
}
