/*
 * Starts DMRCMNAddRecipient for a result; Constants.add_recepient_code lets the send screen's
 * result handler match the returned result to this launch.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.content.Intent;
import android.view.View;

import com.norvalia.Constants;

/** Opens the add-beneficiary screen; its result redraws the list. */
public final class AddRecipientClickListener implements View.OnClickListener {
    public final DMRCMNBMTSend send;

    public AddRecipientClickListener(DMRCMNBMTSend send) {
        this.send = send;
    }

    @Override
    public void onClick(View v) {
        send.startActivityForResult(new Intent(send, DMRCMNAddRecipient.class), Constants.add_recepient_code);
    }
}
