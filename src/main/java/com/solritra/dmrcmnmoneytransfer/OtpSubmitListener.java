/*
 * Reads the typed OTP and stops with a field error when it is empty. Otherwise it posts the OTP
 * and the sender number to one of two endpoints, chosen by the send screen's otpPurpose.
 * OtpSubmitResponseListener handles the reply.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.view.View;

/** Submit of the OTP sheet: confirms the registration (otpPurpose 1) or the beneficiary delete (otpPurpose 2). */
public final class OtpSubmitListener implements View.OnClickListener {
    public final DMRCMNBMTSend sendScreen;

    public OtpSubmitListener(DMRCMNBMTSend send) {
        this.sendScreen = send;
    }

    @Override
    public void onClick(View v) {
        String otp = sendScreen.benOtpField.getText().toString().trim();
        if (otp.isEmpty()) {
            sendScreen.benOtpField.setError("Please enter OTP");
            return;
        }
        // The OTP is trimmed, but the sender number is taken from the field as typed.
        String fields = DMRCMNRequest.field("CM", sendScreen.senderMobField.getText().toString()) + DMRCMNRequest.field("OTP", otp);
        // Any otpPurpose other than 1, including 0, takes the delete branch, so otpPurpose must be
        // set before the sheet is submitted.
        if (sendScreen.otpPurpose == 1) {
            DMRCMNRequest.post(sendScreen, "DMRCRO", fields, "DMRCMN_ValidateRegistrationOTP", new OtpSubmitResponseListener(this));
        } else {
            // deleteRecepient keeps the beneficiary to delete in deleteRecipientNo
            DMRCMNRequest.post(sendScreen, "DMRDRO", fields + DMRCMNRequest.field("RNO", sendScreen.deleteRecipientNo),
                    "DMRCMN_DeleteRecipientOTP", new OtpSubmitResponseListener(this));
        }
    }
}
