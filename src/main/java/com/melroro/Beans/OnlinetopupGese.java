package com.melroro.Beans;

/** Which online top-up gateways are on ("1"): Razorpay, Cashfree, PayU. */
public class OnlinetopupGese {
    private String rzpStatus, cfStatus, puStatus;

    public String getRZPStatus() {
        return rzpStatus;
    }

    public void setRZPStatus(String rzpStatus) {
        this.rzpStatus = rzpStatus;
    }

    public String getCFStatus() {
        return cfStatus;
    }

    public void setCFStatus(String cfStatus) {
        this.cfStatus = cfStatus;
    }

    public String getPUStatus() {
        return puStatus;
    }

    public void setPUStatus(String puStatus) {
        this.puStatus = puStatus;
    }
}
