package com.melroro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.AutocompletetextviewGeSe;
import com.norvalia.BeansLib.MemebrListGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import org.json.JSONArray;

import java.util.ArrayList;

/** Base of the app's screens after login: the common header (back arrow, title) and the shared session flags. */
public class BaseActivity extends BasePage {
    public static String DBNAME = "melroro.db";
    public static String DB_PATH = "/data/data/com.melroro/databases/";
    public static String footer_url = "https://www.rechargeportal.example/";
    public static boolean loadMemberList = true, loadOperatorList = true;

    /** Sets the header's title. */
    public void Updatetollfrg(String title) {
        TextView titleView = findViewById(com.norvalia.R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * A screen that only shows what its caller handed it: the header with back and title, and the extras.
     */
    protected void showPlainScreen(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_plain);
        Updatetollfrg(title);
        findViewById(com.norvalia.R.id.back).setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        TextView details = findViewById(R.id.txt_details);
        details.setText(text.toString().trim());
        details.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** The wallet the member works with: 1 regular, 2 AEPS. */
    public static int selectedWallet = 1;


    /** The news ticker's text; "" hides the marquee on the home page. */
    public static String newsInfo = "";
    /** "0" while the KYC prompt may show; the home page sets "1" once it has shown it. */
    public static String Require = "0";
    public Dialog dialog_operator;
    public String msg;

    /** The home header: the firm's name and the balance. */
    public void Updatetool() {
        Updatetollfrg(ResponseString.getFirm());
        homeBalanceView = findViewById(com.norvalia.R.id.toolbar_balance);
        setOnlyBalance();
    }

    /** Ends the session: the next login loads its lists and tiles again. Opens the login screen on a new task. */
    public void logout(Context context) {
        loadMemberList = loadOperatorList = true;
        Require = "0";
        Constants.finalArray = Constants.bbpsArray = null;
        Constants.bankingArray = Constants.travelArray = null;
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** Turns on the broadcast receivers that the manifest declares. */
    public void enabledReceiver(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ActivityInfo[] receivers = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_RECEIVERS | PackageManager.GET_DISABLED_COMPONENTS).receivers;
            for (int i = 0; receivers != null && i < receivers.length; i++) {
                pm.setComponentEnabledSetting(new ComponentName(context, receivers[i].name),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Asks the server for the app's latest version and, when it is newer than versionCode, says so. */
    public void checkUpdates(Context context, double versionCode) {
        sendMemberRequest(context, "GetAppVersion", "GAV", "<VER>" + versionCode + "</VER>", resp -> {
            if (resp != null && resp.getInt("STCODE") == 0 && resp.getDouble("VERSION") > versionCode) {
                new androidx.appcompat.app.AlertDialog.Builder(context, com.example.commonutils.R.style.MyAlertDialogTheme)
                        .setTitle(com.example.commonutils.R.string.app_name)
                        .setMessage(resp.getString("STMSG"))
                        .setPositiveButton("OK", null)
                        .show();
            }
        });
    }

    /** Fetches the states and keeps them (StateID, StateName) in DatabaseHelper.sqtable_StateInfo. */
    public void GetStateList(Context context) {
        sendMemberRequest(context, "GetStateList", "GSTL", "", resp -> {
            if (resp != null && resp.getInt("STCODE") == 0) {
                DatabaseHelper db = new DatabaseHelper(context);
                db.deleteData(DatabaseHelper.sqtable_StateInfo);
                JSONArray states = resp.getJSONArray("STMSG");
                for (int i = 0; i < states.length(); i++) {
                    ContentValues values = new ContentValues();
                    values.put("StateID", states.getJSONObject(i).getString("STATEID"));
                    values.put("StateName", states.getJSONObject(i).getString("STATENAME"));
                    db.insertRecord(DatabaseHelper.sqtable_StateInfo, values);
                }
            }
        });
    }

    /** The members that the home page's GetMemberList kept. */
    public ArrayList<MemebrListGeSe> GetList(Context context) {
        ArrayList<MemebrListGeSe> list = new ArrayList<>();
        try (Cursor c = new DatabaseHelper(context).getRecordList(DatabaseHelper.sqtable_MemberList)) {
            while (c.moveToNext()) {
                MemebrListGeSe member = new MemebrListGeSe();
                member.setFirmName(c.getString(c.getColumnIndexOrThrow("FIRMNAME")));
                member.setMemberName(c.getString(c.getColumnIndexOrThrow("MEMBERNAME")));
                member.setMobileNo(c.getString(c.getColumnIndexOrThrow("MOBILENO")));
                member.setCommission(c.getString(c.getColumnIndexOrThrow("COMMISSION")));
                member.setBalance(c.getString(c.getColumnIndexOrThrow("BALANCE")));
                member.setMemberId(c.getString(c.getColumnIndexOrThrow("MEMBERID")));
                member.setMemberCode(c.getString(c.getColumnIndexOrThrow("MEMBERCODE")));
                member.setDmrBal(c.getString(c.getColumnIndexOrThrow("DMRBAL")));
                list.add(member);
            }
        }
        return list;
    }

    /** Those members whose firm name contains the text, as suggestions. */
    public ArrayList<AutocompletetextviewGeSe> GetList(Context context, String firm) {
        ArrayList<AutocompletetextviewGeSe> list = new ArrayList<>();
        try (Cursor c = new DatabaseHelper(context).getReadableDatabase().query(DatabaseHelper.sqtable_MemberList, null,
                "FIRMNAME LIKE ?", new String[]{"%" + firm + "%"}, null, null, null)) {
            while (c.moveToNext()) {
                list.add(new AutocompletetextviewGeSe(c.getString(c.getColumnIndexOrThrow("FIRMNAME")),
                        c.getString(c.getColumnIndexOrThrow("MOBILENO")), c.getString(c.getColumnIndexOrThrow("MEMBERCODE"))));
            }
        }
        return list;
    }

    /** Lets the user pick one of the wallets (list index 0 is wallet 1). */
    public void walletSelection(Context context, CharSequence[] items) {
        new AlertDialog.Builder(context, com.example.commonutils.R.style.MyAlertDialogTheme)
                .setSingleChoiceItems(items, selectedWallet - 1, (dialog, which) -> selectedWallet = which + 1)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** "validatebothFromToDate": the to-date must not come before the from-date (months 1-based). */
    public boolean validateDate(Context context, int fromMonth, int fromYear, int fromDay, int toMonth, int toYear, int toDay,
                                String mode) {
        if (mode.equals("validatebothFromToDate")
                && toYear * 10000 + toMonth * 100 + toDay < fromYear * 10000 + fromMonth * 100 + fromDay) {
            toastValidationMessage(context, "To date should not be before from date", com.example.commonutils.R.drawable.error);
            return false;
        }
        return true;
    }

    /** Asks the server for the status of the member's last recharge and shows it. */
    public void lastRechargeStatus(Context context) {
        if (!isInternetConnected(context)) {
            toastValidationMessage(context, context.getString(com.example.commonutils.R.string.checkinternet), com.example.commonutils.R.drawable.error);
            return;
        }
        showProgressDialog(context);
        sendMemberRequest(context, "GetLastRechargeStatus", "LRS", "", resp -> {
            closeProgressDialog();
            toastValidationMessage(context, ResponseString.getStmsg(), resp != null && resp.getInt("STCODE") == 0
                    ? com.example.commonutils.R.drawable.success : com.example.commonutils.R.drawable.error);
        });
    }
}
