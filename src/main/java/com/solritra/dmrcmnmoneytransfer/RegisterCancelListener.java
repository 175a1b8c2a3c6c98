/*
 * Click handler that dismisses the send screen's registration dialog and leaves the typed form
 * fields untouched.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.view.View;

/** Closes the send screen's registrationDialog. */
public final class RegisterCancelListener implements View.OnClickListener {
    public final DMRCMNBMTSend send;

    public RegisterCancelListener(DMRCMNBMTSend send) {
        this.send = send;
    }

    @Override
    public void onClick(View v) {
        send.registrationDialog.dismiss();
    }
}
