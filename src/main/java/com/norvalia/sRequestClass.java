package com.norvalia;

import com.norvalia.BeansLib.ResponseString;

/** Builds the <MRREQ> requests that are sent before a member is logged in. */
public class sRequestClass {

    public static String getLoginRequest(String userId, String password, String phoneModel, String androidVersion,
                                         int appVersionCode, int otpFlag, String longitude, String latitude) {
        return "<MRREQ><REQTYPE>LOGIN</REQTYPE><UID>" + xml(userId) + "</UID><PWD>" + xml(password) + "</PWD>"
                + "<PHMODEL>" + xml(phoneModel) + "</PHMODEL><ANDVER>" + xml(androidVersion) + "</ANDVER>"
                + "<APPVER>" + appVersionCode + "</APPVER><OTPF>" + otpFlag + "</OTPF>"
                + "<LONG>" + xml(longitude) + "</LONG><LAT>" + xml(latitude) + "</LAT></MRREQ>";
    }

    static String xml(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A receipt request: the transaction (or top-up request) id, with the member's mobile and SMS password. */
    public static String getReceipt(String reqType, String trnId) {
        return "<MRREQ><REQTYPE>" + reqType + "</REQTYPE><MOBILENO>" + xml(ResponseString.getMobno().trim()) + "</MOBILENO>"
                + "<SMSPWD>" + xml(ResponseString.getSmspwd().trim()) + "</SMSPWD><TRNID>" + xml(trnId) + "</TRNID></MRREQ>";
    }
}
