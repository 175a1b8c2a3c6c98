package com.solritra.dmrcmnmoneytransfer;

import android.view.View;

/** Resend link of the transfer confirmation: a new OTP for the pending transfer. */
public final class TrnResendOtpListener implements View.OnClickListener {
    public final DMRCMNBMTSend send;

    public TrnResendOtpListener(DMRCMNBMTSend send) {
        this.send = send;
    }

    @Override
    public void onClick(View v) {
        DMRCMNRequest.post(send, "DMRRTO", DMRCMNRequest.field("OTPREF", send.otpReference), "DMRCMN_ResendTransactionOTP",
                new OtpReferenceListener(send));
    }
}
