/*
 * Mutable state of one split part: its amount as a number, the charge and message as text, and two
 * flags for OTP sent and transfer done.
 */
package com.solritra.rpamoneytransfer.Beans;

/** One part of a split transfer and how far it has got. */
public class RPASplitGeSe {
    private double amount;
    private String charge, msg;
    private int icount;
    /**
     * Both flags start false, so a new part has neither an OTP sent nor a transfer made.
     */
    private boolean isotpsend, istransfer;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setIcount(int icount) {
        this.icount = icount;
    }

    public boolean isIsotpsend() {
        return isotpsend;
    }

    public void setIsotpsend(boolean isotpsend) {
        this.isotpsend = isotpsend;
    }

    public boolean isIstransfer() {
        return istransfer;
    }

    public void setIstransfer(boolean istransfer) {
        this.istransfer = istransfer;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
