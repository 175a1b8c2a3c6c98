package com.solritra.dmrcmnmoneytransfer;

import android.content.Context;

import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.StringRequestListener;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;

/** The requests of the listeners below: REQTYPE, the member's credentials, the given fields, location, SPTP and BNKPP. */
public final class DMRCMNRequest {
    public static void post(Context context, String reqType, String fields, String method, StringRequestListener listener) {
        BasePage.showProgressDialog(context);
        String req = "<MRREQ>" + f("REQTYPE", reqType) + f("MOBILENO", ResponseString.getMobno()) + f("SMSPWD", ResponseString.getSmspwd())
                + fields + f("LT", ResponseString.getLatitude()) + f("LG", ResponseString.getLongitude())
                + f("GAC", ResponseString.getAccurcy()) + f("SPTP", Constants.SPTP) + f("BNKPP", DMRCMNBMTSend.bankCode) + "</MRREQ>";
        BasePage.postSoap("AppService.asmx", method, req, Priority.HIGH, listener);
    }

    public static String f(String tag, Object value) {
        return "<" + tag + ">" + value + "</" + tag + ">";
    }
}
