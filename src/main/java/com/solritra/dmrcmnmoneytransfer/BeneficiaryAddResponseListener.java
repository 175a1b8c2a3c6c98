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
 * Handles the server reply to an add-beneficiary request. On success it either rebuilds
 * DMRCMNBMTSend.recipientList from the reply or opens an OTP dialog when the server asks for one.
 */
public final class BeneficiaryAddResponseListener implements StringRequestListener {
    public final AddBeneficiaryClickListener page;

    public BeneficiaryAddResponseListener(AddBeneficiaryClickListener page) {
        this.page = page;
    }

    @Override
    public final void onError(ANError aNError) {
        // A zero error code means there is no status code to report, so only the detail is logged.
        if (aNError.getErrorCode() != 0) {
            ErrorCodeLogger.log(aNError, new StringBuilder("onError errorCode : "), page.activity.tag);
            ErrorBodyLogger.log(aNError, new StringBuilder("onError errorBody : "), page.activity.tag);
            ErrorDetailLogger.log(aNError, new StringBuilder("onError errorDetail : "), page.activity.tag);
        } else {
            ErrorDetailLogger.log(aNError, new StringBuilder("onError errorDetail : "), page.activity.tag);
        }
        // The progress dialog is closed before the generic error is shown, so the message is not
        // hidden behind it.
        BasePage.closeProgressDialog();
        DMRCMNBasePage.showMessage(page.activity, page.activity.getResources().getString(com.example.commonutils.R.string.common_error));
    }

    @Override
    public final void onResponse(String str) {
        BasePage.closeProgressDialog();
        if (!str.isEmpty()) {
            try {
                // Keeps only the text from the first '{' to the last '}'. For example,
                // "ok{\"MRRESP\":{}}\n" becomes "{\"MRRESP\":{}}". If there is no '{', substring
                // throws and the catch below shows the generic error.
                JSONObject jSONObject = new JSONObject(str.substring(str.indexOf("{"), str.lastIndexOf("}") + 1));
                JSONObject jSONObjectOptJSONObject = jSONObject.getJSONObject("MRRESP");
                // STCODE 0 is the only success path. Any other code shows the server's STMSG text.
                if (jSONObjectOptJSONObject.getInt("STCODE") == 0) {
                    // With no OTPREQ key the beneficiary was added outright, and STMSG carries the
                    // updated recipient list.
                    if (!jSONObjectOptJSONObject.has("OTPREQ")) {
                        page.activity.pendingRecipientNo = "0";
                        // The list is cleared before refilling so it matches the reply. If STMSG
                        // is neither an array nor an object, the list is left empty. A missing
                        // field throws midway and leaves the list partly filled.
                        DMRCMNBMTSend.recipientList.clear();
                        Object obj = jSONObjectOptJSONObject.get("STMSG");
                        // STMSG is an array when there are several recipients and a single object
                        // when there is one. Both shapes map the same keys.
                        if (obj instanceof JSONArray) {
                            JSONArray jSONArray = jSONObjectOptJSONObject.getJSONArray("STMSG");
                            for (int i = 0; i < jSONArray.length(); i++) {
                                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                                DMRCMNRecepientDetailGeSe dMRCMNRecepientDetailGeSe = new DMRCMNRecepientDetailGeSe();
                                dMRCMNRecepientDetailGeSe.setRecepientNo(jSONObject2.getString("RNO"));
                                dMRCMNRecepientDetailGeSe.setRecepientId(jSONObject2.getString("RID"));
                                dMRCMNRecepientDetailGeSe.setRecepientName(jSONObject2.getString("RNM"));
                                dMRCMNRecepientDetailGeSe.setRecepientMob(jSONObject2.getString("RMNO"));
                                dMRCMNRecepientDetailGeSe.setRecepientBank(jSONObject2.getString("RBNM"));
                                dMRCMNRecepientDetailGeSe.setRecepientIFSC(jSONObject2.getString("RIFSC"));
                                dMRCMNRecepientDetailGeSe.setRecepientAcNo(jSONObject2.getString("RACNO"));
                                dMRCMNRecepientDetailGeSe.setAPIStatus(jSONObject2.getInt("ASTATUS"));
                                DMRCMNBMTSend.recipientList.add(dMRCMNRecepientDetailGeSe);
                            }
                        } else if (obj instanceof JSONObject) {
                            JSONObject jSONObject3 = jSONObjectOptJSONObject.getJSONObject("STMSG");
                            DMRCMNRecepientDetailGeSe dMRCMNRecepientDetailGeSe2 = new DMRCMNRecepientDetailGeSe();
                            dMRCMNRecepientDetailGeSe2.setRecepientNo(jSONObject3.getString("RNO"));
                            dMRCMNRecepientDetailGeSe2.setRecepientId(jSONObject3.getString("RID"));
                            dMRCMNRecepientDetailGeSe2.setRecepientName(jSONObject3.getString("RNM"));
                            dMRCMNRecepientDetailGeSe2.setRecepientMob(jSONObject3.getString("RMNO"));
                            dMRCMNRecepientDetailGeSe2.setRecepientBank(jSONObject3.getString("RBNM"));
                            dMRCMNRecepientDetailGeSe2.setRecepientIFSC(jSONObject3.getString("RIFSC"));
                            dMRCMNRecepientDetailGeSe2.setRecepientAcNo(jSONObject3.getString("RACNO"));
                            dMRCMNRecepientDetailGeSe2.setAPIStatus(jSONObject3.getInt("ASTATUS"));
                            DMRCMNBMTSend.recipientList.add(dMRCMNRecepientDetailGeSe2);
                        }
                        // Clears the form only after the list is rebuilt, so a parse failure
                        // leaves the user's input in place.
                        page.activity.nameField.setText("");
                        page.activity.bankField.setText("");
                        page.activity.recipientField.setText("");
                        page.activity.ifscField.setText("");
                        page.activity.accountField.setText("");
                        page.activity.otpField.setText("");
                        DMRCMNBasePage.showSuccessDialog(page.activity, new ResultFinishClickListener(this));
                        return;
                    }
                    // The OTP step needs OTPREQ equal to 1. Any other value returns silently with
                    // the progress dialog already closed.
                    if (jSONObjectOptJSONObject.getInt("OTPREQ") == 1) {
                        // RNO is kept in pendingRecipientNo so the later OTP submission can refer to
                        // this pending addition.
                        page.activity.pendingRecipientNo = jSONObjectOptJSONObject.getString("RNO");
                        // Prefills the OTP if the server sent one, otherwise blanks the field.
                        page.activity.otpField.setText(jSONObjectOptJSONObject.has("OTP") ? jSONObjectOptJSONObject.getString("OTP") : "");
                        // Not cancelable, so the dialog can only be left through the actions in
                        // the custom view.
                        page.activity.bottomDialog = new BottomDialog.Builder(page.activity).setTitle("Add Beneficiary OTP").setIcon(CommonSettingGeSe.getAppIcon()).setCancelable(false).setCustomView(page.activity.otpView).build();
                        page.activity.bottomDialog.show();
                        return;
                    }
                    return;
                }
                DMRCMNBasePage.showMessage(page.activity, jSONObjectOptJSONObject.getString("STMSG"));
            } catch (Exception e) {
                e.printStackTrace();
                DMRCMNBasePage.showMessage(page.activity, page.activity.getResources().getString(com.example.commonutils.R.string.common_error));
            }
        }
    }
}
