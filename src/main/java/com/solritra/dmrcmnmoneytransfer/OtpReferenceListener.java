/*
 * Handles the reply to an OTP request from the send page. On STCODE 0 it stores the returned
 * OTPREF on the page and shows STMSG as a success message; otherwise it shows the server's message
 * or a generic error. pendingAction is reset to 0 only when the body cannot be parsed or the
 * request fails. It is left as it was on server rejection, on success and on an empty body.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;

import com.norvalia.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

public final class OtpReferenceListener implements StringRequestListener {

    public final DMRCMNBMTSend sendPage;

    public OtpReferenceListener(DMRCMNBMTSend sendPage) {
        this.sendPage = sendPage;
    }

    @Override
    public void onResponse(String response) {
        JSONObject parentObject;
        BasePage.closeProgressDialog();
        // An empty body only closes the progress dialog: no message is shown and pendingAction is
        // unchanged.
        if (!response.isEmpty()) {
            try {
                String data = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                parentObject = new JSONObject(data);
                Log.d(sendPage.tag, parentObject + "");
                JSONObject innerObj = parentObject.getJSONObject("MRRESP");
                int stCode = innerObj.getInt("STCODE");
                if (stCode == 0) {
                    String msg = innerObj.getString("STMSG");
                    // Kept on the page; nothing in this class reads it again.
                    sendPage.otpReference = innerObj.getString("OTPREF");
                    DMRCMNBasePage.showSuccessMessage(sendPage, msg);
                } else {
                    DMRCMNBasePage.showErrorMessage(sendPage, innerObj.getString("STMSG"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                DMRCMNBasePage.showErrorMessage(sendPage, sendPage.getResources().getString(com.example.commonutils.R.string.common_error));
                // Set back to 0 on a malformed reply, the same value onError writes.
                sendPage.pendingAction = 0;
            }
        }
    }

    @Override
    public void onError(ANError anError) {
        BasePage.closeProgressDialog();
        if (anError.getErrorCode() != 0) {
            // received error from server
            Log.d(sendPage.tag, "onError errorCode : " + anError.getErrorCode());
            Log.d(sendPage.tag, "onError errorBody : " + anError.getErrorBody());
            Log.d(sendPage.tag, "onError errorDetail : " + anError.getErrorDetail());
        } else {
            Log.d(sendPage.tag, "onError errorDetail : " + anError.getErrorDetail());
        }
        DMRCMNBasePage.showErrorMessage(sendPage, sendPage.getResources().getString(com.example.commonutils.R.string.common_error));
        sendPage.pendingAction = 0;
    }
}
