/*
 * Works through the DMRCMNBMTSend screen held by the SenderSubmitClickListener passed in, and
 * keeps only the MRRESP object of the reply after cutting it to its outermost braces. On STCODE 0
 * the OTP dialog is closed if present, STMSG is shown as a message, the sender OTP field and
 * resendOtpView are hidden, and loginCustomer runs with the number in senderMobField.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;
import android.view.View;

import com.norvalia.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

/**
 * Handles the reply to the customer OTP check: success reloads the customer, status 4 asks for KYC,
 * and anything else shows STMSG.
 */
public final class SenderOtpResponseListener implements StringRequestListener {
    public final SenderSubmitClickListener sendHost;

    public SenderOtpResponseListener(SenderSubmitClickListener sendHost) {
        this.sendHost = sendHost;
    }

    /**
     * An error code of 0 logs only the detail; a non-zero code also logs the code and the body.
     */
    @Override
    public final void onError(ANError anError) {
        if (anError.getErrorCode() != 0) {
            ErrorCodeLogger.log(anError, new StringBuilder("onError errorCode : "), this.sendHost.sendScreen.tag);
            ErrorBodyLogger.log(anError, new StringBuilder("onError errorBody : "), this.sendHost.sendScreen.tag);
            ErrorDetailLogger.log(anError, new StringBuilder("onError errorDetail : "), this.sendHost.sendScreen.tag);
        } else {
            ErrorDetailLogger.log(anError, new StringBuilder("onError errorDetail : "), this.sendHost.sendScreen.tag);
        }
        BasePage.closeProgressDialog();
        DMRCMNBasePage.showError(this.sendHost.sendScreen, this.sendHost.sendScreen.getResources().getString(com.example.commonutils.R.string.common_error));
    }

    @Override
    public final void onResponse(String response) {
        // Only the raw reply is logged; the parsed object is not.
        Log.d(this.sendHost.sendScreen.tag, response);
        BasePage.closeProgressDialog();
        // An empty reply only closes the progress dialog and shows nothing.
        if (!response.isEmpty()) {
            try {
                // With no "{" in the reply, indexOf gives -1 and substring throws, which ends in
                // the generic error below.
                JSONObject mrResp = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)).getJSONObject("MRRESP");
                int stCode = mrResp.getInt("STCODE");
                if (stCode == 0) {
                    // Unlike the OTP-submit handler, this path checks for a missing OTP dialog
                    // before dismissing it.
                    if (this.sendHost.sendScreen.otpDialog != null) {
                        this.sendHost.sendScreen.otpDialog.dismiss();
                    }
                    DMRCMNBasePage.showMessage(this.sendHost.sendScreen, mrResp.getString("STMSG"));
                    // The OTP inputs are hidden before the customer is reloaded.
                    this.sendHost.sendScreen.senderOtpField.setVisibility(View.GONE);
                    this.sendHost.sendScreen.resendOtpView.setVisibility(View.GONE);
                    DMRCMNBMTSend.loginCustomer(this.sendHost.sendScreen, this.sendHost.sendScreen.senderMobField.getText().toString());
                } else if (stCode == 4) {
                    DMRCMNBMTSend send = this.sendHost.sendScreen;
                    // The KYC dialog gets the number in senderMobField at the time the reply
                    // arrives.
                    DMRCMNBMTSend.showKycDialog(send, send.senderMobField.getText().toString());
                } else {
                    DMRCMNBasePage.showError(this.sendHost.sendScreen, mrResp.getString("STMSG"));
                }
            } catch (Exception e) {
                // A missing STCODE or STMSG, or an unreadable reply, shows the generic
                // common_error text.
                e.printStackTrace();
                DMRCMNBasePage.showError(this.sendHost.sendScreen, this.sendHost.sendScreen.getResources().getString(com.example.commonutils.R.string.common_error));
                BasePage.closeProgressDialog();
            }
        }
    }
}
