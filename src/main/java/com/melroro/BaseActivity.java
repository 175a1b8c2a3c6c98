package com.melroro;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.norvalia.BasePage;

import java.io.File;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.inputmethod.InputMethodManager;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.norvalia.BeansLib.AutocompletetextviewGeSe;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.MemebrListGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.HelperLib.DatabaseHelper;
import org.json.JSONObject;
import java.util.ArrayList;

/** Base of the app's screens after login: the common header (back arrow, title) and the shared session flags. */
public class BaseActivity extends BasePage {
    public static String DBNAME = "melroro.db";
    public static String DB_PATH = "/data/data/com.melroro/databases/";
    public static String footer_url = "https://www.rechargeportal.example/";
    public static boolean required = true, required1 = true;

    /** Sets the header's title. */
    public void Updatetollfrg(String title) {
        TextView titleView = findViewById(com.norvalia.R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public File getExternalstorage() {
        return Environment.getExternalStorageDirectory();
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

    /** The wallet a request is for: 1 regular, 2 AEPS. */
    public static int selectedWallet = 1;

    /** The members kept by HomePage's start-up load. */
    public ArrayList<MemebrListGeSe> GetList(Context context) {
        ArrayList<MemebrListGeSe> list = new ArrayList<>();
        try (Cursor c = new DatabaseHelper(context).getRecordList(DatabaseHelper.sqtable_MemberList)) {
            while (c.moveToNext()) {
                MemebrListGeSe member = new MemebrListGeSe();
                member.setFirmName(c.getString(c.getColumnIndexOrThrow("FIRMNAME")));
                member.setMobileNo(c.getString(c.getColumnIndexOrThrow("MOBILENO")));
                member.setMemberCode(c.getString(c.getColumnIndexOrThrow("MEMBERCODE")));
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

    /** Signs out: back to the login screen, closing the screens above it. */
    public void logout(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** Asks the server for the status of the member's last recharge and shows it. */
    public void lastRechargeStatus(Context context) {
        if (!isInternetConnected(context)) {
            toastValidationMessage(context, context.getString(com.example.commonutils.R.string.checkinternet), com.example.commonutils.R.drawable.error);
            return;
        }
        String request = "<MRREQ><REQTYPE>LRS</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>"
                + ResponseString.getSmspwd().trim() + "</SMSPWD></MRREQ>";
        showProgressDialog(context);
        AndroidNetworking.post(CommonSettingGeSe.getURL() + "service.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(soapRequestdata(request, "GetLastRechargeStatus").getBytes())
                .setTag("GetLastRechargeStatus")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        closeProgressDialog();
                        try {
                            JSONObject resp = getMRRESP(response);
                            toastValidationMessage(context, resp.getString("STMSG"), resp.getInt("STCODE") == 0
                                    ? com.example.commonutils.R.drawable.success : com.example.commonutils.R.drawable.error);
                        } catch (Exception e) {
                            toastValidationMessage(context, context.getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        closeProgressDialog();
                        toastValidationMessage(context, context.getString(com.example.commonutils.R.string.common_error), com.example.commonutils.R.drawable.error);
                    }
                });
    }
}
