/*
 * Plain holder of one earlier beneficiary as OldRecipientListListener builds it from a reply item:
 * name, bank, IFSC, account number, a status string and a last-transaction date, each filled from
 * its own reply key.
 */
package com.solritra.dmrcmnmoneytransfer.Beans;

/** A beneficiary used before, offered on the add screen. */
public class DMRCMNPOLDRecepientDetailGeSe {
    private String recepientName, recepientBank, recepientIFSC, recepientAcNo, recepientMob, aPIStatus, lsttrndate;

    public String getRecepientName() { return recepientName; }
    public void setRecepientName(String v) { recepientName = v; }
    public String getRecepientBank() { return recepientBank; }
    public void setRecepientBank(String v) { recepientBank = v; }
    public String getRecepientIFSC() { return recepientIFSC; }
    public void setRecepientIFSC(String v) { recepientIFSC = v; }
    public String getRecepientAcNo() { return recepientAcNo; }
    public void setRecepientAcNo(String v) { recepientAcNo = v; }
    public String getRecepientMob() { return recepientMob; }
    public String getAPIStatus() { return aPIStatus; }
    public void setAPIStatus(String v) { aPIStatus = v; }
    /**
     * Kept as the text sent under the LTD key, with no date parsing.
     */
    public String getLsttrndate() { return lsttrndate; }
    public void setLsttrndate(String v) { lsttrndate = v; }
}
