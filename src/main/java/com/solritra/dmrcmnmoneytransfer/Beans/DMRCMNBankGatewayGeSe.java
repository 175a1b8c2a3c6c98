/*
 * Gateway bean: gatewayName is the plain name, while aPIGatewayName is the value
 * BankSelectListener stores as the bank code for requests.
 */
package com.solritra.dmrcmnmoneytransfer.Beans;

/** A bank gateway the transfer can go through. */
public class DMRCMNBankGatewayGeSe {
    private int gatewayId;
    private String gatewayName, aPIGatewayName;

    public void setGatewayId(int v) { gatewayId = v; }
    public String getGatewayName() { return gatewayName; }
    public void setGatewayName(String v) { gatewayName = v; }
    public String getAPIGatewayName() { return aPIGatewayName; }
    public void setAPIGatewayName(String v) { aPIGatewayName = v; }
}
