/*
 * Wraps the caller's fields in an MRREQ envelope and posts it as a SOAP call to AppService.asmx at
 * high priority, showing the progress dialog first. The caller's listener receives the reply.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.content.Context;

import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.StringRequestListener;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;

/** The money-transfer SOAP requests: REQTYPE, the member's credentials, the given fields, location, SPTP and BNKPP. */
public final class DMRCMNRequest {
    public static void post(Context context, String reqType, String fields, String method, StringRequestListener listener) {
        BasePage.showProgressDialog(context);
        // fields is spliced in between the credentials and the location, so callers pass field
        // strings that are already built.
        String req = "<MRREQ>" + field("REQTYPE", reqType) + field("MOBILENO", ResponseString.getMobno()) + field("SMSPWD", ResponseString.getSmspwd())
                + fields + field("LT", ResponseString.getLatitude()) + field("LG", ResponseString.getLongitude())
                + field("GAC", ResponseString.getAccurcy()) + field("SPTP", Constants.SPTP) + field("BNKPP", DMRCMNBMTSend.bankCode) + "</MRREQ>";
        BasePage.postSoap("AppService.asmx", method, req, Priority.HIGH, listener);
    }

    /** One request field: the value inside its tag. */
    public static String field(String tag, Object value) {
        // Built by string concatenation: field("CM", 98) gives <CM>98</CM>, and a null value
        // becomes the text null.
        return "<" + tag + ">" + value + "</" + tag + ">";
    }
}
