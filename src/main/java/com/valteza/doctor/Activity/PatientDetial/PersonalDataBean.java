/*
 * Holds a patient profile as seven String fields with getters and setters and nothing else, so
 * missing values stay null.
 */
package com.valteza.doctor.Activity.PatientDetial;

/**
 * 患者个人资料（clientInfo/detail.json）
 */
public class PersonalDataBean {

    private String name;
    /**
     * age is text, not a number, so it is shown as set and never range-checked here.
     */
    private String age;
    private String sex;
    private String headPic;
    /**
     * job, allergicPill and allergicFood are each one free-text string. Several allergies must
     * therefore arrive packed into a single value, and any splitting is left to the caller.
     */
    private String job;
    private String allergicPill;
    private String allergicFood;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getAllergicPill() {
        return allergicPill;
    }

    public void setAllergicPill(String allergicPill) {
        this.allergicPill = allergicPill;
    }

    public String getAllergicFood() {
        return allergicFood;
    }

    public void setAllergicFood(String allergicFood) {
        this.allergicFood = allergicFood;
    }
}
