/*
 * Mutable holder for one operator of the service list, set field by field.
 */
package com.norvalia.BeansLib;

/** One operator of the service list (GetServiceList). */
public class OperatorListGeSe {
    /**
     * Every field starts as "", so a getter returns "" rather than null until its setter runs,
     * unless that setter is given null.
     */
    private String serviceId = "", serviceName = "", sMSCode = "", oprID = "", plansLink = "";

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getSMSCode() {
        return sMSCode;
    }

    public void setSMSCode(String sMSCode) {
        this.sMSCode = sMSCode;
    }

    public String getOprID() {
        return oprID;
    }

    public void setOprID(String oprID) {
        this.oprID = oprID;
    }

    public String getPlansLink() {
        return plansLink;
    }
}
