/*
 * Handles the reply to an OTP submitted from DMRCMNBMTSend, reaching that screen through the
 * OtpSubmitListener passed in. STCODE 4 opens the KYC dialog for the sender's mobile number, any
 * other non-zero code shows STMSG, and 0 dismisses the OTP dialog and lets the screen's otpPurpose
 * choose the path. Apart from purpose 1, the static DMRCMNBMTSend.recipientList is refilled from
 * STMSG, the beneficiary OTP field is cleared and a fixed success message is shown. Then either
 * the no-data view replaces the list or the recipient adapter is reloaded.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;
import android.view.View;

import com.norvalia.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNRecepientDetailGeSe;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OtpSubmitResponseListener implements StringRequestListener {
    /**
     * Only its sendScreen is used, for the tag, resources, dialogs, fields and views.
     */
    public final OtpSubmitListener sendHolder;

    public OtpSubmitResponseListener(OtpSubmitListener otpSubmitListener) {
        this.sendHolder = otpSubmitListener;
    }

    /**
     * An error code of 0 logs only the detail; a non-zero code also logs the code and the body.
     */
    @Override
    public final void onError(ANError anError) {
        if (anError.getErrorCode() != 0) {
            ErrorCodeLogger.log(anError, new StringBuilder("onError errorCode : "), this.sendHolder.sendScreen.tag);
            ErrorBodyLogger.log(anError, new StringBuilder("onError errorBody : "), this.sendHolder.sendScreen.tag);
            ErrorDetailLogger.log(anError, new StringBuilder("onError errorDetail : "), this.sendHolder.sendScreen.tag);
        } else {
            ErrorDetailLogger.log(anError, new StringBuilder("onError errorDetail : "), this.sendHolder.sendScreen.tag);
        }
        BasePage.closeProgressDialog();
        DMRCMNBasePage.showError(this.sendHolder.sendScreen, this.sendHolder.sendScreen.getResources().getString(com.example.commonutils.R.string.common_error));
    }

    @Override
    public final void onResponse(String response) {
        // The raw reply is logged before it is trimmed to the text between its first "{" and last
        // "}".
        Log.d(this.sendHolder.sendScreen.tag, response);
        BasePage.closeProgressDialog();
        if (!response.isEmpty()) {
            try {
                JSONObject reply = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                Log.d(this.sendHolder.sendScreen.tag, "" + reply);
                JSONObject mrResp = reply.getJSONObject("MRRESP");
                int stCode = mrResp.getInt("STCODE");
                if (stCode != 0) {
                    // Status 4 is checked inside the failure branch and returns, so STMSG is not
                    // shown for it.
                    if (stCode == 4) {
                        DMRCMNBMTSend send = this.sendHolder.sendScreen;
                        DMRCMNBMTSend.showKycDialog(send, send.senderMobField.getText().toString());
                        return;
                    }
                    DMRCMNBasePage.showError(this.sendHolder.sendScreen, mrResp.getString("STMSG"));
                    return;
                }
                // The OTP dialog is dismissed without a null check, so it must exist whenever a
                // successful reply arrives.
                this.sendHolder.sendScreen.otpDialog.dismiss();
                // With otpPurpose 1 the reply is only shown as a message, and the customer is
                // reloaded instead of a list being parsed.
                if (this.sendHolder.sendScreen.otpPurpose == 1) {
                    DMRCMNBasePage.showMessage(this.sendHolder.sendScreen, mrResp.getString("STMSG"));
                    DMRCMNBMTSend.loginCustomer(this.sendHolder.sendScreen, this.sendHolder.sendScreen.senderMobField.getText().toString());
                    return;
                }
                // The list is static on DMRCMNBMTSend and is cleared in place, so every holder of
                // it sees the refreshed contents.
                DMRCMNBMTSend.recipientList.clear();
                Object obj = mrResp.get("STMSG");
                // STMSG is an array for several recipients or a single object for one; any other
                // type leaves the list empty.
                if (obj instanceof JSONArray) {
                    JSONArray items = mrResp.getJSONArray("STMSG");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        DMRCMNRecepientDetailGeSe recipient = new DMRCMNRecepientDetailGeSe();
                        recipient.setRecepientNo(item.getString("RNO"));
                        recipient.setRecepientId(item.getString("RID"));
                        recipient.setRecepientName(item.getString("RNM"));
                        recipient.setRecepientMob(item.getString("RMNO"));
                        recipient.setRecepientBank(item.getString("RBNM"));
                        recipient.setRecepientIFSC(item.getString("RIFSC"));
                        recipient.setRecepientAcNo(item.getString("RACNO"));
                        // ASTATUS is read as an int and every other key as a string; a missing key
                        // throws mid-loop, leaving the list partly refilled, showing the generic
                        // error and leaving the adapter unchanged.
                        recipient.setAPIStatus(item.getInt("ASTATUS"));
                        DMRCMNBMTSend.recipientList.add(recipient);
                    }
                } else if (obj instanceof JSONObject) {
                    JSONObject item = mrResp.getJSONObject("STMSG");
                    // A single object counts as a recipient only when it has RNO, so an object
                    // without it leaves the list empty and the no-data view is shown.
                    if (item.has("RNO")) {
                        DMRCMNRecepientDetailGeSe recipient = new DMRCMNRecepientDetailGeSe();
                        recipient.setRecepientNo(item.getString("RNO"));
                        recipient.setRecepientId(item.getString("RID"));
                        recipient.setRecepientName(item.getString("RNM"));
                        recipient.setRecepientMob(item.getString("RMNO"));
                        recipient.setRecepientBank(item.getString("RBNM"));
                        recipient.setRecepientIFSC(item.getString("RIFSC"));
                        recipient.setRecepientAcNo(item.getString("RACNO"));
                        recipient.setAPIStatus(item.getInt("ASTATUS"));
                        DMRCMNBMTSend.recipientList.add(recipient);
                    }
                }
                // The OTP field is cleared only after parsing has succeeded.
                this.sendHolder.sendScreen.benOtpField.setText("");
                DMRCMNBasePage.showMessage(this.sendHolder.sendScreen, "Beneficiary Deleted Successfully");
                // With no recipients left, the no-data view is shown, swipeRefresh is hidden and
                // the adapter is not touched.
                if (DMRCMNBMTSend.recipientList.isEmpty()) {
                    this.sendHolder.sendScreen.noDataView.setVisibility(View.VISIBLE);
                    this.sendHolder.sendScreen.swipeRefresh.setVisibility(View.GONE);
                    return;
                }
                this.sendHolder.sendScreen.recipientAdapter.removeItems();
                this.sendHolder.sendScreen.recipientAdapter.setItems(DMRCMNBMTSend.recipientList);
                // The list view redraws only after notifyDataSetChanged tells it the adapter's
                // data changed.
                this.sendHolder.sendScreen.recipientAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                DMRCMNBasePage.showError(this.sendHolder.sendScreen, this.sendHolder.sendScreen.getResources().getString(com.example.commonutils.R.string.common_error));
                BasePage.closeProgressDialog();
            }
        }
    }
}
