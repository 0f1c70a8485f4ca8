/*
 * Holds the payload of a custom message about a patient's phone consultation and converts it to
 * and from JSON. parseData and packData use the same eleven keys, so a packed attachment parses
 * back to equal field values. The getters and setters expose the fields to view holders such as
 * MsgViewHolderTimely.
 */
package com.valteza.doctor.WYY.Timely;

import com.alibaba.fastjson.JSONObject;
import com.valteza.doctor.WYY.CustomAttachment;
import com.valteza.doctor.WYY.CustomAttachmentType;

public class TimelyAttachment extends CustomAttachment {
	private String messageAttachType;
	private String patientName;
	private String age;
	private String illName;
	private String patientHeadPic;
	/**
	 * Record id that MsgViewHolderTimely reuses both in the call request and in the diagnosis
	 * screen extras.
	 */
	private String recId;
	private String suggestion;
	private String suggestionResult;
	private String disId;
	/**
	 * Number that the call button passes to getCalling as the callee.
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
	 * The superclass receives TIMELYPHONE, but the type field is then set to the argument, so the
	 * stored type is whatever the caller passes.
	 */
	public TimelyAttachment(int type) {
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

	@Override
	protected void parseData(JSONObject data) {
		messageAttachType = data.getString("messageAttachType");
		patientName = data.getString("patientName");
		age = data.getString("age");
		illName = data.getString("illName");
		patientHeadPic = data.getString("patientHeadPic");
		recId = data.getString("recId");
		suggestion = data.getString("suggestion");
		suggestionResult = data.getString("suggestionResult");
		disId = data.getString("disId");
		patientPhone = data.getString("patientPhone");
		sex = data.getString("sex");
	}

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
