/*
 * Needs an RD service package chosen on the send screen. The INFO intent goes to that package
 * alone, and if it is not found a device error shows instead of a crash.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

/** Asks the chosen RD service for its status; onActivityResult then starts the fingerprint capture. */
public final class FingerCaptureClickListener implements View.OnClickListener {
    public final DMRCMNBMTSend send;

    public FingerCaptureClickListener(DMRCMNBMTSend send) {
        this.send = send;
    }

    @Override
    public void onClick(View v) {
        if (send.rdServicePackage == null || send.rdServicePackage.isEmpty()) {
            DMRCMNBasePage.showErrorMessage(send, "Please select device");
            return;
        }
        try {
            // setPackage limits the intent to the chosen app, so another installed RD service
            // cannot answer.
            send.startActivityForResult(new Intent("in.gov.uidai.rdservice.fp.INFO").setPackage(send.rdServicePackage),
                    send.serviceDiscoveryCode);
        } catch (ActivityNotFoundException e) {
            DMRCMNBasePage.showErrorMessage(send, "Device not found");
        }
    }
}
