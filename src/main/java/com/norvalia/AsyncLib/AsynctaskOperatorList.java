/*
 * Sends a GSL member request and maps each reply row to an OperatorListGeSe, reading the reply
 * keys named by the tags. When save is set, it also writes all six values of the row to the
 * operator table. The callback gets the list once the reply is handled, or an empty list on
 * failure.
 */
package com.norvalia.AsyncLib;

import android.content.ContentValues;
import android.content.Context;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.OperatorListGeSe;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.InterfaceLib.operatorListCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetches the operators of every service. The tags name the reply's keys for the service id, service name, SMS code,
 * service type, service mode and operator id; with save, each row is also kept in DatabaseHelper.sqtable_OperatorList.
 */
public class AsynctaskOperatorList {
    /**
     * Index k here pairs with tags[k], so this order must match the order in which the constructor
     * fills tags.
     */
    private static final String[] COLUMNS = {"SERVICEID", "SERVICENAME", "SMSCODE", "SERVICETYPE", "SERVICEMODE", "OPERATORID"};
    private final Context context;
    private final operatorListCallback cb;
    private final String[] tags;
    private final boolean save;

    public AsynctaskOperatorList(Context context, operatorListCallback cb, String serviceId, String serviceName, String smsCode,
                                 String serviceType, String serviceMode, String operatorId, boolean save) {
        this.context = context;
        this.cb = cb;
        // This order is what COLUMNS relies on: tags[k] names the reply key whose value goes to
        // column COLUMNS[k].
        this.tags = new String[]{serviceId, serviceName, smsCode, serviceType, serviceMode, operatorId};
        this.save = save;
    }

    public void onPreExecute(String method) {
        BasePage.sendMemberRequest(context, method, "GSL", "", resp -> {
            ArrayList<OperatorListGeSe> list = new ArrayList<>();
            if (resp != null && resp.getInt("STCODE") == 0) {
                JSONArray rows = resp.getJSONArray("STMSG");
                DatabaseHelper db = new DatabaseHelper(context);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    OperatorListGeSe operator = new OperatorListGeSe();
                    // getString throws when a key is missing. sendMemberRequest then calls this
                    // listener again with null, so the callback gets an empty list and STCODE 1.
                    // Rows already inserted in earlier loop passes stay in the table.
                    operator.setServiceId(row.getString(tags[0]));
                    operator.setServiceName(row.getString(tags[1]));
                    operator.setSMSCode(row.getString(tags[2]));
                    // Only four of the six values go to the bean; service type and mode are kept
                    // only in the table.
                    operator.setOprID(row.getString(tags[5]));
                    list.add(operator);
                    if (save) {
                        ContentValues values = new ContentValues();
                        for (int k = 0; k < COLUMNS.length; k++) {
                            values.put(COLUMNS[k], row.getString(tags[k]));
                        }
                        // Each row is inserted as it is read, inside the same loop that builds the
                        // list.
                        db.insertRecord(DatabaseHelper.sqtable_OperatorList, values);
                    }
                }
            }
            cb.run(list);
        });
    }
}
