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

/**
 * Loads banks for the add-recipient screen, fills the picker names and mirrors the list into the
 * local bank table.
 */
public final class BankListResponseListener implements StringRequestListener {
    public final DMRCMNDatabaseHelper dbHelper;
    public final DMRCMNAddRecipient recipientScreen;

    public BankListResponseListener(DMRCMNAddRecipient dMRCMNAddRecipient, DMRCMNDatabaseHelper dMRCMNDatabaseHelper) {
        this.recipientScreen = dMRCMNAddRecipient;
        this.dbHelper = dMRCMNDatabaseHelper;
    }

    @Override
    public final void onError(ANError aNError) {
        // A non-zero code means a response arrived, so its code and body are logged as well.
        // Otherwise only the detail is logged.
        if (aNError.getErrorCode() != 0) {
            ErrorCodeLogger.log(aNError, new StringBuilder("onError errorCode : "), this.recipientScreen.tag);
            ErrorBodyLogger.log(aNError, new StringBuilder("onError errorBody : "), this.recipientScreen.tag);
            ErrorDetailLogger.log(aNError, new StringBuilder("onError errorDetail : "), this.recipientScreen.tag);
        } else {
            ErrorDetailLogger.log(aNError, new StringBuilder("onError errorDetail : "), this.recipientScreen.tag);
        }
        BasePage.closeProgressDialog();
        this.dbHelper.close();
        DMRCMNBasePage.showError(this.recipientScreen, this.recipientScreen.getResources().getString(com.example.commonutils.R.string.common_error));
    }

    @Override
    public final void onResponse(String str) {
        BasePage.closeProgressDialog();
        if (!str.isEmpty()) {
            try {
                try {
                    // Keeps the text from the first "{" to the last "}". A reply without braces
                    // throws and ends in the common error.
                    JSONObject jSONObject = new JSONObject(str.substring(str.indexOf("{"), str.lastIndexOf("}") + 1));
                    Log.d(this.recipientScreen.tag, "" + jSONObject);
                    JSONObject jSONObject2 = jSONObject.getJSONObject("MRRESP");
                    if (jSONObject2.getInt("STCODE") == 0) {
                        // Both lists are cleared together and filled in the same order, so index i
                        // of each refers to the same bank.
                        this.recipientScreen.bankNames.clear();
                        this.recipientScreen.bankList.clear();
                        Object obj = jSONObject2.get("STMSG");
                        if (obj instanceof JSONArray) {
                            JSONArray jSONArray = jSONObject2.getJSONArray("STMSG");
                            for (int i = 0; i < jSONArray.length(); i++) {
                                JSONObject jSONObject3 = jSONArray.getJSONObject(i);
                                DMRCMNBankGeSe dMRCMNBankGeSe = new DMRCMNBankGeSe();
                                dMRCMNBankGeSe.setBankId(jSONObject3.getInt("BANKID"));
                                dMRCMNBankGeSe.setBankName(jSONObject3.getString("BANKNAME"));
                                dMRCMNBankGeSe.setIFSCCode(jSONObject3.getString("MASTERIFSC"));
                                dMRCMNBankGeSe.setAccountVerification(jSONObject3.getInt("ACCVERIFY"));
                                this.recipientScreen.bankList.add(dMRCMNBankGeSe);
                                this.recipientScreen.bankNames.add(jSONObject3.getString("BANKNAME"));
                            }
                        } else if (obj instanceof JSONObject) {
                            JSONObject jSONObject4 = jSONObject2.getJSONObject("STMSG");
                            DMRCMNBankGeSe dMRCMNBankGeSe2 = new DMRCMNBankGeSe();
                            dMRCMNBankGeSe2.setBankId(jSONObject4.getInt("BANKID"));
                            dMRCMNBankGeSe2.setBankName(jSONObject4.getString("BANKNAME"));
                            dMRCMNBankGeSe2.setIFSCCode(jSONObject4.getString("MASTERIFSC"));
                            dMRCMNBankGeSe2.setAccountVerification(jSONObject4.getInt("ACCVERIFY"));
                            this.recipientScreen.bankList.add(dMRCMNBankGeSe2);
                            this.recipientScreen.bankNames.add(jSONObject4.getString("BANKNAME"));
                        }
                        // The table is wiped and rewritten from the fresh list. If STMSG was
                        // neither an array nor an object, the table ends up empty.
                        this.dbHelper.DeleteAllRows(DatabaseHelper.sqtable_DMRCMNBank);
                        this.dbHelper.insertimwBank(DatabaseHelper.sqtable_DMRCMNBank, this.recipientScreen.bankList);
                        this.recipientScreen.bankAdapter.setDatas(this.recipientScreen.bankNames);
                    } else {
                        DMRCMNBasePage.showError(this.recipientScreen, jSONObject2.getString("STMSG"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DMRCMNBasePage.showError(this.recipientScreen, this.recipientScreen.getResources().getString(com.example.commonutils.R.string.common_error));
                }
            } finally {
                this.dbHelper.close();
            }
        } else {
            this.dbHelper.close();
        }
    }
}
