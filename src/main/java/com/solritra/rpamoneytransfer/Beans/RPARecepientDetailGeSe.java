/*
 * Plain holder for one beneficiary's details as text plus a numeric status, filled by setters and
 * read by getters with no checks or conversion.
 */
package com.solritra.rpamoneytransfer.Beans;

/** A sender's recipient (beneficiary); APIStatus 1 means its account is verified. */
public class RPARecepientDetailGeSe {
    /**
     * All seven values are kept as strings, including the number, mobile and account number, so
     * leading zeros survive and no format is checked. Each stays null until set.
     */
    private String recepientNo, recepientId, recepientName, recepientMob, recepientBank, recepientIFSC, recepientAcNo;
    /**
     * Defaults to 0, so a new bean counts as not verified until a status of 1 is set.
     */
    private int aPIStatus;

    public String getRecepientNo() {
        return recepientNo;
    }

    public void setRecepientNo(String recepientNo) {
        this.recepientNo = recepientNo;
    }

    public String getRecepientId() {
        return recepientId;
    }

    public void setRecepientId(String recepientId) {
        this.recepientId = recepientId;
    }

    public String getRecepientName() {
        return recepientName;
    }

    public void setRecepientName(String recepientName) {
        this.recepientName = recepientName;
    }

    public String getRecepientMob() {
        return recepientMob;
    }

    public void setRecepientMob(String recepientMob) {
        this.recepientMob = recepientMob;
    }

    public String getRecepientBank() {
        return recepientBank;
    }

    public void setRecepientBank(String recepientBank) {
        this.recepientBank = recepientBank;
    }

    public String getRecepientIFSC() {
        return recepientIFSC;
    }

    public void setRecepientIFSC(String recepientIFSC) {
        this.recepientIFSC = recepientIFSC;
    }

    public String getRecepientAcNo() {
        return recepientAcNo;
    }

    public void setRecepientAcNo(String recepientAcNo) {
        this.recepientAcNo = recepientAcNo;
    }

    public int getAPIStatus() {
        return aPIStatus;
    }

    public void setAPIStatus(int aPIStatus) {
        this.aPIStatus = aPIStatus;
    }
}
