/*
 * Carries the on or off flags of the three online top-up gateways as strings, set and read one by
 * one.
 */
package com.melroro.Beans;

/** Which online top-up gateways are on ("1"): Razorpay, Cashfree, PayU. */
public class OnlinetopupGese {
    /**
     * Starting at "" means a getter gives an empty string, not null, until its setter runs, and ""
     * counts as off since only "1" means on.
     */
    private String rZPStatus = "", cFStatus = "", pUStatus = "";

    public String getRZPStatus() {
        return rZPStatus;
    }

    public void setRZPStatus(String rZPStatus) {
        this.rZPStatus = rZPStatus;
    }

    public String getCFStatus() {
        return cFStatus;
    }

    public void setCFStatus(String cFStatus) {
        this.cFStatus = cFStatus;
    }

    public String getPUStatus() {
        return pUStatus;
    }

    public void setPUStatus(String pUStatus) {
        this.pUStatus = pUStatus;
    }
}
