/*
 * Moves a medical-advice card's case data and the doctor's suggestion through chat messages.
 * parseData fills ten string fields from the message JSON, and packData writes them back under the
 * same keys. MsgViewHolderMedicaladvice reads them to show the suggestion and to open the case
 * details.
 */
package com.valteza.doctor.WYY.Medicaladvice;

import com.alibaba.fastjson.JSONObject;
import com.valteza.doctor.WYY.CustomAttachment;
import com.valteza.doctor.WYY.CustomAttachmentType;

/**
 * 用户自定义消息附件。
 */
public class MedicaladviceAttachment extends CustomAttachment {

    /**
     * All fields are Strings named exactly like their JSON keys. Unlike the call-end attachment,
     * there is no patient phone.
     */
    private String patientName;
    private String age;
    private String illName;
    private String patientHeadPic;
    private String recId;
    private String suggestion;
    private String suggestionResult;
    private String disId;
    private String messageAttachType;
    private String sex;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * The superclass gets MEDICCALADVICE, and then the inherited type field is set to the
     * argument, so that field holds the caller's value rather than the constant.
     */
    public MedicaladviceAttachment(int type) {
        super(CustomAttachmentType.MEDICCALADVICE);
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

    /**
     * A missing or null key leaves its field null.
     * Non-string values keep only their text, so an age sent as 30 becomes "30".
     */
    @Override
    protected void parseData(JSONObject data) {
        // The same key strings appear in packData. Renaming a key on only one side loses that
        // field when data is packed and parsed again.
        this.patientName = data.getString("patientName");
        this.age = data.getString("age");
        this.illName = data.getString("illName");
        this.patientHeadPic = data.getString("patientHeadPic");
        this.recId = data.getString("recId");
        this.suggestion = data.getString("suggestion");
        this.suggestionResult = data.getString("suggestionResult");
        this.disId = data.getString("disId");
        this.messageAttachType = data.getString("messageAttachType");
        this.sex = data.getString("sex");
    }

    @Override
    protected JSONObject packData() {
        // A new object is built on each call. A null field is dropped from it and comes back as
        // null through parseData.
        JSONObject data = new JSONObject();
        data.put("patientName", patientName);
        data.put("age", age);
        data.put("illName", illName);
        data.put("patientHeadPic", patientHeadPic);
        data.put("recId", recId);
        data.put("suggestion", suggestion);
        data.put("suggestionResult", suggestionResult);
        data.put("disId", disId);
        data.put("messageAttachType", messageAttachType);
        data.put("sex", sex);

        return data;
    }
}
