/*
 * Holds the logged-in member's profile and the code and message of the latest server reply in
 * static fields. Every screen therefore reads one shared copy, with no instance to pass around.
 * LoginLib.callData writes STCODE and STMSG on each login reply, and LoginLib.setMember copies the
 * profile after a successful one; values last until overwritten or until the process ends. Every
 * String setter turns null into "", so the String getters start at "" and never return null. Two
 * getters derive their result rather than return a field: getDMR parses the wallet count and
 * getRights splits the rights list.
 */
package com.norvalia.BeansLib;

/** The logged-in member's details and the last server reply, shared by every screen. */
public class ResponseString {
    /**
     * Status code of the latest reply, as text. LoginLib treats "0" as success and stores its own
     * "1" when a reply can't be read.
     */
    private static String stcode = "";
    /**
     * Message to show for the latest reply: the server's STMSG, or a local error text when the
     * reply failed or couldn't be parsed.
     */
    private static String stmsg = "";
    private static String memberId = "";
    private static String memberCode = "";
    private static String memberType = "";
    private static String rTLevel = "";
    private static String mobno = "";
    private static String smspwd = "";
    private static String firm = "";
    private static String firstName = "";
    private static String lastName = "";
    private static String firmEmail = "";
    private static String firmAddress = "";
    private static String firmCity = "";
    private static String stateID = "";
    private static String pincode = "";
    private static String bal = "";
    private static String outstanding = "";
    private static String commision = "";
    /**
     * Kept as the text the server sent and parsed only when getDMR is read.
     */
    private static String dMR = "";
    /**
     * Comma-separated right codes such as "401,405"; getRights splits this text on every read.
     */
    private static String rights = "";
    private static String notifyKey = "";
    private static String loginlogId = "";
    private static String parentFirm = "";
    private static String panCardNo = "";
    private static String aadharNo = "";
    private static String birthDate = "";
    private static String cUmobile = "";
    private static String cUemail = "";
    private static String cuccn = "";
    /**
     * LoginLib.setMember does not write pattern, longitude, latitude, accurcy or versionName. They
     * keep "" until their own setters are called.
     */
    private static String pattern = "";
    private static String longitude = "";
    private static String latitude = "";
    private static String accurcy = "";
    private static String versionName = "";
    private static String kycS = "";
    /**
     * A plain int with no null handling. It is 0 before login and after any reply that lacks
     * OTPSTATUS, because optInt falls back to 0.
     */
    private static int OTPStatus;

    public static String getStcode() {
        return stcode;
    }

    public static void setStcode(String value) {
        // Every String setter has the same null check: a missing value is stored as "", so callers
        // can use equals or isEmpty on the getter's result without a null test.
        stcode = value == null ? "" : value;
    }

    public static String getStmsg() {
        return stmsg;
    }

    public static void setStmsg(String value) {
        stmsg = value == null ? "" : value;
    }

    public static String getMemberId() {
        return memberId;
    }

    public static void setMemberId(String value) {
        memberId = value == null ? "" : value;
    }

    public static String getMemberCode() {
        return memberCode;
    }

    public static void setMemberCode(String value) {
        memberCode = value == null ? "" : value;
    }

    public static String getMemberType() {
        return memberType;
    }

    public static void setMemberType(String value) {
        memberType = value == null ? "" : value;
    }

    public static String getRTLevel() {
        return rTLevel;
    }

    public static void setRTLevel(String value) {
        rTLevel = value == null ? "" : value;
    }

    public static String getMobno() {
        return mobno;
    }

    public static void setMobno(String value) {
        mobno = value == null ? "" : value;
    }

    public static String getSmspwd() {
        return smspwd;
    }

    public static void setSmspwd(String value) {
        smspwd = value == null ? "" : value;
    }

    public static String getFirm() {
        return firm;
    }

    public static void setFirm(String value) {
        firm = value == null ? "" : value;
    }

    public static String getFirstName() {
        return firstName;
    }

    public static void setFirstName(String value) {
        firstName = value == null ? "" : value;
    }

    public static String getLastName() {
        return lastName;
    }

    public static void setLastName(String value) {
        lastName = value == null ? "" : value;
    }

    public static String getFirmEmail() {
        return firmEmail;
    }

    public static void setFirmEmail(String value) {
        firmEmail = value == null ? "" : value;
    }

    public static String getFirmAddress() {
        return firmAddress;
    }

    public static void setFirmAddress(String value) {
        firmAddress = value == null ? "" : value;
    }

    public static String getFirmCity() {
        return firmCity;
    }

    public static void setFirmCity(String value) {
        firmCity = value == null ? "" : value;
    }

    public static String getStateID() {
        return stateID;
    }

    public static void setStateID(String value) {
        stateID = value == null ? "" : value;
    }

    public static String getPincode() {
        return pincode;
    }

    public static void setPincode(String value) {
        pincode = value == null ? "" : value;
    }

    public static String getBal() {
        return bal;
    }

    public static void setBal(String value) {
        bal = value == null ? "" : value;
    }

    public static String getOutstanding() {
        return outstanding;
    }

    public static void setOutstanding(String value) {
        outstanding = value == null ? "" : value;
    }

    public static String getCommision() {
        return commision;
    }

    public static void setCommision(String value) {
        commision = value == null ? "" : value;
    }

    /** How many wallets the member has (2: regular and AEPS). */
    public static int getDMR() {
        // Empty text, the start value, gives 0. Any other text must be a plain decimal integer,
        // otherwise parseInt throws NumberFormatException. For example, a DMR of "2" returns 2.
        return dMR.isEmpty() ? 0 : Integer.parseInt(dMR);
    }

    public static void setDMR(String value) {
        dMR = value == null ? "" : value;
    }

    public static String[] getRights() {
        // Builds a new array on each call. "".split(",") yields one empty element, so before login
        // the result is {""}, not an empty array. Trailing empty parts are dropped, so "401,402,"
        // gives {"401","402"}. Spaces are kept, which is why setFunctions trims each code.
        return rights.split(",");
    }

    public static void setRights(String value) {
        rights = value == null ? "" : value;
    }

    public static String getNotifyKey() {
        return notifyKey;
    }

    public static void setNotifyKey(String value) {
        notifyKey = value == null ? "" : value;
    }

    public static String getLoginlogId() {
        return loginlogId;
    }

    public static void setLoginlogId(String value) {
        loginlogId = value == null ? "" : value;
    }

    public static String getParentFirm() {
        return parentFirm;
    }

    public static void setParentFirm(String value) {
        parentFirm = value == null ? "" : value;
    }

    public static String getPanCardNo() {
        return panCardNo;
    }

    public static void setPanCardNo(String value) {
        panCardNo = value == null ? "" : value;
    }

    public static String getAadharNo() {
        return aadharNo;
    }

    public static void setAadharNo(String value) {
        aadharNo = value == null ? "" : value;
    }

    public static String getBirthDate() {
        return birthDate;
    }

    public static void setBirthDate(String value) {
        birthDate = value == null ? "" : value;
    }

    public static String getCUmobile() {
        return cUmobile;
    }

    public static void setCUmobile(String value) {
        cUmobile = value == null ? "" : value;
    }

    public static String getCUemail() {
        return cUemail;
    }

    public static void setCUemail(String value) {
        cUemail = value == null ? "" : value;
    }

    public static String getCuccn() {
        return cuccn;
    }

    public static void setCuccn(String value) {
        cuccn = value == null ? "" : value;
    }

    public static String getPattern() {
        return pattern;
    }

    public static void setPattern(String value) {
        pattern = value == null ? "" : value;
    }

    public static String getLongitude() {
        return longitude;
    }

    public static void setLongitude(String value) {
        longitude = value == null ? "" : value;
    }

    public static String getLatitude() {
        return latitude;
    }

    public static void setLatitude(String value) {
        latitude = value == null ? "" : value;
    }

    public static String getAccurcy() {
        return accurcy;
    }

    public static void setAccurcy(String value) {
        accurcy = value == null ? "" : value;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static void setVersionName(String value) {
        versionName = value == null ? "" : value;
    }

    public static String getkycS() {
        return kycS;
    }

    public static void setKycS(String value) {
        kycS = value == null ? "" : value;
    }

    public static int getOTPStatus() {
        return OTPStatus;
    }

    public static void setOTPStatus(int value) {
        // Unlike the String setters, this stores the value exactly as passed.
        OTPStatus = value;
    }
}
