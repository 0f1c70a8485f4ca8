/*
 * Pairs a job title's id with its display text, both strings that stay null until set.
 */
package com.valteza.doctor.Activity.Usercentre.Authentication;

/**
 * 职称
 */
public class JobTitleBean {
    private String id;
    private String jobtitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }
}
