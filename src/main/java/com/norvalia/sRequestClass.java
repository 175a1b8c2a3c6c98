package com.norvalia;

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
}
