/*
 * Handles the reply to the PAN KYC request sent by AadhaarPanSubmitClickListener. On success it
 * closes the bottom sheet and calls DMRCMNBMTSend.loginCustomer with the sender mobile as typed;
 * otherwise it shows the server message or a generic error.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;

import com.norvalia.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.example.commonutils.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONObject;

/**
 * Response listener for DMRCMN_PANCardKYC.
 */
public final class PanKycResponseListener implements StringRequestListener {

    public final DMRCMNBMTSend send;
    public final BottomSheetDialog bottomSheet;

    public PanKycResponseListener(DMRCMNBMTSend send, BottomSheetDialog bottomSheet) {
        this.send = send;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onError(ANError anError) {
        // A nonzero error code logs the code and body as well as the detail, while zero logs only
        // the detail. The progress dialog is closed either way.
        if (anError.getErrorCode() != 0) {
            ErrorCodeLogger.log(anError, new StringBuilder("onError errorCode : "), send.tag);
            ErrorBodyLogger.log(anError, new StringBuilder("onError errorBody : "), send.tag);
            ErrorDetailLogger.log(anError, new StringBuilder("onError errorDetail : "), send.tag);
        } else {
            ErrorDetailLogger.log(anError, new StringBuilder("onError errorDetail : "), send.tag);
        }
        BasePage.closeProgressDialog();
        DMRCMNBasePage.showError(send, send.getResources().getString(R.string.common_error));
    }

    @Override
    public final void onResponse(String response) {
        Log.d(send.tag, response);
        BasePage.closeProgressDialog();
        // An empty reply returns with no message, since the dialog was closed just before.
        if (response.isEmpty()) {
            return;
        }
        try {
            JSONObject mrResp = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)).getJSONObject("MRRESP");
            // Any STCODE other than 0, whether an int or a numeric string, shows STMSG. Malformed
            // text lands in the catch and shows the generic error.
            if (mrResp.getInt("STCODE") == 0) {
                bottomSheet.dismiss();
                DMRCMNBMTSend.loginCustomer(send, send.senderMobField.getText().toString());
            } else {
                DMRCMNBasePage.showError(send, mrResp.getString("STMSG"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            DMRCMNBasePage.showError(send, send.getResources().getString(R.string.common_error));
            BasePage.closeProgressDialog();
        }
    }
}
