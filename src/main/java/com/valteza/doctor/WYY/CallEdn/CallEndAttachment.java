/*
 * Moves the case data of a patient's phone-call request card through chat messages. parseData
 * copies eleven string fields out of the message JSON, and packData writes them back under the
 * same keys. MsgViewHolderCallEnd reads the fields through the getters to draw the card, place the
 * call and open the suggestion screen.
 */
package com.valteza.doctor.WYY.CallEdn;

import com.alibaba.fastjson.JSONObject;
import com.valteza.doctor.WYY.CustomAttachment;
import com.valteza.doctor.WYY.CustomAttachmentType;

public class CallEndAttachment extends CustomAttachment {

    /**
     * Every field is a String, age included, and each field's JSON key is spelled exactly like the
     * field name.
     */
    private String messageAttachType;
    private String patientName;
    private String age;
    private String illName;
    private String patientHeadPic;
    private String recId;
    private String suggestion;
    private String suggestionResult;
    private String disId;
    /**
     * Number the holder sends as callee when the doctor confirms the call. The medical-advice
     * attachment has no such field.
     */
    private String patientPhone;
    private String sex;
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }


    /**
     * The superclass is given the TIMELYPHONE constant, and then the inherited type field is
     * overwritten with the argument. After construction that field holds whatever the caller
     * passed, not the constant.
     */
    public CallEndAttachment(int type){
        super(CustomAttachmentType.TIMELYPHONE);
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
     * A missing or null key leaves its field null. Non-string values keep only their text, so an
     * age sent as the number 30 is stored as "30".
     */
    @Override
    protected void parseData(JSONObject data) {

        // These key strings must stay identical to the ones in packData. A key renamed on only one
        // side loses that field on a pack-and-parse round trip.
        this.messageAttachType = data.getString("messageAttachType");
        this.patientName = data.getString("patientName");
        this.age = data.getString("age");
        this.illName = data.getString("illName");
        this.patientHeadPic = data.getString("patientHeadPic");
        this.recId = data.getString("recId");
        this.suggestion = data.getString("suggestion");
        this.suggestionResult = data.getString("suggestionResult");
        this.disId = data.getString("disId");
        this.patientPhone = data.getString("patientPhone");
        this.sex = data.getString("sex");

    }

    /**
     * A null stored here is left out of the packed data and reads back as null.
     */
    @Override
    protected JSONObject packData() {
        // A new object is built on each call, so changing the returned data leaves this
        // attachment's fields untouched.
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
