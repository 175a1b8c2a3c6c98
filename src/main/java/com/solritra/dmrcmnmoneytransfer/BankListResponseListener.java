/*
 * Turns the bank-list reply for the add-recipient screen into bank records, refreshes the screen's
 * bankList and bankNames, replaces every row of the local bank table with them, and hands the
 * names to the screen's bank adapter. The reply text is cut down to its outermost braces and read
 * through its MRRESP object. When STCODE is 0 the banks are parsed; any other value shows STMSG as
 * an error. The database helper passed in is closed on every path this listener takes, including
 * success, a non-zero STCODE, a parse failure, a network error and an empty reply.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;

import com.norvalia.BasePage;
import com.norvalia.HelperLib.DatabaseHelper;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNBankGeSe;
import com.solritra.dmrcmnmoneytransfer.DBHelper.DMRCMNDatabaseHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BankListResponseListener implements StringRequestListener {
    /**
     * The helper is closed by whichever callback runs, so the caller must not use it for anything
     * else once this request finishes.
     */
    public final DMRCMNDatabaseHelper dbHelper;
    public final DMRCMNAddRecipient recipientScreen;

    public BankListResponseListener(DMRCMNAddRecipient page, DMRCMNDatabaseHelper dbHelper) {
        this.recipientScreen = page;
        this.dbHelper = dbHelper;
    }

    @Override
    public final void onError(ANError anError) {
        // An error code of 0 logs only the detail, while a non-zero code also logs the code and
        // the body, all under the screen's tag.
        if (anError.getErrorCode() != 0) {
            ErrorCodeLogger.log(anError, new StringBuilder("onError errorCode : "), this.recipientScreen.tag);
            ErrorBodyLogger.log(anError, new StringBuilder("onError errorBody : "), this.recipientScreen.tag);
            ErrorDetailLogger.log(anError, new StringBuilder("onError errorDetail : "), this.recipientScreen.tag);
        } else {
            ErrorDetailLogger.log(anError, new StringBuilder("onError errorDetail : "), this.recipientScreen.tag);
        }
        BasePage.closeProgressDialog();
        // The helper is closed before the error is shown, so the failed request leaves no open
        // database.
        this.dbHelper.close();
        DMRCMNBasePage.showError(this.recipientScreen, this.recipientScreen.getResources().getString(com.example.commonutils.R.string.common_error));
    }

    @Override
    public final void onResponse(String response) {
        BasePage.closeProgressDialog();
        if (!response.isEmpty()) {
            try {
                try {
                    // The text is cut from the first "{" to the last "}", so a reply such as
                    // x{"MRRESP":{...}}\n keeps only the JSON object; with no "{" indexOf gives
                    // -1, substring throws, and the catch below shows the generic error.
                    JSONObject reply = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                    Log.d(this.recipientScreen.tag, "" + reply);
                    JSONObject mrResp = reply.getJSONObject("MRRESP");
                    if (mrResp.getInt("STCODE") == 0) {
                        // Both lists are cleared together and filled in the same loop, so entry i
                        // of bankNames is always the name of entry i of bankList, which the
                        // adapter's positions depend on.
                        this.recipientScreen.bankNames.clear();
                        this.recipientScreen.bankList.clear();
                        // STMSG holds an array when there are several banks and a single object
                        // when there is one; any other type adds nothing, and the table below is
                        // still emptied and refilled with an empty list.
                        Object obj = mrResp.get("STMSG");
                        if (obj instanceof JSONArray) {
                            JSONArray items = mrResp.getJSONArray("STMSG");
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                DMRCMNBankGeSe bank = new DMRCMNBankGeSe();
                                // A missing key or a non-numeric BANKID or ACCVERIFY throws here,
                                // and the parse stops in the catch after earlier banks were
                                // already added to the lists but before the table or adapter is
                                // touched.
                                bank.setBankId(item.getInt("BANKID"));
                                bank.setBankName(item.getString("BANKNAME"));
                                bank.setIFSCCode(item.getString("MASTERIFSC"));
                                bank.setAccountVerification(item.getInt("ACCVERIFY"));
                                this.recipientScreen.bankList.add(bank);
                                this.recipientScreen.bankNames.add(item.getString("BANKNAME"));
                            }
                        } else if (obj instanceof JSONObject) {
                            JSONObject item = mrResp.getJSONObject("STMSG");
                            DMRCMNBankGeSe bank = new DMRCMNBankGeSe();
                            bank.setBankId(item.getInt("BANKID"));
                            bank.setBankName(item.getString("BANKNAME"));
                            bank.setIFSCCode(item.getString("MASTERIFSC"));
                            bank.setAccountVerification(item.getInt("ACCVERIFY"));
                            this.recipientScreen.bankList.add(bank);
                            this.recipientScreen.bankNames.add(item.getString("BANKNAME"));
                        }
                        // Deleting all rows first means the cached table ends up holding exactly
                        // the banks from this reply.
                        this.dbHelper.DeleteAllRows(DatabaseHelper.sqtable_DMRCMNBank);
                        this.dbHelper.insertimwBank(DatabaseHelper.sqtable_DMRCMNBank, this.recipientScreen.bankList);
                        this.recipientScreen.bankAdapter.setDatas(this.recipientScreen.bankNames);
                    } else {
                        DMRCMNBasePage.showError(this.recipientScreen, mrResp.getString("STMSG"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DMRCMNBasePage.showError(this.recipientScreen, this.recipientScreen.getResources().getString(com.example.commonutils.R.string.common_error));
                }
            } finally {
                // The finally closes the helper whether parsing succeeded, STCODE was non-zero or
                // an exception was caught.
                this.dbHelper.close();
            }
        } else {
            // An empty reply shows nothing and only closes the helper.
            this.dbHelper.close();
        }
    }
}
