/*
 * Plain holder of one beneficiary of the current sender: number, id, name, mobile, bank, IFSC and
 * account number as strings, plus an int status. Each field stays null or zero until its setter
 * runs.
 */
package com.solritra.dmrcmnmoneytransfer.Beans;

/** A beneficiary of the sender. */
public class DMRCMNRecepientDetailGeSe {
    private String recepientNo, recepientId, recepientName, recepientMob, recepientBank, recepientIFSC, recepientAcNo;
    /**
     * The old-beneficiary holder keeps its status as text, but here it is an int, so readers
     * compare numbers rather than strings.
     */
    private int aPIStatus;

    public String getRecepientNo() { return recepientNo; }
    public void setRecepientNo(String v) { recepientNo = v; }
    public void setRecepientId(String v) { recepientId = v; }
    public String getRecepientName() { return recepientName; }
    public void setRecepientName(String v) { recepientName = v; }
    public String getRecepientMob() { return recepientMob; }
    public void setRecepientMob(String v) { recepientMob = v; }
    public String getRecepientBank() { return recepientBank; }
    public void setRecepientBank(String v) { recepientBank = v; }
    public String getRecepientIFSC() { return recepientIFSC; }
    public void setRecepientIFSC(String v) { recepientIFSC = v; }
    public String getRecepientAcNo() { return recepientAcNo; }
    public void setRecepientAcNo(String v) { recepientAcNo = v; }
    public int getAPIStatus() { return aPIStatus; }
    public void setAPIStatus(int v) { aPIStatus = v; }
}
