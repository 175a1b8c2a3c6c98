package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;

import com.norvalia.BasePage;
import com.norvalia.Constants;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

/**
 * StringRequestListener for the Send Money charge request in
 * {@link DMRCMNBMTSend}. On success it stores the returned charge and OTP
 * reference and, when {@code SPTP} is "2" or "13", opens the confirmation
 * dialog with a transfer summary; otherwise it shows {@code STMSG} with a
 * click listener.
 */
public final class TransferConfirmListener implements StringRequestListener {

    public final DMRCMNBMTSend sendPage;

    /** Transfer type: 1 = IMPS, else NEFT. */
    public final int transferType;

    /** Amount shown in the summary string. */
    public final String amount;

    public TransferConfirmListener(DMRCMNBMTSend sendPage, int transferType, String amount) {
        this.sendPage = sendPage;
        this.transferType = transferType;
        this.amount = amount;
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

                // Keeps only the text from the first "{" to the last "}", so anything around the
                // JSON is dropped. With no "{" the index is -1 and substring throws, which the
                // catch turns into the generic error dialog.
                int startIndex = response.indexOf("{");
                int endIndex = response.lastIndexOf("}");

                String jsonString = response.substring(startIndex, endIndex + 1);

                JSONObject jObj = new JSONObject(jsonString);
                Log.d(sendPage.tag, "" + jObj);
                JSONObject json = jObj.getJSONObject("MRRESP");
                int stcode = json.getInt("STCODE");


                if (stcode == 0) {

                    String mType = "NEFT";
                    if (transferType == 1) {
                        mType = "IMPS";
                    }

                    // On success STMSG carries the charge. It is kept in transferCharge and shown as
                    // Charge in the summary, and is stored before either dialog opens.
                    sendPage.transferCharge = json.getString("STMSG");
                    sendPage.otpReference = json.getString("OTPREF");

                    // A null selectedRecipient throws here and ends in the generic error dialog.
                    String mConfirmString = "Recipient Name : " + sendPage.selectedRecipient.getRecepientName()
                            + "\nBank Name : " + sendPage.selectedRecipient.getRecepientBank() + "" +
                            "\nA/c no : " + sendPage.selectedRecipient.getRecepientAcNo() +
                            "\nMobile No : " + sendPage.selectedRecipient.getRecepientMob() +
                            "\nAmount : " + amount +
                            "\nTrnMode : " + mType +
                            "\nCharge : " + sendPage.transferCharge;

                    // Only SPTP values "2" and "13" get the confirmation dialog. Any other value
                    // shows STMSG with a SendTransferClickListener instead.
                    if (Constants.SPTP.equals("2") || Constants.SPTP.equals("13")) {
                        DMRCMNBMTSend.showTrnConfirmDialog(sendPage, mConfirmString, amount, transferType);
                    } else {
                        DMRCMNBasePage.showMessageDialog(sendPage, json.getString("STMSG"),
                                new SendTransferClickListener(this));
                    }

                } else {

                    // transferCharge is emptied after a non-zero STCODE, so a failed charge request
                    // leaves no charge stored.
                    DMRCMNBasePage.showErrorDialog(sendPage, json.getString("STMSG"));
                    // clear data
                    sendPage.transferCharge = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                BasePage.closeProgressDialog();
                DMRCMNBasePage.showErrorDialog(sendPage, sendPage.getResources().getString(com.example.commonutils.R.string.common_error));
            }

        }
    }
}
