/*
 * Mutable holder for one member row, filled field by field through setters and read back through
 * getters. Its eight fields mirror the eight columns of DatabaseHelper's MemberList table, DMRBAL
 * included.
 */
package com.norvalia.BeansLib;

/** One member under the logged-in distributor (GetMemberList). */
public class MemebrListGeSe {
    /**
     * None of these fields has a start value, so each getter returns null until its setter runs.
     * Commission, balance and DMR balance are kept as text and never parsed here.
     */
    private String firmName, memberName, mobileNo, commission, balance, memberId, memberCode, dmrBal;

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getDmrBal() {
        return dmrBal;
    }

    public void setDmrBal(String dmrBal) {
        this.dmrBal = dmrBal;
    }
}
