/*
 * Stores the device's notification token, and a flag for whether it was sent to the server, in the
 * private "session" SharedPreferences file.
 */
package com.norvalia.HelperLib;

import android.content.Context;
import android.content.SharedPreferences;

/** The device's notification token and whether the server has it. */
public class SessionManage {
    private static final String PREF_NAME = "session";
    private final SharedPreferences pref;

    public SessionManage(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getTokenStatus() {
        return pref.getBoolean("tokenStatus", false);
    }

    public void setTokenStatus(boolean sent) {
        pref.edit().putBoolean("tokenStatus", sent).apply();
    }

    public String getToken() {
        return pref.getString("token", "");
    }

    public void setToken(String token) {
        // Saving a new token also clears tokenStatus in the same edit, so the token counts as
        // unsent until setTokenStatus(true). apply writes in the background.
        pref.edit().putString("token", token).putBoolean("tokenStatus", false).apply();
    }
}
