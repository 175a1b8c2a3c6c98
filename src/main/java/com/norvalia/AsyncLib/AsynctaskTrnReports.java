/*
 * Builds a GTR request from the member's credentials, a date range, a status id and an operator
 * id, and posts it through SoapCall.post. Each reply row becomes a TrnReportStatusGeSe. On STCODE
 * 0 the static trnreportArray is replaced, and the callback always gets the same list, empty when
 * the request fails.
 */
package com.norvalia.AsyncLib;

import android.app.Activity;

import com.norvalia.BeansLib.TrnReportStatusGeSe;
import com.norvalia.InterfaceLib.TrnReportCallback;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The member's transactions between two dates (d/M/yyyy), optionally of one status and one operator. keys name the
 * row columns: number, date, mobile, amount, status, service name, service id, service type, operator id, message.
 */
public class AsynctaskTrnReports {
    /**
     * Replaced only by a reply with STCODE 0; otherwise it keeps the previous report.
     */
    public static ArrayList<TrnReportStatusGeSe> trnreportArray = new ArrayList<>();
    private final Activity activity;
    private final TrnReportCallback callback;
    private final String fromDate, toDate, statusId, operatorId;
    private final String[] keys;

    public AsynctaskTrnReports(Activity activity, TrnReportCallback callback, String fromDate, String toDate,
                               String statusId, String operatorId, String... keys) {
        this.activity = activity;
        this.callback = callback;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.statusId = statusId;
        this.operatorId = operatorId;
        this.keys = keys;
    }

    public void onPreExecute(String method) {
        // The dates and ids are put into the XML as given, without checking or escaping here.
        // soapRequestdata then escapes the whole MRREQ.
        String request = "<MRREQ><REQTYPE>GTR</REQTYPE>" + SoapCall.member() + "<FDT>" + fromDate + "</FDT><TDT>" + toDate
                + "</TDT><STID>" + statusId + "</STID><OPID>" + operatorId + "</OPID></MRREQ>";
        ArrayList<TrnReportStatusGeSe> list = new ArrayList<>();
        SoapCall.post(activity, method, request, rows -> {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject r = rows.getJSONObject(i);
                // Indexes up to keys[9] are read, so ten keys are needed. With fewer, the reader
                // throws and SoapCall reports STCODE 1.
                list.add(new TrnReportStatusGeSe(r.optString(keys[0]), r.optString(keys[1]), r.optString(keys[2]),
                        r.optString(keys[3]), r.optString(keys[4]), r.optString(keys[5]), r.optString(keys[8]),
                        r.optString(keys[9])));
            }
            trnreportArray = list;
        }, () -> callback.run(list));
    }
}
