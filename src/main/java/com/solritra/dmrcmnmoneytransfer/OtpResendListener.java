package com.solritra.dmrcmnmoneytransfer;

import android.view.View;

/** The OTP sheet's resend link: the customer OTP again. */
public final class OtpResendListener implements View.OnClickListener {
    public final DMRCMNBMTSend send;

    public OtpResendListener(DMRCMNBMTSend send) {
        this.send = send;
    }

    @Override
    public void onClick(View v) {
        new ResendOtpClickListener(send).onClick(v);
    }
}
