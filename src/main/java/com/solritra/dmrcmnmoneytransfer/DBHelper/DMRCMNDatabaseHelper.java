/*
 * Opens the module's SQLite file dmrcmn.db at version 1 and creates one table named by
 * DatabaseHelper.sqtable_DMRCMNBank. Callers clear a table with DeleteAllRows and then fill it
 * with insertimwBank, one row per bank.
 */
package com.solritra.dmrcmnmoneytransfer.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvalia.HelperLib.DatabaseHelper;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNBankGeSe;

import java.util.ArrayList;

/** The money-transfer module's local tables: the bank list of the add-beneficiary screen. */
public class DMRCMNDatabaseHelper extends SQLiteOpenHelper {
    public DMRCMNDatabaseHelper(Context context) {
        super(context, "dmrcmn.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file does not exist yet. The column names here must match the keys
        // used in insertimwBank.
        db.execSQL("CREATE TABLE " + DatabaseHelper.sqtable_DMRCMNBank + " (BankID INTEGER, BankName TEXT, IFSC TEXT, AccVerify INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void DeleteAllRows(String table) {
        getWritableDatabase().delete(table, null, null);
    }

    /**
     * Each bank becomes its own row and nothing checks for duplicate ids, so calling this twice
     * without DeleteAllRows doubles the list.
     */
    public void insertimwBank(String table, ArrayList<DMRCMNBankGeSe> banks) {
        SQLiteDatabase db = getWritableDatabase();
        for (DMRCMNBankGeSe bank : banks) {
            ContentValues values = new ContentValues();
            values.put("BankID", bank.getBankId());
            values.put("BankName", bank.getBankName());
            values.put("IFSC", bank.getIFSCCode());
            values.put("AccVerify", bank.getAccountVerification());
            db.insert(table, null, values);
        }
    }
}
