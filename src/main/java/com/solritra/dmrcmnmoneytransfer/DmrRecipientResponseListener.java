package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;
import android.view.View;

import com.norvalia.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNRecepientDetailGeSe;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the reply to an OTP submitted on the send screen. On success it either reloads the
 * customer or rebuilds the recipient list.
 */
public final class DmrRecipientResponseListener implements StringRequestListener {
    public final OtpSubmitListener sendHolder;

    public DmrRecipientResponseListener(OtpSubmitListener otpSubmitListener) {
        this.sendHolder = otpSubmitListener;
    }

    @Override
    public final void onError(ANError aNError) {
        // A non-zero code means a response arrived, so its code and body are logged as well.
        // Otherwise only the detail is logged.
        if (aNError.getErrorCode() != 0) {
            ErrorCodeLogger.log(aNError, new StringBuilder("onError errorCode : "), this.sendHolder.sendScreen.tag);
            ErrorBodyLogger.log(aNError, new StringBuilder("onError errorBody : "), this.sendHolder.sendScreen.tag);
            ErrorDetailLogger.log(aNError, new StringBuilder("onError errorDetail : "), this.sendHolder.sendScreen.tag);
        } else {
            ErrorDetailLogger.log(aNError, new StringBuilder("onError errorDetail : "), this.sendHolder.sendScreen.tag);
        }
        BasePage.closeProgressDialog();
        DMRCMNBasePage.showError(this.sendHolder.sendScreen, this.sendHolder.sendScreen.getResources().getString(com.example.commonutils.R.string.common_error));
    }

    @Override
    public final void onResponse(String str) {
        Log.d(this.sendHolder.sendScreen.tag, str);
        BasePage.closeProgressDialog();
        if (!str.isEmpty()) {
            try {
                // Keeps only the text from the first "{" to the last "}". For example,
                // "ok{\"A\":1}\n" parses as {"A":1}. With no brace, substring throws and the catch
                // shows the common error.
                JSONObject jSONObject = new JSONObject(str.substring(str.indexOf("{"), str.lastIndexOf("}") + 1));
                Log.d(this.sendHolder.sendScreen.tag, "" + jSONObject);
                JSONObject jSONObject2 = jSONObject.getJSONObject("MRRESP");
                int i = jSONObject2.getInt("STCODE");
                // Status 0 is success and 4 opens the KYC dialog for the typed sender number. Any
                // other code shows STMSG as the error.
                if (i != 0) {
                    if (i == 4) {
                        DMRCMNBMTSend dMRCMNBMTSend = this.sendHolder.sendScreen;
                        DMRCMNBMTSend.showKycDialog(dMRCMNBMTSend, dMRCMNBMTSend.senderMobField.getText().toString());
                        return;
                    }
                    DMRCMNBasePage.showError(this.sendHolder.sendScreen, jSONObject2.getString("STMSG"));
                    return;
                }
                this.sendHolder.sendScreen.otpDialog.dismiss();
                // With deleteStep 1 the reply is only shown as a message, and the customer is
                // reloaded instead of a list being parsed.
                if (this.sendHolder.sendScreen.deleteStep == 1) {
                    DMRCMNBasePage.showMessage(this.sendHolder.sendScreen, jSONObject2.getString("STMSG"));
                    DMRCMNBMTSend.loginCustomer(this.sendHolder.sendScreen, this.sendHolder.sendScreen.senderMobField.getText().toString());
                    return;
                }
                // Cleared before refilling, so entries from an earlier reply never survive. If
                // STMSG is neither an array nor an object, the list stays empty.
                DMRCMNBMTSend.recipientList.clear();
                Object obj = jSONObject2.get("STMSG");
                if (obj instanceof JSONArray) {
                    JSONArray jSONArray = jSONObject2.getJSONArray("STMSG");
                    for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                        JSONObject jSONObject3 = jSONArray.getJSONObject(i2);
                        DMRCMNRecepientDetailGeSe dMRCMNRecepientDetailGeSe = new DMRCMNRecepientDetailGeSe();
                        dMRCMNRecepientDetailGeSe.setRecepientNo(jSONObject3.getString("RNO"));
                        dMRCMNRecepientDetailGeSe.setRecepientId(jSONObject3.getString("RID"));
                        dMRCMNRecepientDetailGeSe.setRecepientName(jSONObject3.getString("RNM"));
                        dMRCMNRecepientDetailGeSe.setRecepientMob(jSONObject3.getString("RMNO"));
                        dMRCMNRecepientDetailGeSe.setRecepientBank(jSONObject3.getString("RBNM"));
                        dMRCMNRecepientDetailGeSe.setRecepientIFSC(jSONObject3.getString("RIFSC"));
                        dMRCMNRecepientDetailGeSe.setRecepientAcNo(jSONObject3.getString("RACNO"));
                        dMRCMNRecepientDetailGeSe.setAPIStatus(jSONObject3.getInt("ASTATUS"));
                        DMRCMNBMTSend.recipientList.add(dMRCMNRecepientDetailGeSe);
                    }
                } else if (obj instanceof JSONObject) {
                    JSONObject jSONObject4 = jSONObject2.getJSONObject("STMSG");
                    // A single object is added only when it has RNO, so an object without it
                    // leaves the list empty.
                    if (jSONObject4.has("RNO")) {
                        DMRCMNRecepientDetailGeSe dMRCMNRecepientDetailGeSe2 = new DMRCMNRecepientDetailGeSe();
                        dMRCMNRecepientDetailGeSe2.setRecepientNo(jSONObject4.getString("RNO"));
                        dMRCMNRecepientDetailGeSe2.setRecepientId(jSONObject4.getString("RID"));
                        dMRCMNRecepientDetailGeSe2.setRecepientName(jSONObject4.getString("RNM"));
                        dMRCMNRecepientDetailGeSe2.setRecepientMob(jSONObject4.getString("RMNO"));
                        dMRCMNRecepientDetailGeSe2.setRecepientBank(jSONObject4.getString("RBNM"));
                        dMRCMNRecepientDetailGeSe2.setRecepientIFSC(jSONObject4.getString("RIFSC"));
                        dMRCMNRecepientDetailGeSe2.setRecepientAcNo(jSONObject4.getString("RACNO"));
                        dMRCMNRecepientDetailGeSe2.setAPIStatus(jSONObject4.getInt("ASTATUS"));
                        DMRCMNBMTSend.recipientList.add(dMRCMNRecepientDetailGeSe2);
                    }
                }
                this.sendHolder.sendScreen.benOtpField.setText("");
                DMRCMNBasePage.showMessage(this.sendHolder.sendScreen, "Beneficiary Deleted Successfully");
                // On an empty list the no-data view replaces the swipe list, and the adapter keeps
                // whatever it held.
                if (DMRCMNBMTSend.recipientList.isEmpty()) {
                    this.sendHolder.sendScreen.noDataView.setVisibility(View.VISIBLE);
                    this.sendHolder.sendScreen.swipeRefresh.setVisibility(View.GONE);
                    return;
                }
                // Old items are removed before the new list is set, so the adapter never shows
                // both.
                this.sendHolder.sendScreen.recipientAdapter.removeItems();
                this.sendHolder.sendScreen.recipientAdapter.setItems(DMRCMNBMTSend.recipientList);
                this.sendHolder.sendScreen.recipientAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                DMRCMNBasePage.showError(this.sendHolder.sendScreen, this.sendHolder.sendScreen.getResources().getString(com.example.commonutils.R.string.common_error));
                BasePage.closeProgressDialog();
            }
        }
    }
}
