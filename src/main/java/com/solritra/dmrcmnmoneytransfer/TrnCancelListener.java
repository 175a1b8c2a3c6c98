/*
 * Dismisses the send screen's trnConfirmDialog on click, so that dialog must already exist.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.view.View;

/** Closes the send screen's trnConfirmDialog. */
public final class TrnCancelListener implements View.OnClickListener {
    public final DMRCMNBMTSend send;

    public TrnCancelListener(DMRCMNBMTSend send) {
        this.send = send;
    }

    @Override
    public void onClick(View v) {
        send.trnConfirmDialog.dismiss();
    }
}
