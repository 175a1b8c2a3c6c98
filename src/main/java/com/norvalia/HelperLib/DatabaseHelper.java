/*
 * Owns the app's SQLite database, named by CommonSettingGeSe.getDatabaseName, and offers
 * table-wide operations: read all rows, read rows matching one column, clear a table and insert a
 * row. onCreate builds seven tables the first time the database is opened. Table names are public
 * constants that callers pass back into the generic methods. Each Cursor returned here is owned by
 * the caller, who must close it.
 */
package com.norvalia.HelperLib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvalia.BeansLib.CommonSettingGeSe;

/** The app's local tables: saved login, theme, OTP status, old chat and the lists loaded after login. */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    public static final String sqtable_UserInfo = "UserInfo";
    public static final String sqtable_ThemeInfo = "ThemeInfo";
    public static final String sqtable_OTPStatus = "OTPStatus";
    public static final String sqtable_OldChat = "OldChat";
    public static final String sqtable_OperatorList = "OperatorList";
    public static final String sqtable_StateInfo = "StateInfo";

    public DatabaseHelper(Context context) {
        super(context, CommonSettingGeSe.getDatabaseName(), null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + sqtable_UserInfo + " (UserID TEXT, Password TEXT)");
        db.execSQL("CREATE TABLE " + sqtable_ThemeInfo + " (Themename TEXT)");
        db.execSQL("CREATE TABLE " + sqtable_OTPStatus + " (MobileNumber TEXT)");
        db.execSQL("CREATE TABLE " + sqtable_OldChat + " (Message TEXT, CreatedAt INTEGER)");
        db.execSQL("CREATE TABLE " + sqtable_OperatorList + " (SERVICEID TEXT, SERVICENAME TEXT, SMSCODE TEXT, SERVICETYPE TEXT, SERVICEMODE TEXT, OPERATORID TEXT)");
        db.execSQL("CREATE TABLE " + sqtable_StateInfo + " (StateID TEXT, StateName TEXT)");
        // sqtable_MemberList is declared further down the class; a method may use any static field
        // wherever that field is declared.
        db.execSQL("CREATE TABLE " + sqtable_MemberList + " (FIRMNAME TEXT, MEMBERNAME TEXT, MOBILENO TEXT, COMMISSION TEXT, BALANCE TEXT, MEMBERID TEXT, MEMBERCODE TEXT, DMRBAL TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Deletes the chat rows older than the given number of hours (a negative offset from now). */
    public void deleteChatRecords(String table, int hours) {
        // hours * 3600000L is computed as a long, so large offsets can't overflow int. For
        // example, hours = -24 gives now minus 86,400,000 ms, and rows whose CreatedAt is earlier
        // are deleted, so CreatedAt must hold epoch milliseconds. A positive value moves the
        // cutoff into the future and deletes more rows.
        long limit = System.currentTimeMillis() + hours * 3600000L;
        getWritableDatabase().delete(table, "CreatedAt < ?", new String[]{String.valueOf(limit)});
    }

    public Cursor getRecordList(String table) {
        // Returns all columns of all rows, in no set order.
        return getReadableDatabase().query(table, null, null, null, null, null, null);
    }

    public Cursor getParticularRecord(String table, String column, String value, String orderBy) {
        // column is joined into the SQL text while value is bound as a ? argument, so column must
        // be a real column name of the table. A null or empty orderBy leaves the row order to
        // SQLite.
        return getReadableDatabase().query(table, null, column + " = ?", new String[]{value}, null, null,
                orderBy == null || orderBy.isEmpty() ? null : orderBy);
    }

    public void deleteData(String table) {
        // Removes every row but keeps the table, so later inserts work without re-creating it.
        getWritableDatabase().delete(table, null, null);
    }

    /**
     * Appends a row; earlier saved logins stay unless the table is cleared with deleteData first.
     */
    public void insertLoginDetail(String userId, String password) {
        ContentValues values = new ContentValues();
        values.put("UserID", userId);
        values.put("Password", password);
        getWritableDatabase().insert(sqtable_UserInfo, null, values);
    }

    public void insertOTPStatus(String mobileNumber) {
        ContentValues values = new ContentValues();
        values.put("MobileNumber", mobileNumber);
        getWritableDatabase().insert(sqtable_OTPStatus, null, values);
    }

    /** The members under the logged-in distributor (GetMemberList). */
    public static final String sqtable_MemberList = "MemberList";

    /**
     * The keys in values must be column names of that table, for example SERVICEID and SERVICENAME
     * for sqtable_OperatorList.
     */
    public void insertRecord(String table, ContentValues values) {
        getWritableDatabase().insert(table, null, values);
    }

    public static final String sqtable_DMRCMNBank = "DMRCMNBank";
}
