/*
 * Handles the reply to a bank gateway request made from the send page. On success it rebuilds the
 * page's gateway list and spinner adapter; otherwise it shows the server's message or a generic
 * error. Both callbacks close the progress dialog first. The database helper passed in is closed
 * on every path of both callbacks, so it must not be reused after this listener fires.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;

import com.norvalia.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNBankGatewayGeSe;
import com.solritra.dmrcmnmoneytransfer.DBHelper.DMRCMNDatabaseHelper;
import com.solritra.dmrcmnmoneytransfer.adapter.DMRCMNAdapterBANK;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads bank gateways into the send page's spinner. Each entry holds GTID, GTNAME and APIGN and is
 * stored in bankGatewayList.
 */
public final class BankGatewayListener implements StringRequestListener {

    /**
     * Page whose list, adapter, spinner, log tag and resources this listener updates directly.
     */
    public final DMRCMNBMTSend sendPage;
    /**
     * Closed in the finally block, in the empty-response branch and in onError.
     */
    public final DMRCMNDatabaseHelper dbHelper;

    public BankGatewayListener(DMRCMNBMTSend sendPage, DMRCMNDatabaseHelper dbHelper) {
        this.sendPage = sendPage;
        this.dbHelper = dbHelper;
    }

    @Override
    public void onResponse(String response) {

        BasePage.closeProgressDialog();
        if (!response.isEmpty()) {
            try {
                // Keeps only the text from the first '{' to the last '}'. A body like
                // 'ok{"MRRESP":{...}}' followed by a newline therefore parses as the braced
                // object. A body with no braces makes substring throw, which falls to the catch.
                String data = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                JSONObject parentObject = new JSONObject(data);

                Log.d(sendPage.tag, parentObject + "");

                JSONObject innerObj = parentObject.getJSONObject("MRRESP");
                int stCode = innerObj.getInt("STCODE");
                if (stCode == 0) {
                    // The list is cleared only on STCODE 0, so a rejected reply leaves the
                    // previous gateways in place.
                    sendPage.bankGatewayList.clear();
                    Object object = innerObj.get("STMSG");
                    // STMSG arrives as an array for several gateways or as one object for a single
                    // gateway. Any other type adds nothing, and the spinner gets an empty list.
                    if (object instanceof JSONArray) {
                        JSONArray docArray = innerObj.getJSONArray("STMSG");
                        for (int i = 0; i < docArray.length(); i++) {
                            JSONObject objNo = docArray.getJSONObject(i);
                            DMRCMNBankGatewayGeSe req = new DMRCMNBankGatewayGeSe();
                            req.setGatewayId(objNo.getInt("GTID"));
                            req.setGatewayName(objNo.getString("GTNAME"));
                            req.setAPIGatewayName(objNo.getString("APIGN"));
                            sendPage.bankGatewayList.add(req);
                        }
                    } else if (object instanceof JSONObject) {
                        JSONObject objNo = innerObj.getJSONObject("STMSG");
                        DMRCMNBankGatewayGeSe req = new DMRCMNBankGatewayGeSe();
                        req.setGatewayId(objNo.getInt("GTID"));
                        req.setGatewayName(objNo.getString("GTNAME"));
                        req.setAPIGatewayName(objNo.getString("APIGN"));
                        sendPage.bankGatewayList.add(req);
                    }
                    // A new adapter is built on every success and stored on the page, so later
                    // code reads the same instance the spinner uses.
                    sendPage.bankAdapter = new DMRCMNAdapterBANK(sendPage, R.layout.spinner_item_row, sendPage.bankGatewayList);
                    sendPage.bankSpinner.setAdapter(sendPage.bankAdapter);
                } else {
                    DMRCMNBasePage.showErrorMessage(sendPage, innerObj.getString("STMSG"));
                }

            } catch (Exception e) {
                e.printStackTrace();
                DMRCMNBasePage.showErrorMessage(sendPage, sendPage.getResources().getString(com.example.commonutils.R.string.common_error));
            } finally {
                // Runs after success, server rejection and parse failure alike.
                dbHelper.close();
            }
        } else {
            dbHelper.close();
        }
    }

    @Override
    public void onError(ANError anError) {
        // A non-zero code comes with a server body worth logging; with zero, only the detail is
        // logged.
        if (anError.getErrorCode() != 0) {
            // received error from server
            Log.d(sendPage.tag, "onError errorCode : " + anError.getErrorCode());
            Log.d(sendPage.tag, "onError errorBody : " + anError.getErrorBody());
            Log.d(sendPage.tag, "onError errorDetail : " + anError.getErrorDetail());
        } else {
            Log.d(sendPage.tag, "onError errorDetail : " + anError.getErrorDetail());
        }
        BasePage.closeProgressDialog();
        dbHelper.close();
        DMRCMNBasePage.showErrorMessage(sendPage, sendPage.getResources().getString(com.example.commonutils.R.string.common_error));
    }
}
