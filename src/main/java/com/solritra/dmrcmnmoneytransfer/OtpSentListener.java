/*
 * Handles the reply to an OTP send request for the sender form. A network error is logged and
 * answered with a generic alert. A reply has the text around its JSON removed and MRRESP read from
 * it; status 0 switches which resend control is enabled. The OTP from the reply, or an empty
 * string, is then written into the OTP field, and STMSG is shown as a toast.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;
import android.widget.Toast;

import com.norvalia.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

/**
 * OTP Sent Listener.
 *
 * <p>Processes OTP generation responses, updates the resend views and
 * fills in the OTP if the server returns one.</p>
 */
public final class OtpSentListener implements StringRequestListener {
    public final DMRCMNBMTSend send;

    public OtpSentListener(DMRCMNBMTSend send) {
        this.send = send;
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
        // The response may carry the OTP, so it is not logged.
        BasePage.closeProgressDialog();
        if (response.isEmpty()) {
            return;
        }
        try {
            // Keeps the text from the first { to the last }, so any wrapper around the JSON is
            // dropped: for ab{"x":1}cd, indexOf gives 2 and lastIndexOf gives 8, so substring(2,
            // 9) yields {"x":1}. Without braces, substring or the parser throws and the catch
            // shows the generic error.
            response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
            JSONObject jObj = new JSONObject(response);
            JSONObject jObjMRResp = jObj.getJSONObject("MRRESP");
            final int stCode = jObjMRResp.getInt("STCODE");
            if (stCode == 0) {
                // The null check lets this run even when no resend view exists for the other OTP
                // dialog.
                if (send.resendDbOtpView != null) send.resendDbOtpView.setEnabled(false);
                send.resendOtpView.setEnabled(true);
            }
            // When OTP is absent, the field is set to empty, which clears any earlier entry.
            String s_OtpCode = jObjMRResp.has("OTP") ? jObjMRResp.getString("OTP") : "";
            send.senderOtpField.setText(s_OtpCode);
            Toast.makeText(send, jObjMRResp.getString("STMSG"), Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
            BasePage.closeProgressDialog();
            DMRCMNBasePage.showAlert(send, send.getResources().getString(com.example.commonutils.R.string.common_error));
        }
    }
}
