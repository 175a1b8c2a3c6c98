/*
 * Validates the eKYC dialog, then posts DMREKYC with the customer number shown in the dialog and
 * passes that same number to EkycResponseListener.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.view.View;

/** Submit of the eKYC dialog: the Aadhaar number with the captured PID. */
public final class EkycSubmitClickListener implements View.OnClickListener {
    public final DMRCMNBMTSend send;

    public EkycSubmitClickListener(DMRCMNBMTSend send) {
        this.send = send;
    }

    @Override
    public void onClick(View v) {
        String aadhaar = send.aadhaarCardField.getText().toString().trim();
        if (aadhaar.isEmpty()) {
            send.aadhaarCardField.setError("Please enter Aadhaar no.");
            return;
        }
        // The KYC type id is looked up from the spinner's selected label. Checks stop at the first
        // failure, with Aadhaar checked before biometric.
        String type = (String) send.kycTypeIds.get(send.kycStatusSpinner.getSelectedItem());
        if (send.pidData.isEmpty()) {
            DMRCMNBasePage.showErrorMessage(send, "Please capture biometric");
            return;
        }
        // The customer number is read from the text view without trimming.
        String customer = send.kycCustomerNoView.getText().toString();
        DMRCMNRequest.post(send, "DMREKYC", DMRCMNRequest.field("CM", customer) + DMRCMNRequest.field("ADNO", aadhaar)
                        + DMRCMNRequest.field("KYCTYPE", type) + DMRCMNRequest.field("PID", send.pidData),
                "DMRCMN_CustomerEKYC", new EkycResponseListener(send, customer));
    }
}
