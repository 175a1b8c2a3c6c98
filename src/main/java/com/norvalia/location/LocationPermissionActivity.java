/*
 * Base activity plus a static helper that routes system back presses to a listener. The helper
 * registers an OnBackPressedCallback tied to the activity's lifecycle; with no listener, the
 * callback finishes the activity instead.
 */
package com.norvalia.location;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: hands the system back press to an {@link OnBackListener}.
 */
public class LocationPermissionActivity extends AppCompatActivity {

    public interface OnBackListener {
        void onBack();
    }

    /**
     * Same as the three-argument form with the callback enabled.
     */
    public static void initBackPress(Activity activity, OnBackListener listener) {
        initBackPress(activity, listener, true);
    }

    /** With no listener a back press closes the screen. */
    public static void initBackPress(Activity activity, OnBackListener listener, boolean enabled) {
        // Activities that are not ComponentActivity have no dispatcher, so nothing is registered
        // and the default back behavior stays.
        if (!(activity instanceof ComponentActivity)) {
            return;
        }
        ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback((ComponentActivity) activity,
                new OnBackPressedCallback(enabled) {
                    @Override
                    public void handleOnBackPressed() {
                        // With enabled false this body does not run, because a disabled callback
                        // does not take back presses.
                        if (listener != null) {
                            listener.onBack();
                        } else {
                            activity.finish();
                        }
                    }
                });
    }
}
