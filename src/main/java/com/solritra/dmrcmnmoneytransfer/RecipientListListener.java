/*
 * Handles a reply carrying recipient records for the page reached through the holder. On STCODE 0
 * it refills the static recipient list on DMRCMNBMTSend, clears the page's six input fields and
 * dismisses its bottom dialog. It then shows a success dialog whose click sets RESULT_OK and
 * finishes the page through ResultFinishListener. A non-zero STCODE shows STMSG as an error; a
 * parse failure or a network error shows the generic error text.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;

import com.norvalia.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNRecepientDetailGeSe;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecipientListListener implements StringRequestListener {

    /**
     * Path to the page for every UI change; ResultFinishListener also reaches the page through
     * this field.
     */
    public final RecipientPageHolder holder;

    public RecipientListListener(RecipientPageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(String response) {

        // The raw body is logged before any trimming, so the log shows exactly what arrived.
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
                    // recipientList is static, so the rebuilt list is shared by every
                    // DMRCMNBMTSend instance; it is cleared only on STCODE 0.
                    DMRCMNBMTSend.recipientList.clear();
                    Object object = innerObj.get("STMSG");
                    // STMSG is an array for many recipients or one object for a single recipient.
                    // Each record needs all eight keys. If one is missing, getString or getInt
                    // throws after the list was cleared, leaving it partly refilled, and the catch
                    // shows the generic error.
                    if (object instanceof JSONArray) {
                        JSONArray docArray = innerObj.getJSONArray("STMSG");
                        for (int i = 0; i < docArray.length(); i++) {
                            JSONObject objNo = docArray.getJSONObject(i);
                            DMRCMNRecepientDetailGeSe req = new DMRCMNRecepientDetailGeSe();
                            req.setRecepientNo(objNo.getString("RNO"));
                            req.setRecepientId(objNo.getString("RID"));
                            req.setRecepientName(objNo.getString("RNM"));
                            req.setRecepientMob(objNo.getString("RMNO"));
                            req.setRecepientBank(objNo.getString("RBNM"));
                            req.setRecepientIFSC(objNo.getString("RIFSC"));
                            req.setRecepientAcNo(objNo.getString("RACNO"));
                            // ASTATUS is the only field read as an int; the rest are read as
                            // strings.
                            req.setAPIStatus(objNo.getInt("ASTATUS"));
                            DMRCMNBMTSend.recipientList.add(req);
                        }
                    } else if (object instanceof JSONObject) {
                        JSONObject objNo = innerObj.getJSONObject("STMSG");
                        DMRCMNRecepientDetailGeSe req = new DMRCMNRecepientDetailGeSe();
                        req.setRecepientNo(objNo.getString("RNO"));
                        req.setRecepientId(objNo.getString("RID"));
                        req.setRecepientName(objNo.getString("RNM"));
                        req.setRecepientMob(objNo.getString("RMNO"));
                        req.setRecepientBank(objNo.getString("RBNM"));
                        req.setRecepientIFSC(objNo.getString("RIFSC"));
                        req.setRecepientAcNo(objNo.getString("RACNO"));
                        req.setAPIStatus(objNo.getInt("ASTATUS"));
                        DMRCMNBMTSend.recipientList.add(req);
                    }
                    // The form is blanked before the success dialog appears, so nothing typed
                    // remains if the page stays visible.
                    holder.recipientPage.recipientField.setText("");
                    holder.recipientPage.bankField.setText("");
                    holder.recipientPage.ifscField.setText("");
                    holder.recipientPage.accountField.setText("");
                    holder.recipientPage.nameField.setText("");
                    holder.recipientPage.remarkField.setText("");

                    // This page's own OTP dialog is dismissed in addition to the shared progress
                    // dialog closed above.
                    holder.recipientPage.bottomDialog.dismiss();
                    // Passing this listener lets ResultFinishListener reach the page through
                    // holder when the dialog is clicked.
                    DMRCMNBasePage.showSuccessDialog(holder.recipientPage, new ResultFinishListener(this));
                } else {
                    DMRCMNBasePage.showErrorMessage(holder.recipientPage, innerObj.getString("STMSG"));
                }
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
