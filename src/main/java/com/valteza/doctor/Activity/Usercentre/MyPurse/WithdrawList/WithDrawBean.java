/*
 * Plain holder for one withdrawal record: bank name and number, doctor name, amount, start time
 * and status. Each is kept as a String with a getter and setter, and none is checked.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.WithdrawList;

/**
 * 提现清单条目
 */
public class WithDrawBean {
    private String bankName;
    private String bankNo;
    private String doctorName;
    /**
     * The amount is held as text, so any arithmetic or numeric formatting must parse it first.
     */
    private String money;
    private String startTime;
    /**
     * Status is also text, and this class gives its values no meaning.
     */
    private String status;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
