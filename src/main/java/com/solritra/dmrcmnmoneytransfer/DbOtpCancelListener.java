/*
 * Holds the send screen and, on click, only dismisses its dialog. No request or field change
 * follows, and the dialog must already exist.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.view.View;

/** Closes the send screen's dbOtpDialog. */
public final class DbOtpCancelListener implements View.OnClickListener {
    public final DMRCMNBMTSend send;

    public DbOtpCancelListener(DMRCMNBMTSend send) {
        this.send = send;
    }

    @Override
    public void onClick(View v) {
        send.dbOtpDialog.dismiss();
    }
}
