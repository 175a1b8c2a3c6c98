// Stand-in for DxLoadingButton (not served by Maven Central): a button that shows loading, success and failure in
// its text and takes no taps while loading or after success, until reset.
package com.dx.dxloadingbutton.lib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class LoadingButton extends AppCompatButton {
    private CharSequence label;

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = getText();
    }

    public void startLoading() {
        show("…", false);
    }

    public void loadingSuccessful() {
        show("✓", false);
    }

    public void loadingFailed() {
        show(label, true);
    }

    public void cancelLoading() {
        show(label, true);
    }

    public void reset() {
        show(label, true);
    }

    private void show(CharSequence text, boolean enabled) {
        setText(text);
        setEnabled(enabled);
    }
}
