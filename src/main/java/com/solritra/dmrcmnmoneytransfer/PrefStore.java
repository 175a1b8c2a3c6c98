package com.solritra.dmrcmnmoneytransfer;

import android.content.Context;
import android.content.SharedPreferences;

/** The sender found by the last lookup: number, name, limit and which transfer modes are open. */
public class PrefStore {
    public static String cmKey = "CMNO", impsKey = "IMPS", neftKey = "NEFT";
    public SharedPreferences preferences;

    public PrefStore(Context context) {
        preferences = context.getSharedPreferences("DMRCMNSender", Context.MODE_PRIVATE);
    }

    public void setSenderDetails(int cno, String cmno, String cnm, String limit, String rvc, int imps, int neft, int location) {
        preferences.edit().putInt("CNO", cno).putString(cmKey, cmno).putString("CNM", cnm).putString("LIMIT", limit)
                .putString("RVC", rvc).putInt(impsKey, imps).putInt(neftKey, neft).putInt("LOCATION", location).apply();
    }
}
