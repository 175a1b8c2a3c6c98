/*
 * Reads the eKYC reply on DMRCMNBMTSend, where MRRESP.STCODE 0 leads to clearing the OTP and KYC
 * dialogs and the soft keyboard, and any other code shows STMSG as an error. The screen's
 * pendingAction is reset to 0 after a network error or a parse failure, and is left as it was
 * after a non-zero STCODE, an empty reply or a completed success.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norvalia.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

/**
 * Handles the reply to the eKYC submit on the send screen, then either opens registration or logs the
 * customer in.
 */
public final class EkycResponseListener implements StringRequestListener {
    public final DMRCMNBMTSend sendScreen;
    /**
     * Taken when the listener is built, so registration gets the number as it stood when the
     * request was made, not whatever the screen shows later.
     */
    public final String customerMobile;

    public EkycResponseListener(DMRCMNBMTSend send, String customerMobile) {
        this.sendScreen = send;
        this.customerMobile = customerMobile;
    }

    @Override
    public final void onError(ANError anError) {
        // The progress dialog is closed before logging so it never stays up after a failed
        // request.
        BasePage.closeProgressDialog();
        if (anError.getErrorCode() != 0) {
            ErrorCodeLogger.log(anError, new StringBuilder("onError errorCode : "), this.sendScreen.tag);
            ErrorBodyLogger.log(anError, new StringBuilder("onError errorBody : "), this.sendScreen.tag);
            ErrorDetailLogger.log(anError, new StringBuilder("onError errorDetail : "), this.sendScreen.tag);
        } else {
            ErrorDetailLogger.log(anError, new StringBuilder("onError errorDetail : "), this.sendScreen.tag);
        }
        DMRCMNBasePage.showError(this.sendScreen, this.sendScreen.getResources().getString(com.example.commonutils.R.string.common_error));
        // The reset comes after the error is shown.
        this.sendScreen.pendingAction = 0;
    }

    @Override
    public final void onResponse(String response) {
        BasePage.closeProgressDialog();
        // An empty reply only closes the progress dialog: nothing is shown and pendingAction is
        // kept.
        if (!response.isEmpty()) {
            try {
                JSONObject reply = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                Log.d(this.sendScreen.tag, "" + reply);
                JSONObject mrResp = reply.getJSONObject("MRRESP");
                int stCode = mrResp.getInt("STCODE");
                if (stCode != 0) {
                    DMRCMNBasePage.showError(this.sendScreen, mrResp.getString("STMSG"));
                    return;
                }
                // The OTP dialog may be absent or already hidden, so it is checked first;
                // kycDialog below is dismissed without a check, so it must exist whenever a
                // successful reply arrives.
                if (this.sendScreen.otpDialog != null && this.sendScreen.otpDialog.isShowing()) {
                    this.sendScreen.otpDialog.dismiss();
                }
                // The keyboard can only be hidden through a focused view's window token, so
                // nothing is done when no view has focus.
                View currentFocus = this.sendScreen.getCurrentFocus();
                if (currentFocus != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) this.sendScreen.getSystemService(Context.INPUT_METHOD_SERVICE);
                    assert inputMethodManager != null;
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                this.sendScreen.kycDialog.dismiss();
                // A non-numeric senderType makes parseInt throw, which reaches the outer catch
                // after both dialogs are already dismissed, shows the generic error and resets
                // pendingAction.
                int senderType = Integer.parseInt(this.sendScreen.senderType);
                // Sender types 1 and 3 go on to registration with the stored number. Any other type
                // logs in with the number shown in the KYC dialog.
                if (senderType != 1 && senderType != 3) {
                    DMRCMNBMTSend.loginCustomer(this.sendScreen, this.sendScreen.kycCustomerNoView.getText().toString());
                    return;
                }
                // A ClassCastException from the registration dialog gets the error_occured message
                // instead of common_error and leaves pendingAction unchanged.
                try {
                    this.sendScreen.showRegistrationDialog(this.customerMobile);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    DMRCMNBasePage.showError(this.sendScreen, this.sendScreen.getString(com.example.commonutils.R.string.error_occured));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                DMRCMNBasePage.showError(this.sendScreen, this.sendScreen.getResources().getString(com.example.commonutils.R.string.common_error));
                this.sendScreen.pendingAction = 0;
            }
        }
    }
}
