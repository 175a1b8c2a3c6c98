/*
 * Wraps an MRREQ in a SOAP envelope, shows the progress dialog and posts it to service.asmx
 * through the app's Volley queue. On the response it parses MRRESP and stores STCODE. It then
 * hands STMSG either to the Rows reader or to ResponseString. The reader runs before done, so
 * static lists it sets are in place when callbacks fire.
 */
package com.norvalia.AsyncLib;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts an MRREQ to the service with Volley. STCODE and STMSG go to ResponseString; on STCODE 0 the rows of STMSG go
 * to rows. Then the progress dialog closes and done runs, whatever the outcome.
 */
final class SoapCall {
    /**
     * Throws JSONException so readers can call getJSONObject without their own try block. Any
     * throw lands in post's catch.
     */
    interface Rows {
        void read(JSONArray rows) throws JSONException;
    }

    static void post(Context context, String method, String request, Rows rows, Runnable done) {
        BasePage.showProgressDialog(context);
        String envelope = BasePage.soapRequestdata(request, method);
        StringRequest req = new StringRequest(Request.Method.POST, CommonSettingGeSe.getURL() + "service.asmx", response -> {
            try {
                JSONObject resp = BasePage.getMRRESP(response);
                // STCODE is read as a string and compared with "0", so a numeric 0 in the JSON
                // also matches.
                ResponseString.setStcode(resp.getString("STCODE"));
                if (resp.getString("STCODE").equals("0")) {
                    // On success STMSG must be an array. An object or plain string here throws and
                    // becomes STCODE 1.
                    rows.read(resp.getJSONArray("STMSG"));
                } else {
                    ResponseString.setStmsg(resp.getString("STMSG"));
                }
            } catch (Exception e) {
                // Catches both parse failures and exceptions thrown by the reader, so done still
                // runs with STCODE 1.
                ResponseString.setStcode("1");
                ResponseString.setStmsg(context.getString(com.example.commonutils.R.string.error_occured));
            }
            BasePage.closeProgressDialog();
            done.run();
        }, error -> {
            ResponseString.setStcode("1");
            // ErrorChecking prefixes the method name and picks the no-connection or the common
            // message from the Volley error type.
            ResponseString.setStmsg(new BasePage().ErrorChecking(context, method, error));
            BasePage.closeProgressDialog();
            done.run();
        }) {
            @Override
            public byte[] getBody() {
                return envelope.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/soap+xml";
            }
        };
        // The timeout comes from Constants.connectTimeout, with 0 retries and a 1.0 backoff, so
        // each request is tried once.
        req.setRetryPolicy(new DefaultRetryPolicy(Constants.connectTimeout, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(req, method);
    }

    /**
     * Credentials are trimmed, because stray spaces in the stored values would go into the XML as
     * they are.
     */
    static String member() {
        return "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>";
    }
}
