/*
 * Handles the reply to an account verification started from the add-recipient page, and closes the
 * progress dialog first in both callbacks. Server rejection shows STMSG as an error. An
 * unparseable body or a failed request shows the generic error text, and an empty body shows
 * nothing.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;

import com.norvalia.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

/**
 * Handles the account-verify reply. On STCODE 0 it closes the bottom dialog if one exists and fills
 * the name field with the returned RNM.
 */
public final class VerifyAccountListener implements StringRequestListener {

    /**
     * Page whose dialog, name field, tag and resources are used; set once in the constructor.
     */
    public final DMRCMNAddRecipient recipientPage;

    public VerifyAccountListener(DMRCMNAddRecipient page) {
        this.recipientPage = page;
    }

    @Override
    public void onResponse(String response) {

        Log.d(recipientPage.tag, response);

        BasePage.closeProgressDialog();
        if (!response.isEmpty()) {
            try {
                String data = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                JSONObject parentObject = new JSONObject(data);

                Log.d(recipientPage.tag, parentObject + "");

                JSONObject innerObj = parentObject.getJSONObject("MRRESP");
                int stCode = innerObj.getInt("STCODE");
                if (stCode == 0) {
                    // bottomDialog may be null here, so it is dismissed only when set.
                    if (recipientPage.bottomDialog != null) {
                        recipientPage.bottomDialog.dismiss();
                    }
                    DMRCMNBasePage.showSuccessMessage(recipientPage, innerObj.getString("STMSG"));
                    // The success message is shown before RNM is read. A reply without RNM
                    // therefore still shows the success message, followed by the generic error
                    // from the catch.
                    recipientPage.nameField.setText(innerObj.getString("RNM"));
                } else {
                    DMRCMNBasePage.showErrorMessage(recipientPage, innerObj.getString("STMSG"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                BasePage.closeProgressDialog();
                DMRCMNBasePage.showErrorMessage(recipientPage, recipientPage.getResources().getString(com.example.commonutils.R.string.common_error));
            }
        }
    }

    @Override
    public void onError(ANError anError) {
        // Only a non-zero code comes with a server error body, so only then are code and body
        // logged alongside the detail.
        if (anError.getErrorCode() != 0) {
            // received error from server
            Log.d(recipientPage.tag, "onError errorCode : " + anError.getErrorCode());
            Log.d(recipientPage.tag, "onError errorBody : " + anError.getErrorBody());
            Log.d(recipientPage.tag, "onError errorDetail : " + anError.getErrorDetail());
        } else {
            Log.d(recipientPage.tag, "onError errorDetail : " + anError.getErrorDetail());
        }
        BasePage.closeProgressDialog();
        DMRCMNBasePage.showErrorMessage(recipientPage, recipientPage.getResources().getString(com.example.commonutils.R.string.common_error));
    }
}
