package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;

import com.norvalia.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

/**
 * Handles the reply that issues an OTP reference for adding a recipient. resendOtp is true for a
 * resend request.
 */
public final class OtpResponseListener implements StringRequestListener {
    public final DMRCMNAddRecipient recipientScreen;
    public final boolean resendOtp;

    public OtpResponseListener(DMRCMNAddRecipient dMRCMNAddRecipient, boolean z) {
        this.recipientScreen = dMRCMNAddRecipient;
        this.resendOtp = z;
    }

    @Override
    public final void onError(ANError aNError) {
        if (aNError.getErrorCode() != 0) {
            ErrorCodeLogger.log(aNError, new StringBuilder("onError errorCode : "), this.recipientScreen.tag);
            ErrorBodyLogger.log(aNError, new StringBuilder("onError errorBody : "), this.recipientScreen.tag);
            ErrorDetailLogger.log(aNError, new StringBuilder("onError errorDetail : "), this.recipientScreen.tag);
        } else {
            ErrorDetailLogger.log(aNError, new StringBuilder("onError errorDetail : "), this.recipientScreen.tag);
        }
        BasePage.closeProgressDialog();
        DMRCMNBasePage.showError(this.recipientScreen, this.recipientScreen.getResources().getString(com.example.commonutils.R.string.common_error));
    }

    @Override
    public final void onResponse(String str) {
        Log.d(this.recipientScreen.tag, str);
        BasePage.closeProgressDialog();
        if (!str.isEmpty()) {
            try {
                // Keeps the text from the first "{" to the last "}". A reply without braces throws
                // and ends in the common error.
                JSONObject jSONObject = new JSONObject(str.substring(str.indexOf("{"), str.lastIndexOf("}") + 1));
                Log.d("TAG", "" + jSONObject);
                JSONObject jSONObject2 = jSONObject.getJSONObject("MRRESP");
                if (jSONObject2.getInt("STCODE") != 0) {
                    DMRCMNBasePage.showError(this.recipientScreen, jSONObject2.getString("STMSG"));
                    return;
                }
                // Stored before the resend check, so a resend also replaces the reference.
                this.recipientScreen.otpReference = jSONObject2.getString("OTPREF");
                // A resend only refreshes the reference and starts no next step.
                if (this.resendOtp) {
                    return;
                }
                // OTPREQ 1 asks the user for the OTP, and any other value submits the recipient at
                // once with the stored reference. A missing OTPREQ throws and shows the common
                // error.
                if (jSONObject2.getInt("OTPREQ") == 1) {
                    this.recipientScreen.requestOtp();
                } else {
                    this.recipientScreen.submitRecipient(this.recipientScreen.nameField, this.recipientScreen.accountField, this.recipientScreen.ifscField, this.recipientScreen.otpReference, "", "", 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DMRCMNBasePage.showError(this.recipientScreen, this.recipientScreen.getResources().getString(com.example.commonutils.R.string.common_error));
            }
        }
    }
}
