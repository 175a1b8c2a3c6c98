/*
 * Shows the progress dialog, then builds a DMRCO XML request from the agent's mobile number and
 * SMS password, the typed sender number, the location fields and the bank code. It wraps the
 * request as DMRCMN_ResendCOTP and hands it to postSoapRequest.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.view.View;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;

/** Asks the server to send the customer OTP again (the sender panel's and the OTP sheet's resend links). */
public final class ResendOtpClickListener implements View.OnClickListener {
    public final DMRCMNBMTSend send;

    public ResendOtpClickListener(DMRCMNBMTSend send) {
        this.send = send;
    }

    @Override
    public void onClick(View v) {
        BasePage.showProgressDialog(send);
        // The sender number is read untrimmed from the field at the moment of the click.
        String req = "<MRREQ><REQTYPE>DMRCO</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><CM>" + send.senderMobField.getText().toString() + "</CM><SPTP>" + Constants.SPTP + "</SPTP><LT>" + ResponseString.getLatitude() + "</LT><LG>" + ResponseString.getLongitude() + "</LG><GAC>" + ResponseString.getAccurcy() + "</GAC><BNKPP>" + DMRCMNBMTSend.bankCode + "</BNKPP></MRREQ>";
        DMRCMNBMTSend.postSoapRequest(send, BasePage.soapRequestdata(req, "DMRCMN_ResendCOTP"), "DMRCMN_ResendCOTP");
    }
}
