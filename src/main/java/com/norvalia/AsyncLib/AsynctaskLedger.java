/*
 * Fetches one member's ledger for a date range and wallet. It builds a GML request string with the
 * member code, the trimmed dates and the wallet number, and sends it through SoapCall.post. The
 * first lambda turns each reply row into a LedgerGeSe using the first five keys, in order, and
 * stores the result in the static ledgerArray. The second lambda hands the same list to the
 * callback.
 */
package com.norvalia.AsyncLib;

import android.content.Context;

import com.norvalia.BeansLib.LedgerGeSe;
import com.norvalia.InterfaceLib.LedgerCallback;

import org.json.JSONObject;

import java.util.ArrayList;

/** A member's ledger between two dates (d/M/yyyy) for one wallet; keys name the row columns. */
public class AsynctaskLedger {
    /**
     * Static and shared by every caller, replaced on each successful parse.
     */
    public static ArrayList<LedgerGeSe> ledgerArray = new ArrayList<>();
    private final Context context;
    private final String fromDate, toDate, memberCode;
    private final LedgerCallback callback;
    private final int wallet;
    private final String[] keys;

    public AsynctaskLedger(Context context, String fromDate, String toDate, LedgerCallback callback, String memberCode,
                           int wallet, String... keys) {
        this.context = context;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.callback = callback;
        this.memberCode = memberCode;
        this.wallet = wallet;
        // Needs at least five keys, indexed 0 to 4 as date, particulars, credit, debit and
        // balance; fewer keys make the indexing throw.
        this.keys = keys;
    }

    public void onPreExecute(String method) {
        String request = "<MRREQ><REQTYPE>GML</REQTYPE>" + SoapCall.member() + "<MCODE>" + memberCode + "</MCODE><FDT>"
                + fromDate.trim() + "</FDT><TDT>" + toDate.trim() + "</TDT><WT>" + wallet + "</WT></MRREQ>";
        // Created before the post so both lambdas share one list; the callback receives whatever
        // rows were added to it.
        ArrayList<LedgerGeSe> list = new ArrayList<>();
        SoapCall.post(context, method, request, rows -> {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject r = rows.getJSONObject(i);
                // optString gives "" for a missing key, so an absent column shows blank instead of
                // failing.
                list.add(new LedgerGeSe(r.optString(keys[0]), r.optString(keys[1]), r.optString(keys[2]),
                        r.optString(keys[3]), r.optString(keys[4])));
            }
            // The static list is replaced, not appended to.
            ledgerArray = list;
        }, () -> callback.run(list));
    }
}
