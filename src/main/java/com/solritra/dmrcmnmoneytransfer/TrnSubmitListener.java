/*
 * Reads the OTP from the confirmation dialog's field and, when it is not blank, closes the dialog
 * and hands amount, mode and OTP to sendTransaction.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.view.View;

import com.norvalia.customView.SmartInputField;

/** Submit of the transfer confirmation: sends the transfer with the typed OTP. */
public final class TrnSubmitListener implements View.OnClickListener {
    public final DMRCMNBMTSend send;
    public final SmartInputField otpField;
    public final String amount;
    public final int mode;

    public TrnSubmitListener(DMRCMNBMTSend send, SmartInputField otpField, String amount, int mode) {
        this.send = send;
        this.otpField = otpField;
        this.amount = amount;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        String otp = otpField.getText().toString().trim();
        // A blank OTP keeps the dialog open with an error on the field, and nothing is sent.
        if (otp.isEmpty()) {
            otpField.setError("Please enter OTP");
            return;
        }
        send.trnConfirmDialog.dismiss();
        DMRCMNBMTSend.sendTransaction(send, amount, mode, otp, 2);
    }
}
