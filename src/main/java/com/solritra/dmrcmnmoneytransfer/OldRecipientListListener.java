/*
 * Loads the previous recipients for the add-recipient screen: the reply is cut to its outermost
 * braces, and when MRRESP.STCODE is 0 the screen's recipientList is rebuilt from STMSG, otherwise
 * STMSG is shown as an error. The picker is opened through DMRCMNAddRecipient.showRecipientList
 * only when at least one recipient was parsed. Network errors and parse failures both close the
 * progress dialog and show the generic common_error text.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;

import com.norvalia.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNPOLDRecepientDetailGeSe;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OldRecipientListListener implements StringRequestListener {
    public final DMRCMNAddRecipient recipientScreen;

    public OldRecipientListListener(DMRCMNAddRecipient page) {
        this.recipientScreen = page;
    }

    /**
     * An error code of 0 logs only the detail; a non-zero code also logs the code and the body.
     */
    @Override
    public final void onError(ANError anError) {
        if (anError.getErrorCode() != 0) {
            ErrorCodeLogger.log(anError, new StringBuilder("onError errorCode : "), this.recipientScreen.tag);
            ErrorBodyLogger.log(anError, new StringBuilder("onError errorBody : "), this.recipientScreen.tag);
            ErrorDetailLogger.log(anError, new StringBuilder("onError errorDetail : "), this.recipientScreen.tag);
        } else {
            ErrorDetailLogger.log(anError, new StringBuilder("onError errorDetail : "), this.recipientScreen.tag);
        }
        BasePage.closeProgressDialog();
        DMRCMNBasePage.showError(this.recipientScreen, this.recipientScreen.getResources().getString(com.example.commonutils.R.string.common_error));
    }

    @Override
    public final void onResponse(String response) {
        // The raw reply is logged before trimming, and the parsed object is logged again once it
        // reads.
        Log.d(this.recipientScreen.tag, response);
        BasePage.closeProgressDialog();
        // An empty reply shows nothing, neither a picker nor an error.
        if (!response.isEmpty()) {
            try {
                // With no "{" in the reply, indexOf gives -1 and substring throws, which ends in
                // the generic error below.
                JSONObject reply = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                Log.d(this.recipientScreen.tag, "" + reply);
                JSONObject mrResp = reply.getJSONObject("MRRESP");
                if (mrResp.getInt("STCODE") != 0) {
                    DMRCMNBasePage.showError(this.recipientScreen, mrResp.getString("STMSG"));
                    return;
                }
                // A new list object is assigned instead of clearing the old one, so anything still
                // holding the previous list keeps its old entries.
                this.recipientScreen.recipientList = new ArrayList<>();
                // STMSG is an array for several recipients or a single object for one; any other
                // type leaves the list empty and no picker is shown.
                Object obj = mrResp.get("STMSG");
                if (obj instanceof JSONArray) {
                    JSONArray items = mrResp.getJSONArray("STMSG");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        DMRCMNPOLDRecepientDetailGeSe recipient = new DMRCMNPOLDRecepientDetailGeSe();
                        // Every entry must have the string keys BN, BKN, IFS, ACN, VER and LTD;
                        // one missing key throws, leaving a partly filled list and showing the
                        // generic error without the picker.
                        recipient.setRecepientName(item.getString("BN"));
                        recipient.setRecepientBank(item.getString("BKN"));
                        recipient.setRecepientIFSC(item.getString("IFS"));
                        recipient.setRecepientAcNo(item.getString("ACN"));
                        recipient.setAPIStatus(item.getString("VER"));
                        recipient.setLsttrndate(item.getString("LTD"));
                        this.recipientScreen.recipientList.add(recipient);
                    }
                } else if (obj instanceof JSONObject) {
                    JSONObject item = mrResp.getJSONObject("STMSG");
                    DMRCMNPOLDRecepientDetailGeSe recipient = new DMRCMNPOLDRecepientDetailGeSe();
                    recipient.setRecepientName(item.getString("BN"));
                    recipient.setRecepientBank(item.getString("BKN"));
                    recipient.setRecepientIFSC(item.getString("IFS"));
                    recipient.setRecepientAcNo(item.getString("ACN"));
                    recipient.setAPIStatus(item.getString("VER"));
                    recipient.setLsttrndate(item.getString("LTD"));
                    this.recipientScreen.recipientList.add(recipient);
                }
                // With nothing parsed the screen stays as it is and no message is shown.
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
