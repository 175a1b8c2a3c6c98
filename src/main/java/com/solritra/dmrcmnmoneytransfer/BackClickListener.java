package com.solritra.dmrcmnmoneytransfer;

import android.view.View;

/** The header's back arrow: leaves the send screen. */
public final class BackClickListener implements View.OnClickListener {
    public final DMRCMNBMTSend send;

    public BackClickListener(DMRCMNBMTSend send) {
        this.send = send;
    }

    @Override
    public void onClick(View v) {
        send.finish();
    }
}
