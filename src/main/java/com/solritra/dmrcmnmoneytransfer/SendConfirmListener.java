/*
 * Parses the amount and compares the SMS PIN with the stored one. It picks mode 1 for IMPS or 2
 * for NEFT, then either passes an amount above the mode's limit to SplitTrnListener or posts a
 * DMRGTC charge request answered by TransferConfirmListener. chargeFields builds the body of that
 * request.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.view.View;

import com.norvalia.BeansLib.ResponseString;

/**
 * Send button of the amount sheet: checks amount and SMS PIN, then asks the charge and a transfer OTP, or, above the
 * mode's largest transfer (IMPS: impsMaxAmount, NEFT: neftMaxAmount), splits the amount into pieces.
 */
public final class SendConfirmListener implements View.OnClickListener {
    public final DMRCMNBMTSend send;

    public SendConfirmListener(DMRCMNBMTSend send) {
        this.send = send;
    }

    @Override
    public void onClick(View v) {
        String amount = send.amountField.getText().toString().trim();
        double value;
        try {
            // A blank or non-numeric amount becomes 0, so it fails with the same message as a zero
            // amount.
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value <= 0) {
            DMRCMNBasePage.showErrorMessage(send, "Kindly Enter Amount");
            return;
        }
        if (!send.smsPinField.getText().toString().equals(ResponseString.getSmspwd())) {
            DMRCMNBasePage.showErrorMessage(send, "Kindly Check SMS Pin");
            return;
        }
        int mode = send.impsRadio.isChecked() ? 1 : 2;
        // With IMPS chosen and impsMaxAmount at 5000, an amount of 12000 goes to the split flow,
        // while exactly 5000 does not, because the check is strictly greater.
        double max = mode == 1 ? send.impsMaxAmount : send.neftMaxAmount;
        if (value > max) {
            send.sendDetailDialog.dismiss();
            SplitTrnListener.show(send, value, max, mode);
            return;
        }
        // The trimmed amount text is sent, not the parsed number.
        DMRCMNRequest.post(send, "DMRGTC", chargeFields(send, amount, mode), "DMRCMN_GetTransactionCharge",
                new TransferConfirmListener(send, mode, amount));
    }

    static String chargeFields(DMRCMNBMTSend send, String amount, int mode) {
        // CM is the sender number saved by the last lookup, not the field, and is empty if none
        // was saved.
        return DMRCMNRequest.field("CM", send.settings.preferences.getString(PrefStore.cmKey, ""))
                + DMRCMNRequest.field("RNO", send.selectedRecipient.getRecepientNo()) + DMRCMNRequest.field("AMT", amount)
                + DMRCMNRequest.field("MODE", mode);
    }
}
