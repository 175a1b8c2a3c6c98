/*
 * Setters for the success dialog's positive button. Text, background and click pass through to the
 * inherited builder methods, while text color is set here directly on the inherited button field.
 */
package com.norvalia.awesomedialoglibrary;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.norvalia.awesomedialoglibrary.interfaces.Closure;

/** The success dialog; its positive button closes it after running its Closure. */
public class AwesomeSuccessDialog extends AwesomeDialogBuilder<AwesomeSuccessDialog> {

    public AwesomeSuccessDialog(Context context) {
        super(context);
    }

    public AwesomeSuccessDialog setPositiveButtonText(String text) {
        return buttonText(text);
    }

    public AwesomeSuccessDialog setPositiveButtonbackgroundColor(int colorRes) {
        return buttonColor(colorRes);
    }

    public AwesomeSuccessDialog setPositiveButtonTextColor(int colorRes) {
        // colorRes is a resource id; ContextCompat.getColor turns it into the actual color value
        // that setTextColor expects.
        button.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public AwesomeSuccessDialog setPositiveButtonClick(Closure closure) {
        return buttonClick(closure);
    }
}
