/*
 * Static builders that assemble <MRREQ> request strings by concatenation. Free-text values pass
 * through xml() so markup characters can't break the tags. Most post-login requests share rpa's
 * layout, with request-specific tags between CM and BNKPP, and read the member's mobile and
 * password from ResponseString, which must be non-null since they are trimmed.
 */
package com.norvalia;

import com.norvalia.BeansLib.ResponseString;

/** Builds the <MRREQ> requests that are sent before a member is logged in. */
public class sRequestClass {

    /**
     * The int fields are appended as digits, with no escaping needed.
     */
    public static String getLoginRequest(String userId, String password, String phoneModel, String androidVersion,
                                         int appVersionCode, int otpFlag, String longitude, String latitude) {
        return "<MRREQ><REQTYPE>LOGIN</REQTYPE><UID>" + xml(userId) + "</UID><PWD>" + xml(password) + "</PWD>"
                + "<PHMODEL>" + xml(phoneModel) + "</PHMODEL><ANDVER>" + xml(androidVersion) + "</ANDVER>"
                + "<APPVER>" + appVersionCode + "</APPVER><OTPF>" + otpFlag + "</OTPF>"
                + "<LONG>" + xml(longitude) + "</LONG><LAT>" + xml(latitude) + "</LAT></MRREQ>";
    }

    /**
     * & is replaced first so the & in the later &lt; and &gt; is not escaped again: "A&B<C"
     * becomes "A&amp;B&lt;C". null becomes empty, so absent values give empty tags.
     */
    static String xml(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A receipt request: the transaction (or top-up request) id, with the member's mobile and SMS password. */
    public static String getReceipt(String reqType, String trnId) {
        return "<MRREQ><REQTYPE>" + reqType + "</REQTYPE><MOBILENO>" + xml(ResponseString.getMobno().trim()) + "</MOBILENO>"
                + "<SMSPWD>" + xml(ResponseString.getSmspwd().trim()) + "</SMSPWD><TRNID>" + xml(trnId) + "</TRNID></MRREQ>";
    }

    /**
     * fields is inserted as given, so each caller escapes its own values with xml before passing
     * them.
     */
    private static String rpa(String reqType, String senderMobile, String fields, String bank) {
        return "<MRREQ><REQTYPE>" + reqType + "</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>"
                + xml(ResponseString.getSmspwd().trim()) + "</SMSPWD><CM>" + xml(senderMobile) + "</CM>" + fields
                + "<BNKPP>" + xml(bank) + "</BNKPP></MRREQ>";
    }

    public static String getrpaCustLogin(String reqType, String senderMobile, String bank) {
        return rpa(reqType, senderMobile, "", bank);
    }

    /**
     * e.g. otp "12&3" yields <OTP>12&amp;3</OTP> between </CM> and <BNKPP>.
     */
    public static String getCRegOTP(String reqType, String senderMobile, String otp, String bank) {
        return rpa(reqType, senderMobile, "<OTP>" + xml(otp) + "</OTP>", bank);
    }

    public static String getrpaRegDetail(String reqType, String mobile, String firstName, String lastName, String address1,
                                         String address2, String address3, String pincode, String city, String state, String bank) {
        return rpa(reqType, mobile, "<FNAME>" + xml(firstName) + "</FNAME><LNAME>" + xml(lastName) + "</LNAME><ADD1>" + xml(address1)
                + "</ADD1><ADD2>" + xml(address2) + "</ADD2><ADD3>" + xml(address3) + "</ADD3><PINCODE>" + xml(pincode)
                + "</PINCODE><CITY>" + xml(city) + "</CITY><STATE>" + xml(state) + "</STATE>", bank);
    }

    public static String getrpaDetail(String reqType, String senderMobile, String recipientNo, String otp, String bank) {
        return rpa(reqType, senderMobile, "<RNO>" + xml(recipientNo) + "</RNO><OTP>" + xml(otp) + "</OTP>", bank);
    }

    public static String getrpaBenDelete(String reqType, String senderMobile, String recipientNo, String bank) {
        return rpa(reqType, senderMobile, "<RNO>" + xml(recipientNo) + "</RNO>", bank);
    }

    public static String getrpaTrnCharge(String reqType, String amount, int mode, String senderMobile, String recipientNo,
                                         String longitude, String latitude, String accuracy, String bank) {
        // Parameters come as longitude then latitude, but LT holds latitude and LG longitude; the
        // mode int is appended raw.
        return rpa(reqType, senderMobile, "<RNO>" + xml(recipientNo) + "</RNO><AMT>" + xml(amount) + "</AMT><MODE>" + mode
                + "</MODE><LT>" + xml(latitude) + "</LT><LG>" + xml(longitude) + "</LG><GAC>" + xml(accuracy) + "</GAC>", bank);
    }

    /**
     * Identifies the transaction by TRNID instead of a CM sender mobile, so it builds its own
     * envelope rather than using rpa.
     */
    public static String getrpaRefundRequest(String reqType, String transactionId, String bank) {
        return "<MRREQ><REQTYPE>" + reqType + "</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>"
                + xml(ResponseString.getSmspwd().trim()) + "</SMSPWD><TRNID>" + xml(transactionId) + "</TRNID><BNKPP>" + xml(bank)
                + "</BNKPP></MRREQ>";
    }
}
