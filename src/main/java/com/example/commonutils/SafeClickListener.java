package com.example.commonutils;

import android.os.SystemClock;

/** Debounces taps: a tap within a second of the last accepted one is ignored. */
public class SafeClickListener {
    private static final long INTERVAL = 1000;
    private static long lastClick;

    public static boolean checkValidation() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now >= lastClick && now - lastClick < INTERVAL) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
