/*
 * Fetches the members under the logged-in member with a GML request through
 * BasePage.sendMemberRequest. On a non-null reply with STCODE 0, it clears the member table and
 * writes each STMSG row into it under fixed column names. It builds a MemebrListGeSe from the same
 * values for each row. Whenever the reply handler runs, the callback gets the list, which is empty
 * when the reply is null or the code is nonzero.
 */
package com.norvalia.AsyncLib;

import android.content.ContentValues;
import android.content.Context;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.MemebrListGeSe;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.InterfaceLib.MemberListCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetches the members under the logged-in member and keeps them in DatabaseHelper.sqtable_MemberList (read back by
 * BaseActivity.GetList). The tags name the reply's keys for firm, name, mobile, commission, balance, id, code and DMR
 * balance.
 */
public class AsynctaskMemberList {
    /**
     * Matched to tags by index: COLUMNS[k] is the local column name and tags[k] the reply key read
     * into it. For example, the mobileNo argument, tags[2], is stored under MOBILENO.
     */
    private static final String[] COLUMNS = {"FIRMNAME", "MEMBERNAME", "MOBILENO", "COMMISSION", "BALANCE", "MEMBERID", "MEMBERCODE", "DMRBAL"};
    private final Context context;
    private final MemberListCallback cb;
    private final String[] tags;

    public AsynctaskMemberList(Context context, MemberListCallback cb, String firmName, String memberName, String mobileNo,
                               String commission, String balance, String memberId, String memberCode, String dmrBal) {
        this.context = context;
        this.cb = cb;
        this.tags = new String[]{firmName, memberName, mobileNo, commission, balance, memberId, memberCode, dmrBal};
    }

    public void onPreExecute(String method) {
        BasePage.sendMemberRequest(context, method, "GML", "", resp -> {
            ArrayList<MemebrListGeSe> list = new ArrayList<>();
            // A null reply or a nonzero code leaves the stored table as it was.
            if (resp != null && resp.getInt("STCODE") == 0) {
                JSONArray rows = resp.getJSONArray("STMSG");
                DatabaseHelper db = new DatabaseHelper(context);
                // Cleared before inserting, so the table holds only the latest reply. A successful
                // reply with no rows leaves it empty.
                db.deleteData(DatabaseHelper.sqtable_MemberList);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    for (int k = 0; k < COLUMNS.length; k++) {
                        // getString, unlike optString, throws when a tag is absent from the row.
                        values.put(COLUMNS[k], row.getString(tags[k]));
                    }
                    db.insertRecord(DatabaseHelper.sqtable_MemberList, values);
                    // Filled from values rather than from the JSON row, so the table and the
                    // returned list hold the same strings.
                    MemebrListGeSe member = new MemebrListGeSe();
                    member.setFirmName(values.getAsString("FIRMNAME"));
                    member.setMemberName(values.getAsString("MEMBERNAME"));
                    member.setMobileNo(values.getAsString("MOBILENO"));
                    member.setCommission(values.getAsString("COMMISSION"));
                    member.setBalance(values.getAsString("BALANCE"));
                    member.setMemberId(values.getAsString("MEMBERID"));
                    member.setMemberCode(values.getAsString("MEMBERCODE"));
                    member.setDmrBal(values.getAsString("DMRBAL"));
                    list.add(member);
                }
            }
            // Runs outside the status check, so an empty list is still delivered on failure.
            cb.run(list);
        });
    }
}
