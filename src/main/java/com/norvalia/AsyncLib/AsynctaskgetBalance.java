package com.norvalia.AsyncLib;

import android.content.Context;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.callback;

/** Fetches the member's balance and discount into ResponseString; the callback gets STCODE. */
public class AsynctaskgetBalance {
    private final Context context;
    private final callback cb;
    private final String balTag, discTag;

    /** Only the reply's balance and discount keys matter for the balance; the other values are not sent. */
    public AsynctaskgetBalance(Context context, callback cb, String serviceId, double amount, int position, String number,
                               String opCode, String balTag, String discTag, String flag) {
        this.context = context;
        this.cb = cb;
        this.balTag = balTag;
        this.discTag = discTag;
    }

    public void onPreExecute(String method) {
        BasePage.sendMemberRequest(context, method, "GB", "", resp -> {
            if (resp != null && resp.getInt("STCODE") == 0) {
                ResponseString.setBal(resp.getString(balTag));
                ResponseString.setCommision(resp.getString(discTag));
            }
            cb.run(ResponseString.getStcode());
        });
    }
}
