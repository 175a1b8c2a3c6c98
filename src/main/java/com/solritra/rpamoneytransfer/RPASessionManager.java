/*
 * Stores the RPA sender's details in the private RPASession preferences and reads them back by
 * key. setSenderDetail writes eight values in one edit, and getInt and getString return the given
 * default until then.
 */
package com.solritra.rpamoneytransfer;

import android.content.Context;
import android.content.SharedPreferences;

/** The sender logged in to the RPA money transfer, kept in preferences. */
public class RPASessionManager {
    public static final String PREFS_Sender_Mob_No_KEY = "SenderMobNo";
    public static final String PREFS_IMPS_Status_KEY = "IMPSStatus";
    public static final String PREFS_NEFT_Status_KEY = "NEFTStatus";
    private final SharedPreferences prefs;

    public RPASessionManager(Context context) {
        prefs = context.getSharedPreferences("RPASession", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after this sees the new values. Keys other than the three public constants are
     * readable only by their literal names.
     */
    public void setSenderDetail(int cno, String cmno, String cnm, String limit, String rvc, int imps, int neft, int location) {
        prefs.edit().putInt("SenderNo", cno).putString(PREFS_Sender_Mob_No_KEY, cmno).putString("SenderName", cnm)
                .putString("SenderLimit", limit).putString("RecipientVerifyCharge", rvc).putInt(PREFS_IMPS_Status_KEY, imps)
                .putInt(PREFS_NEFT_Status_KEY, neft).putInt("Location", location).apply();
    }
}
