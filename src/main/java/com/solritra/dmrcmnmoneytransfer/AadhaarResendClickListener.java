package com.solritra.dmrcmnmoneytransfer;

import android.view.View;

import com.norvalia.BasePage;

/**
 * Click listener that asks for the Aadhaar OTP to be sent again.
 */
public final class AadhaarResendClickListener implements View.OnClickListener {

    public final DMRCMNBMTSend send;

    public AadhaarResendClickListener(DMRCMNBMTSend send) {
        this.send = send;
    }

    @Override
    public final void onClick(View v) {
        // The progress dialog is shown before submitKycOtp is called with an empty OTP and the
        // AADHAAR_RESEND type.
        BasePage.showProgressDialog(send);
        send.submitKycOtp("", DMRCMNBMTSend.KycType.AADHAAR_RESEND);
    }
}
