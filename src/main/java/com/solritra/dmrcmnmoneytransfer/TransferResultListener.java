package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

/**
 * StringRequestListener for the Send Money transfer call in
 * {@link DMRCMNBMTSend}. On {@code STCODE == 0} the dialog is dismissed, the
 * result message is shown, balance / discount / outstanding are stored in
 * {@code ResponseString}, the sender limit is updated, the form is reset and
 * the home UI is refreshed. Otherwise {@code STMSG} is shown as an error.
 */
public final class TransferResultListener implements StringRequestListener {

    public final DMRCMNBMTSend sendPage;

    public TransferResultListener(DMRCMNBMTSend sendPage) {
        this.sendPage = sendPage;
    }

    @Override
    public void onError(ANError anError) {
        if (anError.getErrorCode() != 0) {
            // received by the server and is not 200 OK

            Log.d(sendPage.tag, "onError errorCode : " + anError.getErrorCode());
            Log.d(sendPage.tag, "onError errorBody : " + anError.getErrorBody());
            Log.d(sendPage.tag, "onError errorDetail : " + anError.getErrorDetail());
        } else {
            // error from server when no response received or
            // unexpected error during request processing
            Log.d(sendPage.tag, "onError errorDetail : " + anError.getErrorDetail());
        }
        BasePage.closeProgressDialog();
        DMRCMNBasePage.showErrorDialog(sendPage, sendPage.getResources().getString(com.example.commonutils.R.string.common_error));
    }

    @Override
    public void onResponse(String response) {
        BasePage.closeProgressDialog();
        if (!response.isEmpty()) {
            try {

                // Same brace trimming as the charge request. A missing "{" or a missing STCODE
                // throws into the catch.
                int startIndex = response.indexOf("{");
                int endIndex = response.lastIndexOf("}");

                String jsonString = response.substring(startIndex, endIndex + 1);

                JSONObject jObj = new JSONObject(jsonString);
                Log.d(sendPage.tag, "" + jObj);
                JSONObject json = jObj.getJSONObject("MRRESP");
                int stcode = json.getInt("STCODE");


                if (stcode == 0) {

                    // otpReference is emptied only after a successful transfer. A failed transfer
                    // keeps it.
                    sendPage.sendDetailDialog.dismiss();
                    sendPage.otpReference = "";

                    DMRCMNBasePage.showSuccessDialog(sendPage, json.getString("STMSG"));

                    // If BALANCE, DISCOUNT, OS or LIMIT is missing, this throws after the success
                    // dialog is already shown, and the catch then adds the generic error dialog.
                    ResponseString.setBal(json.getString("BALANCE"));
                    ResponseString.setCommision(json.getString("DISCOUNT"));
                    ResponseString.setOutstanding(json.getString("OS"));

                    sendPage.senderLimitView.setText(json.getString("LIMIT"));
                    // The form goes back to empty fields with IMPS selected before the home UI is
                    // updated.
                    sendPage.recipientNameView.setText("");
                    sendPage.recipientAccountView.setText("");
                    sendPage.impsRadio.setChecked(true);
                    sendPage.amountField.setText("");
                    sendPage.smsPinField.setText("");
                    BasePage.updateHomeUI(sendPage);

                } else {

                    DMRCMNBasePage.showErrorDialog(sendPage, json.getString("STMSG"));

                }
            } catch (Exception e) {
                e.printStackTrace();
                BasePage.closeProgressDialog();
                DMRCMNBasePage.showErrorDialog(sendPage, sendPage.getResources().getString(com.example.commonutils.R.string.common_error));
            }

        }
    }
}
