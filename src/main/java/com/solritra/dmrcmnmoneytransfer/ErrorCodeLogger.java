package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;

import com.androidnetworking.error.ANError;

/** Logs the error code of a failed request after the given prefix. */
public final class ErrorCodeLogger {
    public static void log(ANError error, StringBuilder prefix, String tag) {
        Log.d(tag, prefix.append(error.getErrorCode()).toString());
    }
}
