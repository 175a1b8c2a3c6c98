/*
 * Handles the server's reply to an add-beneficiary request and updates the calling screen. On a
 * network error it logs the failure and shows a generic error message. On a reply it parses the
 * JSON object inside the text and reads its MRRESP block. If STCODE is 0 and no OTP is needed, it
 * rebuilds the shared recipient list, clears the form and shows a success dialog. If OTPREQ is 1,
 * it saves the pending recipient number and opens an OTP bottom dialog; any other status shows the
 * server's STMSG text.
 */
package com.solritra.dmrcmnmoneytransfer;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNRecepientDetailGeSe;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the click listener that sent the request and reaches the screen's fields, tag and dialogs
 * through its activity.
 */
public final class BeneficiaryAddResponseListener implements StringRequestListener {
    public final AddBeneficiaryClickListener page;

    public BeneficiaryAddResponseListener(AddBeneficiaryClickListener page) {
        this.page = page;
    }

    @Override
    public final void onError(ANError anError) {
        // A nonzero error code comes with a server response, so its code, body and detail are all
        // logged; with code 0 only the detail is logged.
        if (anError.getErrorCode() != 0) {
            ErrorCodeLogger.log(anError, new StringBuilder("onError errorCode : "), page.activity.tag);
            ErrorBodyLogger.log(anError, new StringBuilder("onError errorBody : "), page.activity.tag);
            ErrorDetailLogger.log(anError, new StringBuilder("onError errorDetail : "), page.activity.tag);
        } else {
            ErrorDetailLogger.log(anError, new StringBuilder("onError errorDetail : "), page.activity.tag);
        }
        // The progress dialog is closed before the message so the message is not left behind it.
        BasePage.closeProgressDialog();
        DMRCMNBasePage.showMessage(page.activity, page.activity.getResources().getString(com.example.commonutils.R.string.common_error));
    }

    @Override
    public final void onResponse(String response) {
        // Closed first so the spinner goes away on every path, including an empty reply, which
        // then does nothing more.
        BasePage.closeProgressDialog();
        if (!response.isEmpty()) {
            try {
                // Keeps only the text from the first '{' to the last '}', e.g.
                // "ok{\"MRRESP\":{...}}\n" becomes "{\"MRRESP\":{...}}". If the reply has no
                // brace, substring throws and the catch below shows the generic error.
                JSONObject reply = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                JSONObject mrResp = reply.getJSONObject("MRRESP");
                if (mrResp.getInt("STCODE") == 0) {
                    if (!mrResp.has("OTPREQ")) {
                        // No addition is waiting for an OTP, so the pending recipient number is
                        // reset to "0".
                        page.activity.pendingRecipientNo = "0";
                        // The static list shared with DMRCMNBMTSend is emptied and refilled so it
                        // matches the server's current recipient set.
                        DMRCMNBMTSend.recipientList.clear();
                        Object obj = mrResp.get("STMSG");
                        // STMSG arrives as an array for several recipients or as one object for a
                        // single recipient. Any other type leaves the list empty.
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
                                // Any missing key makes getString or getInt throw, so the catch
                                // shows the generic error and the list keeps only the recipients
                                // added before that item.
                                recipient.setAPIStatus(item.getInt("ASTATUS"));
                                DMRCMNBMTSend.recipientList.add(recipient);
                            }
                        } else if (obj instanceof JSONObject) {
                            JSONObject item = mrResp.getJSONObject("STMSG");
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
                        // The add form is emptied so the next addition starts from blank fields.
                        page.activity.nameField.setText("");
                        page.activity.bankField.setText("");
                        page.activity.recipientField.setText("");
                        page.activity.ifscField.setText("");
                        page.activity.accountField.setText("");
                        page.activity.otpField.setText("");
                        DMRCMNBasePage.showSuccessDialog(page.activity, new ResultFinishClickListener(this));
                        return;
                    }
                    // OTPREQ is present, so the addition waits for OTP confirmation.
                    if (mrResp.getInt("OTPREQ") == 1) {
                        // RNO is kept in pendingRecipientNo so the later OTP submission can refer to
                        // this pending addition.
                        page.activity.pendingRecipientNo = mrResp.getString("RNO");
                        // The OTP field is filled when the server sends the code and cleared when
                        // it does not.
                        page.activity.otpField.setText(mrResp.has("OTP") ? mrResp.getString("OTP") : "");
                        // The dialog cannot be cancelled and shows the activity's otpView, so the
                        // user has to act inside it. It is stored on the activity's bottomDialog
                        // field.
                        page.activity.bottomDialog = new BottomDialog.Builder(page.activity).setTitle("Add Beneficiary OTP").setIcon(CommonSettingGeSe.getAppIcon()).setCancelable(false).setCustomView(page.activity.otpView).build();
                        page.activity.bottomDialog.show();
                        return;
                    }
                    // An OTPREQ value other than 1 ends here with no dialog and no message.
                    return;
                }
                // A nonzero STCODE means failure, and STMSG holds the text shown to the user.
                DMRCMNBasePage.showMessage(page.activity, mrResp.getString("STMSG"));
            } catch (Exception e) {
                e.printStackTrace();
                DMRCMNBasePage.showMessage(page.activity, page.activity.getResources().getString(com.example.commonutils.R.string.common_error));
            }
        }
    }
}
