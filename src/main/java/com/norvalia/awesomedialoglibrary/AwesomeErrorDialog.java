/*
 * Setters for the error dialog's single button. Each passes its argument to the inherited builder
 * method for the same button property and returns that method's result, typed as
 * AwesomeErrorDialog so calls can chain.
 */
package com.norvalia.awesomedialoglibrary;

import android.content.Context;

import com.norvalia.awesomedialoglibrary.interfaces.Closure;

/** The error dialog; its button closes it after running its Closure. */
public class AwesomeErrorDialog extends AwesomeDialogBuilder<AwesomeErrorDialog> {

    public AwesomeErrorDialog(Context context) {
        super(context);
    }

    public AwesomeErrorDialog setButtonText(String text) {
        return buttonText(text);
    }

    public AwesomeErrorDialog setButtonBackgroundColor(int colorRes) {
        return buttonColor(colorRes);
    }

    public AwesomeErrorDialog setErrorButtonClick(Closure closure) {
        return buttonClick(closure);
    }
}
