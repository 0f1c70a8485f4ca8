/*
 * Holds the patient and consultation fields of an RTS-type chat attachment as strings. parseData
 * fills them from a JSON object by key, and packData writes the same ten keys back, so packing and
 * then parsing keeps every field. The key patientPhone, which the parser copies, is neither read
 * nor written here.
 */
package com.valteza.doctor.WYY;

import com.alibaba.fastjson.JSONObject;

public class GuessAttachment extends CustomAttachment {


	private String messageAttachType;
    private String patientName;
    private String age;
    private String illName;
    private String patientHeadPic;
    private String recId;
    private String suggestion;
    private String suggestionResult;
    private String disId;
    private String sex;
    
    
    
	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
    

	/**
	 * super always receives RTS, then the inherited type field is overwritten with the argument,
	 * so the argument decides the stored type; the parser passes RTS.
	 */
	public GuessAttachment(int type) {
		
		super(CustomAttachmentType.RTS);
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
	 * Expects data to be the flat object built by the parser, with the keys at the top level.
	 */
	@Override
    protected void parseData(JSONObject data) {
    	
        // A missing or null key leaves its field null.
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

    /**
     * Builds a new object on each call, so callers may change it without touching this
     * attachment's fields; null fields are put as null values.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("patientName", this.patientName);
        data.put("age", this.age);
        data.put("illName", this.illName);
        data.put("patientHeadPic", this.patientHeadPic);
        data.put("recId", this.recId);
        data.put("suggestion", this.suggestion);
        data.put("suggestionResult", this.suggestionResult);
        data.put("disId", this.disId);
        data.put("messageAttachType", this.messageAttachType);
        data.put("sex", this.sex);
        
        return data;
    }
    
    
    /**
     * Returns a new RTS attachment carrying only messageAttachType, patientName and age; for
     * example, copying an attachment whose illName is set gives a copy with illName null, as are
     * the other six fields.
     */
    public GuessAttachment getContent() {
    	GuessAttachment copy = new GuessAttachment(CustomAttachmentType.RTS);
    	
    	copy.setMessageAttachType(this.getMessageAttachType());
    	copy.setPatientName(this.getPatientName());
    	copy.setAge(this.getAge());
    	
    	return copy;
    }

}
