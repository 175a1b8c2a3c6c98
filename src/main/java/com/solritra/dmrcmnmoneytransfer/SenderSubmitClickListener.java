/*
 * Checks the sender panel and routes the submit. A 10-character mobile number is required first;
 * then, unless pendingAction is 2, the customer is looked up. When it is 2, the typed OTP is sent
 * for validation, and SenderOtpResponseListener handles the reply through sendScreen.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.view.View;

/** Submit of the sender panel: looks the sender up, or checks the customer OTP once the lookup asked for it. */
public final class SenderSubmitClickListener implements View.OnClickListener {
    public final DMRCMNBMTSend sendScreen;

    public SenderSubmitClickListener(DMRCMNBMTSend send) {
        this.sendScreen = send;
    }

    @Override
    public void onClick(View v) {
        String mobile = sendScreen.senderMobField.getText().toString().trim();
        // Length is checked after trim, so spaces around ten digits still pass.
        if (mobile.length() != 10) {
            sendScreen.senderMobField.setError("Please enter valid mobile no.");
            return;
        }
        if (sendScreen.pendingAction != 2) {
            DMRCMNBMTSend.loginCustomer(sendScreen, mobile);
            return;
        }
        String otp = sendScreen.senderOtpField.getText().toString().trim();
        if (otp.isEmpty()) {
            sendScreen.senderOtpField.setError("Please enter OTP");
            return;
        }
        DMRCMNRequest.post(sendScreen, "DMRVCO", DMRCMNRequest.field("CM", mobile) + DMRCMNRequest.field("OTP", otp),
                "DMRCMN_ValidateCOTP", new SenderOtpResponseListener(this));
    }
}
