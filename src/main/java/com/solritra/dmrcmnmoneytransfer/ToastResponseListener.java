/*
 * Handles a reply for the recipient page reached through the holder. It shows the server's STMSG
 * as a long toast whatever the STCODE, and disables the page's submit button only when STCODE is
 * 0. Parse failures and network errors show the generic error message instead of a toast. An empty
 * body only closes the progress dialog.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;
import android.widget.Toast;

import com.norvalia.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

public final class ToastResponseListener implements StringRequestListener {

    public final RecipientHolder holder;

    public ToastResponseListener(RecipientHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(String response) {

        Log.d(holder.recipientPage.tag, response);

        BasePage.closeProgressDialog();
        if (!response.isEmpty()) {
            try {
                String data = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                JSONObject parentObject = new JSONObject(data);

                Log.d(holder.recipientPage.tag, parentObject + "");

                JSONObject innerObj = parentObject.getJSONObject("MRRESP");
                int stCode = innerObj.getInt("STCODE");
                if (stCode == 0) {
                    // Disabled on success only, so a rejected request can be submitted again.
                    holder.recipientPage.submitButton.setEnabled(false);
                }
                // Reached for both success and rejection, so STMSG must be present in either case;
                // if it is missing, the catch shows the generic error.
                Toast.makeText(holder.recipientPage, innerObj.getString("STMSG"), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
                DMRCMNBasePage.showErrorMessage(holder.recipientPage, holder.recipientPage.getResources().getString(com.example.commonutils.R.string.common_error));
            }
        }
    }

    @Override
    public void onError(ANError anError) {
        // Only a non-zero code comes with a server error body, so only then are code and body
        // logged alongside the detail.
        if (anError.getErrorCode() != 0) {
            // received error from server
            Log.d(holder.recipientPage.tag, "onError errorCode : " + anError.getErrorCode());
            Log.d(holder.recipientPage.tag, "onError errorBody : " + anError.getErrorBody());
            Log.d(holder.recipientPage.tag, "onError errorDetail : " + anError.getErrorDetail());
        } else {
            Log.d(holder.recipientPage.tag, "onError errorDetail : " + anError.getErrorDetail());
        }
        BasePage.closeProgressDialog();
        DMRCMNBasePage.showErrorMessage(holder.recipientPage, holder.recipientPage.getResources().getString(com.example.commonutils.R.string.common_error));
    }
}
