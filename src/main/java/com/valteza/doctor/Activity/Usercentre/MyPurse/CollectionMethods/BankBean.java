/*
 * Holds one bank card used as a payout method: six String fields plus two booleans, editor and
 * isChoice, with getters and setters and no logic.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.CollectionMethods;

/**
 * 银行卡（收款方式）
 */
public class BankBean {
    private String bankName;
    private String bankId;//银行ID，收款方式列表中为卡号
    private String picUrl;
    /**
     * color is kept as text exactly as received; converting it for display is left to the caller.
     */
    private String color;
    private String outlayId;
    private String docName;
    /**
     * Both booleans start as false and, unlike the strings above, can never be null.
     */
    private boolean editor;
    private boolean isChoice;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getOutlayId() {
        return outlayId;
    }

    public void setOutlayId(String outlayId) {
        this.outlayId = outlayId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    /**
     * Returns the flag exactly as last set.
     */
    public boolean isEditor() {
        return editor;
    }

    public void setEditor(boolean editor) {
        this.editor = editor;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setIsChoice(boolean isChoice) {
        this.isChoice = isChoice;
    }
}
