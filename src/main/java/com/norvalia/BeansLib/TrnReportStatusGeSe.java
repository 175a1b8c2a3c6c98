/*
 * Immutable record of one report transaction. The constructor fixes eight text values and the
 * getters return them unchanged, with no parsing of date, amount or status.
 */
package com.norvalia.BeansLib;

/** One transaction of a report. */
public class TrnReportStatusGeSe {
    /**
     * All eight constructor arguments are Strings, so the compiler won't catch two swapped values
     * such as amount and customer mobile. Callers must follow the parameter order exactly.
     */
    private final String trnNo, trnDate, customerMobile, amount, statusText, serviceName, oprId, statusMsg;

    public TrnReportStatusGeSe(String trnNo, String trnDate, String customerMobile, String amount, String statusText,
                               String serviceName, String oprId, String statusMsg) {
        this.trnNo = trnNo;
        this.trnDate = trnDate;
        this.customerMobile = customerMobile;
        this.amount = amount;
        this.statusText = statusText;
        this.serviceName = serviceName;
        this.oprId = oprId;
        this.statusMsg = statusMsg;
    }

    public String getTrnNo() {
        return trnNo;
    }

    public String getTrnDate() {
        return trnDate;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getOprId() {
        return oprId;
    }

    public String getStatusMsg() {
        return statusMsg;
    }
}
