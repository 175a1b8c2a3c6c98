/*
 * Handles the reply to one KYC verification request; the step is fixed when the listener is built.
 * On status 0, the OTP dialog is closed and, depending on the step, the PAN dialog opens after
 * Aadhaar, a toast appears after an Aadhaar resend, or the sender and recipients are stored and
 * shown in the same way as the sender lookup does. Statuses 6 and 7 close the OTP dialog and open
 * the Aadhaar or PAN dialog, so the server can chain steps; any other status only shows STMSG.
 * Network errors and unparsable replies log what they can and show the generic alert.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.norvalia.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNRecepientDetailGeSe;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Verification Step Listener.
 *
 * <p>Handles the server response to a KYC step (Aadhaar, PAN or OTP).
 * Depending on the status code it opens the next KYC dialog or shows
 * the sender and recipient details.</p>
 */
public final class VerifyStepListener implements StringRequestListener {
    public final DMRCMNBMTSend send;
    /**
     * The request this reply answers. Only the status-0 branch uses it; statuses 6 and 7 ignore
     * it.
     */
    public final DMRCMNBMTSend.KycType step;

    public VerifyStepListener(DMRCMNBMTSend send, DMRCMNBMTSend.KycType step) {
        this.send = send;
        this.step = step;
    }

    @Override
    public void onError(ANError anError) {
        if (anError.getErrorCode() != 0) {
            Log.d(send.tag, "onError errorCode : " + anError.getErrorCode());
            Log.d(send.tag, "onError errorBody : " + anError.getErrorBody());
            Log.d(send.tag, "onError errorDetail : " + anError.getErrorDetail());
        } else {
            Log.d(send.tag, "onError errorDetail : " + anError.getErrorDetail());
        }
        BasePage.closeProgressDialog();
        DMRCMNBasePage.showAlert(send, send.getResources().getString(com.example.commonutils.R.string.common_error));
    }

    @Override
    public void onResponse(String response) {
        // The raw reply is logged before any check, so an empty reply is logged too.
        Log.d(send.tag, response);
        BasePage.closeProgressDialog();
        if (response.isEmpty()) {
            return;
        }
        try {
            // Keeps the text from the first { to the last }: for ab{"x":1}cd this yields {"x":1}.
            // Without braces, substring or the parser throws and the catch takes over.
            response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
            JSONObject jObj = new JSONObject(response);
            JSONObject jObjMRResp = jObj.getJSONObject("MRRESP");
            int stCode = jObjMRResp.getInt("STCODE");
            if (stCode == 0) {
                // On a resend the OTP dialog stays open. For every other step it is closed, if one
                // exists, before the next view opens.
                if (step != DMRCMNBMTSend.KycType.AADHAAR_RESEND && send.dbOtpDialog != null) {
                    send.dbOtpDialog.dismiss();
                }
                // A successful Aadhaar step leads straight to the PAN dialog, so the two steps run
                // in that order.
                if (step == DMRCMNBMTSend.KycType.AADHAAR) {
                    send.showAadhaarPanDialog(DMRCMNBMTSend.KycType.PAN);
                } else if (step == DMRCMNBMTSend.KycType.AADHAAR_RESEND) {
                    Toast.makeText(send, "Resend OTP Sent Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    // Every step other than AADHAAR and AADHAAR_RESEND ends here and expects STMSG
                    // to be an object of sender fields. Unlike the sender lookup, this path leaves
                    // the IMPS and NEFT maxima and pendingAction unchanged.
                    JSONObject jObjSTMSG = jObjMRResp.getJSONObject("STMSG");
                    send.settings.setSenderDetails(jObjSTMSG.getInt("CNO"), jObjSTMSG.getString("CMNO"), jObjSTMSG.getString("CNM"), jObjSTMSG.getString("LIMIT"), jObjSTMSG.getString("RVC"), jObjSTMSG.getInt("IMPS"), jObjSTMSG.getInt("NEFT"), jObjSTMSG.getInt("LOCATION"));
                    send.senderNameView.setText(jObjSTMSG.getString("CNM"));
                    send.senderMobileView.setText(jObjSTMSG.getString("CMNO"));
                    send.senderLimitView.setText(jObjSTMSG.getString("LIMIT"));
                    // RECP may be an array or a single object. Recipients are appended to the
                    // existing list, and an empty array shows the no-data view.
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
                        if (send.recipientList.isEmpty()) {
                            send.noDataView.setVisibility(View.VISIBLE);
                            send.swipeRefresh.setVisibility(View.GONE);
                        } else {
                            send.setupRecipientRecycler();
                        }
                    }

                    // Rebuilds the options menu and swaps the input form for the detail layout, as
                    // the lookup's success path does.
                    send.invalidateOptionsMenu();
                    send.senderInputLayout.setVisibility(View.GONE);
                    send.senderDetailLayout.setVisibility(View.VISIBLE);
                }
            } else if (stCode == 6) {
                if (send.dbOtpDialog != null) {
                    send.dbOtpDialog.dismiss();
                }
                send.showAadhaarPanDialog(DMRCMNBMTSend.KycType.AADHAAR);
            } else if (stCode == 7) {
                if (send.dbOtpDialog != null) {
                    send.dbOtpDialog.dismiss();
                }
                send.showAadhaarPanDialog(DMRCMNBMTSend.KycType.PAN);
            } else {
                // Other codes only show STMSG; the OTP dialog is not dismissed.
                DMRCMNBasePage.showAlert(send, jObjMRResp.getString("STMSG"));
            }
        } catch (Exception ex) {
            // Missing keys and replies without braces end here. The generic alert is shown, even
            // though the progress dialog was already closed at the top.
            ex.printStackTrace();
            DMRCMNBasePage.showAlert(send, send.getResources().getString(com.example.commonutils.R.string.common_error));
            BasePage.closeProgressDialog();
        }
    }
}
