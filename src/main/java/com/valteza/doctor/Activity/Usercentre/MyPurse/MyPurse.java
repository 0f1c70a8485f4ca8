/*
 * Holds the wallet summary as five strings. MyPurseActivity reads hasCard and remainTime as text
 * flags to decide whether a withdrawal may start.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse;

/**
 * 钱包详情
 */
public class MyPurse {
    private String amount;//累计收入
    private String balance;//账户余额
    private String month;//本月收入
    private String remainTime;//距离下次可提现的天数，"0"为可提现
    private String hasCard;//"1"为已绑定收款方式

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * Returned untouched; MyPurseActivity treats an empty value or "0" as no waiting time.
     */
    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getHasCard() {
        return hasCard;
    }

    public void setHasCard(String hasCard) {
        this.hasCard = hasCard;
    }
}
