/*
 * Handles the reply to the OTP request made while adding a recipient, storing MRRESP.OTPREF in the
 * screen's otpReference whenever STCODE is 0 and showing STMSG as an error otherwise. On a first
 * request, OTPREQ 1 leads to requestOtp, and any other value submits the recipient straight away
 * with that reference. On a resend only the reference is refreshed.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;

import com.norvalia.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

public final class OtpResponseListener implements StringRequestListener {
    public final DMRCMNAddRecipient recipientScreen;
    /**
     * When true, the reply only updates otpReference and neither requestOtp nor a submission
     * follows.
     */
    public final boolean resendOtp;

    public OtpResponseListener(DMRCMNAddRecipient page, boolean resendOtp) {
        this.recipientScreen = page;
        this.resendOtp = resendOtp;
    }

    @Override
    public final void onError(ANError anError) {
        if (anError.getErrorCode() != 0) {
            ErrorCodeLogger.log(anError, new StringBuilder("onError errorCode : "), this.recipientScreen.tag);
            ErrorBodyLogger.log(anError, new StringBuilder("onError errorBody : "), this.recipientScreen.tag);
            ErrorDetailLogger.log(anError, new StringBuilder("onError errorDetail : "), this.recipientScreen.tag);
        } else {
            ErrorDetailLogger.log(anError, new StringBuilder("onError errorDetail : "), this.recipientScreen.tag);
        }
        BasePage.closeProgressDialog();
        DMRCMNBasePage.showError(this.recipientScreen, this.recipientScreen.getResources().getString(com.example.commonutils.R.string.common_error));
    }

    @Override
    public final void onResponse(String response) {
        Log.d(this.recipientScreen.tag, response);
        BasePage.closeProgressDialog();
        if (!response.isEmpty()) {
            try {
                JSONObject reply = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                // Logged under the fixed tag "TAG", not the screen's tag.
                Log.d("TAG", "" + reply);
                JSONObject mrResp = reply.getJSONObject("MRRESP");
                if (mrResp.getInt("STCODE") != 0) {
                    DMRCMNBasePage.showError(this.recipientScreen, mrResp.getString("STMSG"));
                    return;
                }
                // Stored before the resend check, so a resend replaces the reference that a later
                // submission uses.
                this.recipientScreen.otpReference = mrResp.getString("OTPREF");
                if (this.resendOtp) {
                    return;
                }
                // A missing or non-numeric OTPREQ throws into the catch after otpReference has
                // already been updated.
                if (mrResp.getInt("OTPREQ") == 1) {
                    this.recipientScreen.requestOtp();
                } else {
                    // Any OTPREQ other than 1 skips requestOtp and submits the three fields with
                    // the reference just stored, plus two empty strings and 2 as given.
                    this.recipientScreen.submitRecipient(this.recipientScreen.nameField, this.recipientScreen.accountField, this.recipientScreen.ifscField, this.recipientScreen.otpReference, "", "", 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DMRCMNBasePage.showError(this.recipientScreen, this.recipientScreen.getResources().getString(com.example.commonutils.R.string.common_error));
            }
        }
    }
}
