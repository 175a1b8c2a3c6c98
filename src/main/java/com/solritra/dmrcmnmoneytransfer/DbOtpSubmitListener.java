/*
 * Reads and trims the OTP from the send screen's field. If it is blank, marks the field and stops;
 * otherwise shows the progress dialog and hands the OTP with the stored KYC type to submitKycOtp.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.view.View;

import com.norvalia.BasePage;

/** Submit of the login/Aadhaar OTP sheet. */
public final class DbOtpSubmitListener implements View.OnClickListener {
    public final DMRCMNBMTSend send;
    public final DMRCMNBMTSend.KycType type;

    public DbOtpSubmitListener(DMRCMNBMTSend send, DMRCMNBMTSend.KycType type) {
        this.send = send;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        String otp = send.benOtpField.getText().toString().trim();
        if (otp.isEmpty()) {
            send.benOtpField.setError("Please enter OTP");
            return;
        }
        BasePage.showProgressDialog(send);
        send.submitKycOtp(otp, type);
    }
}
