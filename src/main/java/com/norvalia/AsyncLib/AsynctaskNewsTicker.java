/*
 * Sends a GNL member request and joins the NEWS field of every returned item into one string for
 * the callback. A null reply or a non-zero STCODE leaves the string empty.
 */
package com.norvalia.AsyncLib;

import android.content.Context;

import com.norvalia.BasePage;
import com.norvalia.InterfaceLib.callback;

import org.json.JSONArray;

/** Fetches the news; the callback gets the items in one line ("" when the request fails, STMSG tells why). */
public class AsynctaskNewsTicker {
    private final Context context;
    private final callback cb;

    public AsynctaskNewsTicker(Context context, callback cb) {
        this.context = context;
        this.cb = cb;
    }

    public void onPreExecute(String method) {
        BasePage.sendMemberRequest(context, method, "GNL", "", resp -> {
            StringBuilder news = new StringBuilder();
            if (resp != null && resp.getInt("STCODE") == 0) {
                JSONArray items = resp.getJSONArray("STMSG");
                for (int i = 0; i < items.length(); i++) {
                    // No separator goes before the first item, so "A" and "B" become "A   |   B".
                    news.append(i == 0 ? "" : "   |   ").append(items.getJSONObject(i).getString("NEWS"));
                }
            }
            cb.run(news.toString());
        });
    }
}
