/*
 * Holds one patient list entry as nine String fields with getters and setters and no logic. Every
 * value, including flags and age, is whatever text was set, or null.
 */
package com.valteza.doctor.Activity.Patient;

/**
 * 患者（clientInfo/list.json 的 clientlist）
 */
public class Patient {

    /**
     * cid and accid are separate identifiers kept side by side. Code that looks up a patient must
     * pick the right one, because this class does not link them.
     */
    private String cid;
    private String isSign;
    private String headPic;
    private String name;
    /**
     * sex and age are text rather than enums or numbers. Display code shows them as set, and any
     * numeric use of age needs parsing by the caller.
     */
    private String sex;
    private String age;
    private String remark;
    private String accid;
    /**
     * isSign and istalk are flag strings; callers, not this class, decide which values mean yes.
     */
    private String istalk;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getIstalk() {
        return istalk;
    }

    public void setIstalk(String istalk) {
        this.istalk = istalk;
    }
}
