package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;

import com.norvalia.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

/**
 * Split Transaction OTP Listener.
 *
 * <p>Handles OTP response for split transaction flow.
 * On success:
 * - Stores the returned message and OTP reference
 * - Marks the split entry as OTP sent, sets its charge and refreshes the adapter (if set)</p>
 */
public final class SplitOtpListener implements StringRequestListener {
    public final DMRCMNBMTSend send;
    /**
     * Index into splitAmountList of the entry this OTP belongs to. If it is out of range when the
     * response arrives, the get throws and the catch shows the common error.
     */
    public final int position;

    public SplitOtpListener(DMRCMNBMTSend send, int view, int position) {
        this.send = send;
        this.position = position;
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
        BasePage.closeProgressDialog();
        if (response.isEmpty()) {
            return;
        }
        try {
            response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
            JSONObject jObj = new JSONObject(response);
            Log.d(send.tag, "" + jObj);
            JSONObject jObjMRResp = jObj.getJSONObject("MRRESP");
            final int stCode = jObjMRResp.getInt("STCODE");
            // Any non-zero code shows STMSG and empties transferCharge.
            if (stCode != 0) {
                DMRCMNBasePage.showAlert(send, jObjMRResp.getString("STMSG"));
                send.transferCharge = "";
                return;
            }
            // On success, STMSG is kept in transferCharge and is also written below as the entry's
            // charge.
            send.transferCharge = jObjMRResp.getString("STMSG");
            send.otpReference = jObjMRResp.getString("OTPREF");
            // Without an adapter the values are still stored, but no entry is marked as OTP sent.
            if (send.splitAdapter != null) {
                send.splitAmountList.get(position).setIsotpsend(true);
                send.splitAmountList.get(position).setCharge(send.transferCharge);
                send.splitAdapter.refreshdata(position, send.splitAmountList);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            BasePage.closeProgressDialog();
            DMRCMNBasePage.showAlert(send, send.getResources().getString(com.example.commonutils.R.string.common_error));
        }
    }
}
