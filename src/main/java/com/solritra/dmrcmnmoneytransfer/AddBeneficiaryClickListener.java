package com.solritra.dmrcmnmoneytransfer;

import android.view.View;

/** The add screen's Add button (checks the form, then asks for the OTP reference); holds the screen for BeneficiaryAddResponseListener. */
public final class AddBeneficiaryClickListener implements View.OnClickListener {
    public final DMRCMNAddRecipient activity;

    public AddBeneficiaryClickListener(DMRCMNAddRecipient activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.formComplete()) {
            DMRCMNRequest.post(activity, "DMRGO", DMRCMNRequest.field("CM", activity.senderMobile), "DMRCMN_GenerateOTP",
                    new OtpResponseListener(activity, false));
        }
    }
}
