/*
 * Writes the full stack trace of an uncaught exception to the error log, tagged CrashReport and
 * headed by a screen name and the app's package, then passes the same thread and exception to
 * whatever handler was the default when this one was built. The chain runs in that order, so the
 * log line is written before the earlier handler acts.
 */
package com.melroro.CrashingReport;

import android.app.Activity;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Logs an uncaught exception with the screen it happened on, then hands it to the platform's handler. */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Activity activity;
    private final String screenName;
    /**
     * Read at construction, so an instance built after another ExceptionHandler was made the
     * default chains to it, and the trace is then logged once per handler in the chain.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public ExceptionHandler(Activity activity) {
        // The screen name defaults to the activity's simple class name.
        this(activity, activity.getClass().getSimpleName());
    }

    public ExceptionHandler(Activity activity, String screenName) {
        this.activity = activity;
        this.screenName = screenName;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        Log.e("CrashReport", screenName + " (" + activity.getPackageName() + ")\n" + trace);
        // With no earlier default handler, handling stops after the log line.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
