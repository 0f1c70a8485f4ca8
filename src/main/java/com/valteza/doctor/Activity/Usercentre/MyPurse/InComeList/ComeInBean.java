/*
 * Holds one income entry: who paid, the kind of payment, the amount and the pay date, all as plain
 * strings with no parsing.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.InComeList;

/**
 * 收入清单条目
 */
public class ComeInBean {
    private String clientName;
    private String type;
    /**
     * money is text, so totals or comparisons need parsing by the caller, and its formatting is
     * whatever was set.
     */
    private String money;
    private String payDate;

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }
}
