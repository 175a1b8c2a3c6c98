/*
 * Click handler that dismisses the OTP dialog of the send screen it was built with; it sends
 * nothing and clears no field.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.view.View;

/** Closes the send screen's otpDialog. */
public final class OtpCancelListener implements View.OnClickListener {
    public final DMRCMNBMTSend send;

    public OtpCancelListener(DMRCMNBMTSend send) {
        this.send = send;
    }

    @Override
    public void onClick(View v) {
        send.otpDialog.dismiss();
    }
}
