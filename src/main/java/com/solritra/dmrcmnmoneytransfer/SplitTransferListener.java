/*
 * Handles the reply for one part of a split transfer, identified by its index in the send page's
 * split list. On STCODE 0 it saves the batch number and pushes the new balance, discount and
 * outstanding values into ResponseString. When the split adapter exists, it also counts the part
 * as done, marks it transferred with the server message and refreshes the adapter. Server
 * rejection and network errors set batchNumber to "0" and show an error.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

public final class SplitTransferListener implements StringRequestListener {

    public final DMRCMNBMTSend sendPage;
    /**
     * Index into sendPage.splitAmountList. It must be in range when a success reply arrives and
     * the adapter is non-null; otherwise get throws and the generic error is shown.
     */
    public final int position;

    public SplitTransferListener(DMRCMNBMTSend sendPage, int position) {
        this.sendPage = sendPage;
        this.position = position;
    }

    @Override
    public void onResponse(String response) {

        JSONObject parentObject;
        BasePage.closeProgressDialog();
        if (!response.isEmpty()) {
            try {
                String data = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                parentObject = new JSONObject(data);
                JSONObject innerObj = parentObject.getJSONObject("MRRESP");
                int stCode = innerObj.getInt("STCODE");
                if (stCode == 0) {
                    sendPage.batchNumber = innerObj.getString("BATCHNO");
                    ResponseString.setBal(innerObj.getString("BALANCE"));
                    ResponseString.setCommision(innerObj.getString("DISCOUNT"));
                    ResponseString.setOutstanding(innerObj.getString("OS"));
                    // Without an adapter, the balance values are still saved, but the counter and
                    // the list item are left untouched.
                    if (sendPage.splitAdapter != null) {
                        // Example: with 2 parts already done, a success for position 2 makes
                        // splitDoneCount 3 and refreshes the adapter with that count.
                        sendPage.splitDoneCount = sendPage.splitDoneCount + 1;
                        sendPage.splitAmountList.get(position).setIstransfer(true);
                        sendPage.splitAmountList.get(position).setMsg(innerObj.getString("STMSG"));
                        sendPage.splitAdapter.refreshdata(sendPage.splitDoneCount, sendPage.splitAmountList);
                    }
                } else {
                    // Set on rejection to the same value onError writes.
                    sendPage.batchNumber = "0";
                    DMRCMNBasePage.showErrorMessage(sendPage, innerObj.getString("STMSG"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                BasePage.closeProgressDialog();
                DMRCMNBasePage.showErrorMessage(sendPage, sendPage.getResources().getString(com.example.commonutils.R.string.common_error));
            }
        }
    }

    @Override
    public void onError(ANError anError) {
        sendPage.batchNumber = "0";
        if (anError.getErrorCode() != 0) {
            // received error from server
            Log.d(sendPage.tag, "onError errorCode : " + anError.getErrorCode());
            Log.d(sendPage.tag, "onError errorBody : " + anError.getErrorBody());
            Log.d(sendPage.tag, "onError errorDetail : " + anError.getErrorDetail());
        } else {
            Log.d(sendPage.tag, "onError errorDetail : " + anError.getErrorDetail());
        }
        BasePage.closeProgressDialog();
        DMRCMNBasePage.showErrorMessage(sendPage, sendPage.getResources().getString(com.example.commonutils.R.string.common_error));
    }
}
