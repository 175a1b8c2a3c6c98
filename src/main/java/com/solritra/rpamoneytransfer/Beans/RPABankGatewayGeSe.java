/*
 * Plain holder with no checks: each of the three values is set and read through its own getter and
 * setter.
 */
package com.solritra.rpamoneytransfer.Beans;

/** A bank gateway the RPA transfer can go through. */
public class RPABankGatewayGeSe {
    /**
     * Stays 0 until set.
     */
    private int gatewayId;
    /**
     * Both names stay null until set.
     */
    private String gatewayName, aPIGatewayName;

    public int getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(int gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    public String getAPIGatewayName() {
        return aPIGatewayName;
    }

    public void setAPIGatewayName(String aPIGatewayName) {
        this.aPIGatewayName = aPIGatewayName;
    }
}
