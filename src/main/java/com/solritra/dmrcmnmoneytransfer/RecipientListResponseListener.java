package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;

import com.norvalia.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNPOLDRecepientDetailGeSe;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches recipients for the add-recipient screen and shows them when any arrive.
 */
public final class RecipientListResponseListener implements StringRequestListener {
    public final DMRCMNAddRecipient recipientScreen;

    public RecipientListResponseListener(DMRCMNAddRecipient dMRCMNAddRecipient) {
        this.recipientScreen = dMRCMNAddRecipient;
    }

    @Override
    public final void onError(ANError aNError) {
        // A non-zero code means a response arrived, so its code and body are logged as well.
        // Otherwise only the detail is logged.
        if (aNError.getErrorCode() != 0) {
            ErrorCodeLogger.log(aNError, new StringBuilder("onError errorCode : "), this.recipientScreen.tag);
            ErrorBodyLogger.log(aNError, new StringBuilder("onError errorBody : "), this.recipientScreen.tag);
            ErrorDetailLogger.log(aNError, new StringBuilder("onError errorDetail : "), this.recipientScreen.tag);
        } else {
            ErrorDetailLogger.log(aNError, new StringBuilder("onError errorDetail : "), this.recipientScreen.tag);
        }
        BasePage.closeProgressDialog();
        DMRCMNBasePage.showError(this.recipientScreen, this.recipientScreen.getResources().getString(com.example.commonutils.R.string.common_error));
    }

    @Override
    public final void onResponse(String str) {
        Log.d(this.recipientScreen.tag, str);
        BasePage.closeProgressDialog();
        if (!str.isEmpty()) {
            try {
                // Keeps the text from the first "{" to the last "}". For example, "x{\"A\":1}"
                // parses as {"A":1}. With no brace, substring throws and the catch shows the
                // common error.
                JSONObject jSONObject = new JSONObject(str.substring(str.indexOf("{"), str.lastIndexOf("}") + 1));
                Log.d(this.recipientScreen.tag, "" + jSONObject);
                JSONObject jSONObject2 = jSONObject.getJSONObject("MRRESP");
                if (jSONObject2.getInt("STCODE") != 0) {
                    DMRCMNBasePage.showError(this.recipientScreen, jSONObject2.getString("STMSG"));
                    return;
                }
                // A new list replaces the field instead of clearing it, so any earlier reference
                // to the old list keeps its old entries.
                this.recipientScreen.recipientList = new ArrayList<>();
                // STMSG may be an array of recipients or a single object. Any other type leaves
                // the list empty.
                Object obj = jSONObject2.get("STMSG");
                if (obj instanceof JSONArray) {
                    JSONArray jSONArray = jSONObject2.getJSONArray("STMSG");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject3 = jSONArray.getJSONObject(i);
                        DMRCMNPOLDRecepientDetailGeSe dMRCMNPOLDRecepientDetailGeSe = new DMRCMNPOLDRecepientDetailGeSe();
                        dMRCMNPOLDRecepientDetailGeSe.setRecepientName(jSONObject3.getString("BN"));
                        dMRCMNPOLDRecepientDetailGeSe.setRecepientBank(jSONObject3.getString("BKN"));
                        dMRCMNPOLDRecepientDetailGeSe.setRecepientIFSC(jSONObject3.getString("IFS"));
                        dMRCMNPOLDRecepientDetailGeSe.setRecepientAcNo(jSONObject3.getString("ACN"));
                        // VER is read as a string here, while the other recipient bean takes its
                        // status as an int.
                        dMRCMNPOLDRecepientDetailGeSe.setAPIStatus(jSONObject3.getString("VER"));
                        dMRCMNPOLDRecepientDetailGeSe.setLsttrndate(jSONObject3.getString("LTD"));
                        this.recipientScreen.recipientList.add(dMRCMNPOLDRecepientDetailGeSe);
                    }
                } else if (obj instanceof JSONObject) {
                    JSONObject jSONObject4 = jSONObject2.getJSONObject("STMSG");
                    DMRCMNPOLDRecepientDetailGeSe dMRCMNPOLDRecepientDetailGeSe2 = new DMRCMNPOLDRecepientDetailGeSe();
                    dMRCMNPOLDRecepientDetailGeSe2.setRecepientName(jSONObject4.getString("BN"));
                    dMRCMNPOLDRecepientDetailGeSe2.setRecepientBank(jSONObject4.getString("BKN"));
                    dMRCMNPOLDRecepientDetailGeSe2.setRecepientIFSC(jSONObject4.getString("IFS"));
                    dMRCMNPOLDRecepientDetailGeSe2.setRecepientAcNo(jSONObject4.getString("ACN"));
                    dMRCMNPOLDRecepientDetailGeSe2.setAPIStatus(jSONObject4.getString("VER"));
                    dMRCMNPOLDRecepientDetailGeSe2.setLsttrndate(jSONObject4.getString("LTD"));
                    this.recipientScreen.recipientList.add(dMRCMNPOLDRecepientDetailGeSe2);
                }
                // The list is shown only when non-empty. An empty result just closes the progress
                // dialog.
                if (this.recipientScreen.recipientList.size() > 0) {
                    DMRCMNAddRecipient.showRecipientList(this.recipientScreen, this.recipientScreen.recipientList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DMRCMNBasePage.showError(this.recipientScreen, this.recipientScreen.getResources().getString(com.example.commonutils.R.string.common_error));
            }
        }
    }
}
