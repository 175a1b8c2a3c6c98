/*
 * Posts a GTRL request straight through Volley, with its own progress dialog and error handling
 * instead of SoapCall. Each row of the reply becomes a TRLDefaultGeSe holding the value of every
 * given key. STCODE and STMSG go to ResponseString, and the callback gets the list on every path,
 * empty on failure.
 */
package com.norvalia.AsyncLib;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.TRLDefaultGeSe;
import com.norvalia.InterfaceLib.trlCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Fetches the member's top-up requests (GTRL); each row keeps the values of the keys it was given. */
public class AsynctaskTopupRequestList {
    private final Context context;
    private final trlCallback callback;
    private final String[] keys;

    public AsynctaskTopupRequestList(Context context, trlCallback callback, String... keys) {
        this.context = context;
        this.callback = callback;
        this.keys = keys;
    }

    public void onPreExecute(String method) {
        // Shown before the request is queued and closed in both the success and error listeners,
        // before the callback runs.
        BasePage.showProgressDialog(context);
        String request = "<MRREQ><REQTYPE>GTRL</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>"
                + ResponseString.getSmspwd().trim() + "</SMSPWD></MRREQ>";
        String envelope = BasePage.soapRequestdata(request, method);
        ArrayList<TRLDefaultGeSe> list = new ArrayList<>();
        StringRequest req = new StringRequest(Request.Method.POST, CommonSettingGeSe.getURL() + "service.asmx", response -> {
            try {
                JSONObject resp = BasePage.getMRRESP(response);
                // getInt then String.valueOf stores "0" for a numeric 0. A non-numeric STCODE
                // throws and takes the catch path.
                ResponseString.setStcode(String.valueOf(resp.getInt("STCODE")));
                // STMSG is an array of rows on success and a plain message otherwise. optJSONArray
                // returns null for the message case, so the message is stored instead.
                JSONArray rows = resp.optJSONArray("STMSG");
                if (rows == null) {
                    ResponseString.setStmsg(resp.getString("STMSG"));
                } else {
                    // When rows arrive, ResponseString's STMSG is not updated and keeps the value
                    // of the last request.
                    for (int i = 0; i < rows.length(); i++) {
                        TRLDefaultGeSe row = new TRLDefaultGeSe();
                        for (String key : keys) {
                            // optString gives "" for a key the row lacks, so every row holds every
                            // given key.
                            row.put(key, rows.getJSONObject(i).optString(key));
                        }
                        list.add(row);
                    }
                }
            } catch (Exception e) {
                // A missing brace or missing MRRESP lands here, and the callback still runs with
                // the rows read so far.
                ResponseString.setStcode("1");
                ResponseString.setStmsg(context.getString(com.example.commonutils.R.string.error_occured));
            }
            BasePage.closeProgressDialog();
            callback.run(list);
        }, error -> {
            BasePage.closeProgressDialog();
            ResponseString.setStcode("1");
            // Unlike SoapCall, this message does not name the method or tell a lost connection
            // apart.
            ResponseString.setStmsg(context.getString(com.example.commonutils.R.string.common_error));
            callback.run(list);
        }) {
            @Override
            public byte[] getBody() {
                // The envelope built before the request is sent as the raw POST body.
                return envelope.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/soap+xml";
            }
        };
        // No retry policy is set, so Volley's default policy applies, unlike SoapCall.post.
        AppController.getInstance().addToRequestQueue(req, method);
    }
}
