/*
 * Holds one piece of a split transfer: amount, charge and message text, plus flags for OTP sent
 * and transfer done.
 */
package com.solritra.dmrcmnmoneytransfer.Beans;

/** One piece of a split transfer. */
public class DMRCMNSplitGeSe {
    /**
     * charge and msg start as empty strings, while amount stays null until set.
     */
    private String amount, charge = "", msg = "";
    private boolean isotpsend, istransfer;

    public String getAmount() { return amount; }
    public void setAmount(String v) { amount = v; }
    public String getCharge() { return charge; }
    public void setCharge(String v) { charge = v; }
    public boolean isIsotpsend() { return isotpsend; }
    public void setIsotpsend(boolean v) { isotpsend = v; }
    public boolean isIstransfer() { return istransfer; }
    public void setIstransfer(boolean v) { istransfer = v; }
    public String getMsg() { return msg; }
    public void setMsg(String v) { msg = v; }
}
