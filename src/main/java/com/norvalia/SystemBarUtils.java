/*
 * Pads an activity's content view by the system-bar insets whenever insets are applied, so the
 * content sits between the status and navigation bars.
 */
package com.norvalia;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** Keeps a screen's content clear of the status and navigation bars. */
public class SystemBarUtils {

    public static void applySystemBarPadding(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Replaces any padding the content view already had. The insets are returned
            // unconsumed, so child views still receive them.
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }
}
