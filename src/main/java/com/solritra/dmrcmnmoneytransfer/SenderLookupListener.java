/*
 * Handles the reply to a sender lookup by mobile number and chooses the next screen from the
 * STCODE in MRRESP. Status 0 stores the sender in send.settings, fills the sender views and
 * limits, loads recipients and swaps the input layout for the detail layout. Status 2 asks to
 * confirm registration, 3 shows the OTP controls and requests a customer OTP resend, 4 opens
 * registration, 5 opens the OTP dialog, and any other code shows STMSG and keeps the input form.
 * Every change lands on the DMRCMNBMTSend screen passed in, including pendingAction, which is set
 * to 0, 1 or 2.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNRecepientDetailGeSe;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sender Lookup Listener.
 *
 * <p>Handles the response to the sender lookup and decides the next action:
 * - Success → show sender and recipient details
 * - Other codes → registration / customer OTP / KYC OTP or an error message</p>
 */
public final class SenderLookupListener implements StringRequestListener {
    public final DMRCMNBMTSend send;
    /**
     * Mobile number the lookup was started with. Status 4 and the confirm button of status 2 both
     * pass it to the registration dialog, rather than the current text of the input field.
     */
    public final String mobile;

    public SenderLookupListener(DMRCMNBMTSend send, String mobile) {
        this.send = send;
        this.mobile = mobile;
    }

    @Override
    public void onError(ANError anError) {
        BasePage.closeProgressDialog();
        if (anError.getErrorCode() != 0) {
            Log.d(send.tag, "onError errorCode : " + anError.getErrorCode());
            Log.d(send.tag, "onError errorBody : " + anError.getErrorBody());
            Log.d(send.tag, "onError errorDetail : " + anError.getErrorDetail());
        } else {
            Log.d(send.tag, "onError errorDetail : " + anError.getErrorDetail());
        }
        DMRCMNBasePage.showAlert(send, send.getResources().getString(com.example.commonutils.R.string.common_error));
        send.pendingAction = 0;
    }

    @Override
    public void onResponse(String response) {
        BasePage.closeProgressDialog();
        if (response.isEmpty()) {
            return;
        }
        try {
            // Keeps the text from the first { to the last }. If either brace is missing, substring
            // or the JSON parser throws, and the catch shows the generic error.
            response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
            JSONObject jObj = new JSONObject(response);
            Log.d(send.tag, "" + jObj);
            JSONObject jObjMRResp = jObj.getJSONObject("MRRESP");
            final int stCode = jObjMRResp.getInt("STCODE");
            if (stCode == 0) {
                send.pendingAction = 1;
                // The keyboard is hidden only when some view has focus, because the window token
                // comes from that view.
                View view = send.getCurrentFocus();
                if (view != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) send.getSystemService(Context.INPUT_METHOD_SERVICE);
                    assert inputMethodManager != null;
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                JSONObject jObjSTMSG = jObjMRResp.getJSONObject("STMSG");
                // A missing key or a wrong type here throws JSONException. That skips every later
                // view update and reaches the catch, which sets pendingAction back to 0.
                send.settings.setSenderDetails(jObjSTMSG.getInt("CNO"), jObjSTMSG.getString("CMNO"), jObjSTMSG.getString("CNM"), jObjSTMSG.getString("LIMIT"), jObjSTMSG.getString("RVC"), jObjSTMSG.getInt("IMPS"), jObjSTMSG.getInt("NEFT"), jObjSTMSG.getInt("LOCATION"));
                send.senderNameView.setText(jObjSTMSG.getString("CNM"));
                send.senderMobileView.setText(jObjSTMSG.getString("CMNO"));
                send.senderLimitView.setText(jObjSTMSG.getString("LIMIT"));
                send.impsMaxAmount = jObjSTMSG.getDouble("IMAXAMT");
                // read but not stored
                jObjSTMSG.getDouble("IMIXAMT");
                // The NMIXAMT and SPLITAMT reads still require their keys: if either is absent or
                // not numeric, getDouble throws and the whole lookup ends in the generic error.
                send.neftMaxAmount = jObjSTMSG.getDouble("NMAXAMT");
                jObjSTMSG.getDouble("NMIXAMT");
                jObjSTMSG.getDouble("SPLITAMT");
                // RECP may come as an array of recipients or as a single object for one recipient.
                // Both shapes are mapped field by field in the same way, and any other value type
                // adds nothing.
                if (jObjSTMSG.has("RECP")) {
                    Object json = jObjSTMSG.get("RECP");
                    if (json instanceof JSONArray) {
                        JSONArray recipientArr = jObjSTMSG.getJSONArray("RECP");
                        for (int i = 0; i < recipientArr.length(); ++i) {
                            JSONObject arrObj = recipientArr.getJSONObject(i);
                            DMRCMNRecepientDetailGeSe recepientDetail = new DMRCMNRecepientDetailGeSe();
                            recepientDetail.setRecepientNo(arrObj.getString("RNO"));
                            recepientDetail.setRecepientId(arrObj.getString("RID"));
                            recepientDetail.setRecepientName(arrObj.getString("RNM"));
                            recepientDetail.setRecepientMob(arrObj.getString("RMNO"));
                            recepientDetail.setRecepientBank(arrObj.getString("RBNM"));
                            recepientDetail.setRecepientIFSC(arrObj.getString("RIFSC"));
                            recepientDetail.setRecepientAcNo(arrObj.getString("RACNO"));
                            recepientDetail.setAPIStatus(arrObj.getInt("ASTATUS"));

                            // Recipients are appended; this method does not clear recipientList
                            // first.
                            send.recipientList.add(recepientDetail);
                        }
                    } else if (json instanceof JSONObject) {
                        JSONObject arrObj = jObjSTMSG.getJSONObject("RECP");
                        DMRCMNRecepientDetailGeSe recepientDetail = new DMRCMNRecepientDetailGeSe();
                        recepientDetail.setRecepientNo(arrObj.getString("RNO"));
                        recepientDetail.setRecepientId(arrObj.getString("RID"));
                        recepientDetail.setRecepientName(arrObj.getString("RNM"));
                        recepientDetail.setRecepientMob(arrObj.getString("RMNO"));
                        recepientDetail.setRecepientBank(arrObj.getString("RBNM"));
                        recepientDetail.setRecepientIFSC(arrObj.getString("RIFSC"));
                        recepientDetail.setRecepientAcNo(arrObj.getString("RACNO"));
                        recepientDetail.setAPIStatus(arrObj.getInt("ASTATUS"));

                        send.recipientList.add(recepientDetail);
                    }
                    // Reached only when RECP exists. An empty array shows the no-data view, while
                    // a missing RECP leaves both views as they were.
                    if (send.recipientList.isEmpty()) {
                        send.noDataView.setVisibility(View.VISIBLE);
                        send.swipeRefresh.setVisibility(View.GONE);
                    } else {
                        send.setupRecipientRecycler();
                    }
                }

                // Asks Android to rebuild the options menu so it can reflect the sender that has
                // just been loaded.
                send.invalidateOptionsMenu();
                send.senderInputLayout.setVisibility(View.GONE);
                send.senderDetailLayout.setVisibility(View.VISIBLE);
            } else if (stCode == 2) {
                // Status 2 waits for the user. The confirm action opens registration through
                // ConfirmClickListener, using this listener's mobile.
                DMRCMNBasePage.showConfirmAlert(send, jObjMRResp.getString("STMSG"), new ConfirmClickListener(this));
            } else if (stCode == 3) {
                // Status 3 shows the OTP entry and resend controls, records pendingAction 2, shows
                // STMSG, and then immediately asks for the customer OTP to be resent.
                send.senderOtpField.setVisibility(View.VISIBLE);
                send.resendOtpView.setVisibility(View.VISIBLE);
                send.pendingAction = 2;
                DMRCMNBasePage.showAlert(send, jObjMRResp.getString("STMSG"));
                // The customer number comes from the current text of senderMobField, not from
                // mobile. Login, location and accuracy values come from ResponseString, and the
                // bank code from a static field.
                String req = "<MRREQ><REQTYPE>DMRCO</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><CM>" + send.senderMobField.getText().toString() + "</CM><SPTP>" + Constants.SPTP + "</SPTP><LT>" + ResponseString.getLatitude() + "</LT><LG>" + ResponseString.getLongitude() + "</LG><GAC>" + ResponseString.getAccurcy() + "</GAC><BNKPP>" + DMRCMNBMTSend.bankCode + "</BNKPP></MRREQ>";
                DMRCMNBMTSend.postSoapRequest(send, BasePage.soapRequestdata(req, "DMRCMN_ResendCOTP"), "DMRCMN_ResendCOTP");
            } else if (stCode == 4) {
                send.showRegistrationDialog(mobile);
            } else if (stCode == 5) {
                send.showDbOtpDialog(DMRCMNBMTSend.KycType.OTP);
            } else {
                // Any other status, including codes not handled above, shows STMSG and brings the
                // input form back into view.
                DMRCMNBasePage.showAlert(send, jObjMRResp.getString("STMSG"));
                send.senderInputLayout.setVisibility(View.VISIBLE);
                send.senderDetailLayout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // Any parse failure, including one in the substring trim, shows the generic error and
            // resets pendingAction to 0, even when status 0 had already set it to 1.
            ex.printStackTrace();
            DMRCMNBasePage.showAlert(send, send.getResources().getString(com.example.commonutils.R.string.common_error));
            send.pendingAction = 0;
        }
    }
}
