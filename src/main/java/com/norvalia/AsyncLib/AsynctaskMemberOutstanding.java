/*
 * Builds a GMO member request with the member's credentials and a member code, then posts it
 * through SoapCall.post. Each reply row becomes an MOutstandingGeSe, and the amounts are summed
 * along the way. On a reply with STCODE 0, the static fields that screens read are replaced. The
 * callback then gets the same list, which stays empty when the request fails.
 */
package com.norvalia.AsyncLib;

import android.content.Context;

import com.norvalia.BeansLib.MOutstandingGeSe;
import com.norvalia.InterfaceLib.MOutstandingCallback;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The outstanding of the distributor's members (or of the one whose code is given); keys name the row columns, the
 * last one the outstanding amount, whose sum is the total.
 */
public class AsynctaskMemberOutstanding {
    /**
     * Set only after a reply with STCODE 0 is read, so it keeps its previous value after a failed
     * request.
     */
    public static String totalOutStanding = "";
    public static ArrayList<MOutstandingGeSe> outstandingArray = new ArrayList<>();
    private final Context context;
    private final MOutstandingCallback callback;
    private final String memberCode;
    private final String[] keys;

    public AsynctaskMemberOutstanding(Context context, MOutstandingCallback callback, String memberCode, int position,
                                      String... keys) {
        this.context = context;
        this.callback = callback;
        this.memberCode = memberCode;
        this.keys = keys;
    }

    public void onPreExecute(String method) {
        String request = "<MRREQ><REQTYPE>GMO</REQTYPE>" + SoapCall.member() + "<MCODE>" + memberCode + "</MCODE></MRREQ>";
        ArrayList<MOutstandingGeSe> list = new ArrayList<>();
        SoapCall.post(context, method, request, rows -> {
            double total = 0;
            for (int i = 0; i < rows.length(); i++) {
                JSONObject r = rows.getJSONObject(i);
                // keys[1] to keys[6] are read, so at least seven keys must be given. A shorter
                // array throws inside the row reader, and SoapCall turns that into STCODE 1.
                list.add(new MOutstandingGeSe(r.optString(keys[1]), r.optString(keys[2]), r.optString(keys[3]),
                        r.optString(keys[4]), r.optString(keys[5]), r.optString(keys[6])));
                // optDouble gives 0 for a missing or non-numeric amount. Amounts 120.5 and 79.5
                // give 200.0, which is formatted below as "200.00", with a dot whatever the device
                // locale.
                total += r.optDouble(keys[6], 0);
            }
            outstandingArray = list;
            totalOutStanding = String.format(java.util.Locale.US, "%.2f", total);
        }, () -> callback.run(list));
    }
}
