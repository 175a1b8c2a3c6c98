/*
 * Screens extend this activity and share its static helpers. A single static progress dialog is
 * shown and closed around network calls. Requests are built as MRREQ XML, wrapped by
 * soapRequestdata in a SOAP 1.2 envelope, and posted with Fast Android Networking. The JSON MRRESP
 * is then cut out of the reply by getMRRESP. sendMemberRequest stores STCODE and STMSG in
 * ResponseString before its listener runs, and it turns every failure into STCODE 1 and a null
 * reply. Balance changes reach the screens through local broadcasts and the shared header view.
 */
package com.norvalia;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.StateData;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.location.LocationPermissionActivity;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The screens' base page and the helpers that every screen shares: progress dialog, message toast,
 * network check, permission check, and the SOAP envelope of the backend.
 */
public class BasePage extends LocationPermissionActivity {
    public static int permissionNessasory = 0;
    /**
     * Only one dialog exists across all screens. Showing a new one closes the old one, so
     * overlapping calls share a single spinner.
     */
    private static Dialog progressDialog;

    public static void showProgressDialog(Context context) {
        // Closing first keeps a second show from leaving an earlier dialog on screen with no
        // reference to dismiss it.
        closeProgressDialog();
        // A finishing activity cannot show a window. Returning here leaves progressDialog null
        // after the close above.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        // Not cancelable, so only closeProgressDialog removes it. Every path of a request must
        // therefore call it.
        dialog.setCancelable(false);
        dialog.show();
        progressDialog = dialog;
    }

    public static void closeProgressDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException ignored) {
                // the screen that showed it is gone
            }
            // Cleared even when dismiss failed, so a second close is a no-op.
            progressDialog = null;
        }
    }

    /** A toast with an icon (error or success) beside the message. */
    public static void toastValidationMessage(Context context, String message, int drawable) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(24, 16, 24, 16);
        layout.setBackgroundColor(0xEE333333);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(ContextCompat.getDrawable(context, drawable));
        icon.setTag(drawable);
        layout.addView(icon, new LinearLayout.LayoutParams(48, 48));
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setPadding(16, 0, 0, 0);
        layout.addView(text);
        // Built with the application context; only the views inside use the given context.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context or null array skips the check and returns true, and so does an empty
        // array.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Wraps an <MRREQ> request in the SOAP 1.2 envelope of the given web method. */
    public static String soapRequestdata(String request, String method) {
        // & is escaped first; otherwise the & of each &lt; would become &amp;lt;. For example,
        // "<A>&" becomes "&lt;A&gt;&amp;".
        String escaped = request.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        // The method name becomes the body element in the tempuri namespace, and the escaped
        // request is its sRequest text.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">"
                + "<soap12:Body><" + method + " xmlns=\"http://tempuri.org/\"><sRequest>" + escaped + "</sRequest></" + method + ">"
                + "</soap12:Body></soap12:Envelope>";
    }

    /** Posts the request, in its SOAP envelope, to the web method of the service (service.asmx, DMRService.asmx, ...). */
    public static void postSoap(String service, String method, String request, Priority priority, StringRequestListener listener) {
        // CommonSettingGeSe's URL is joined directly with the service name. The method is the
        // request tag.
        AndroidNetworking.post(CommonSettingGeSe.getURL() + service)
                .setContentType("application/soap+xml")
                .addByteBody(soapRequestdata(request, method).getBytes())
                .setTag(method)
                .setPriority(priority)
                .build()
                .getAsString(listener);
    }

    /** The MRRESP object of a reply whose JSON sits inside the SOAP envelope. */
    public static JSONObject getMRRESP(String response) throws Exception {
        // Takes everything from the first "{" to the last "}". With no brace, indexOf gives -1 and
        // substring throws, which every caller catches.
        String json = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
        return new JSONObject(json).getJSONObject("MRRESP");
    }

    /** Sends the device's notification token, and marks it sent on success. */
    public void sendTokenToServer(Context context, SessionManage session, boolean showProgress, boolean showMessage) {
        String request = "<MRREQ><REQTYPE>UDID</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>"
                + ResponseString.getSmspwd().trim() + "</SMSPWD><DID>" + session.getToken() + "</DID></MRREQ>";
        if (showProgress) {
            showProgressDialog(context);
        }
        postSoap("OtherService.asmx", "UpdateDeviceID", request, Priority.HIGH, new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                closeProgressDialog();
                try {
                    JSONObject resp = getMRRESP(response);
                    // Marked sent only on STCODE 0. Any other code stores false, so the token can
                    // be sent again.
                    session.setTokenStatus(resp.getInt("STCODE") == 0);
                    if (showMessage) {
                        toastValidationMessage(context, resp.getString("STMSG"), com.example.commonutils.R.drawable.success);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError anError) {
                // On a network error, the token status and the user see no change beyond the
                // dialog closing.
                closeProgressDialog();
            }
        });
    }

    /** The home header's balance, set by BaseActivity.Updatetool. */
    protected static TextView homeBalanceView;

    /** Shows ResponseString's balance in the home header. */
    public static void setOnlyBalance() {
        // Null until the header sets it, and then nothing is shown.
        if (homeBalanceView != null) {
            // A balance of "150.00" shows as "₹ 150.00".
            homeBalanceView.setText("\u20B9 " + ResponseString.getBal());
        }
    }

    /** Tells the open screens that the balance changed ("home_bal_update" with isBal) and shows it in the header. */
    public static void updateHomeUI(Context context) {
        // Receivers registered through registerBroadCast for "home_bal_update" get this; it stays
        // inside the app process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("home_bal_update").putExtra("isBal", true));
        setOnlyBalance();
    }

    /** The app's own broadcasts go through LocalBroadcastManager. */
    public static void registerBroadCast(Context context, BroadcastReceiver receiver, String action) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(action));
    }

    public static void unregisterBroadCast(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /** A member request's reply: its MRRESP, or null when the request failed. STCODE and STMSG are in ResponseString. */
    public interface MemberReplyListener {
        void onReply(JSONObject resp) throws Exception;
    }

    /** Posts the member's request (REQTYPE, MOBILENO, SMSPWD and the given fields) to the web method of service.asmx. */
    public static void sendMemberRequest(Context context, String method, String reqType, String fields, MemberReplyListener reply) {
        // fields is appended raw after SMSPWD, so callers pass ready XML elements or "".
        String request = "<MRREQ><REQTYPE>" + reqType + "</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim()
                + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" + fields + "</MRREQ>";
        postSoap("service.asmx", method, request, Priority.HIGH, new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resp = getMRRESP(response);
                    // A non-integer STCODE throws here and takes the failure path.
                    ResponseString.setStcode(String.valueOf(resp.getInt("STCODE")));
                    // optString gives "" when STMSG is absent. When it is an array, its JSON text
                    // is stored.
                    ResponseString.setStmsg(resp.optString("STMSG"));
                    // If the listener throws, the catch calls it again with null. Listeners must
                    // cope with a null call after a failed non-null one.
                    reply.onReply(resp);
                } catch (Exception e) {
                    Log.e(method, "reply", e);
                    failMemberRequest(context, com.example.commonutils.R.string.error_occured, reply);
                }
            }

            @Override
            public void onError(ANError anError) {
                // A network error stores the common error message and calls the listener once with
                // null.
                failMemberRequest(context, com.example.commonutils.R.string.common_error, reply);
            }
        });
    }

    /**
     * STCODE and STMSG are stored before the listener runs, so a listener handed null can read
     * why. A throw from that null call is only logged.
     */
    static void failMemberRequest(Context context, int message, MemberReplyListener reply) {
        ResponseString.setStcode("1");
        ResponseString.setStmsg(context.getString(message));
        try {
            reply.onReply(null);
        } catch (Exception e) {
            Log.e("BasePage", "reply", e);
        }
    }


    public File getExternalstorage() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Fetches an operator's icon (GetOperatorImage) and saves it as
     * {@code <external storage>/<app name>/<fileKey>.jpg}, or under the service id when fileKey is "0".
     */
    public void requestForImageDownload(Context context, String serviceId, String fileKey, String size) {
        String request = "<MRREQ><REQTYPE>GOI</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>"
                + ResponseString.getSmspwd().trim() + "</SMSPWD><SERVICEID>" + serviceId + "</SERVICEID><SIZE>" + size + "</SIZE></MRREQ>";
        // LOW priority, so icon downloads queue behind the HIGH member requests.
        postSoap("service.asmx", "GetOperatorImage", request, Priority.LOW, new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resp = getMRRESP(response);
                    if (resp.getInt("STCODE") == 0) {
                        // A fileKey of "0" names the file after the service id, so service "12"
                        // saves as "12.jpg".
                        saveToFileAndUri(resp.getJSONObject("STMSG").getString("FI"), (fileKey.equals("0") ? serviceId : fileKey) + ".jpg", ".jpg");
                    }
                } catch (Exception e) {
                    // A bad reply or a write failure is only printed, and no file is left.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError anError) {
            }
        });
    }

    /** The message to show for a failed Volley request. */
    public String ErrorChecking(Context context, String tag, VolleyError error) {
        // The result is the tag, two spaces, then the no-internet message for NoConnectionError or
        // the common message for anything else.
        return tag + "  " + context.getString(error instanceof NoConnectionError
                ? com.example.commonutils.R.string.checkinternet : com.example.commonutils.R.string.common_error);
    }

    /** Writes base64 content to <external storage>/<app name>/<fileName> and returns the file. */
    public File saveToFileAndUri(String base64, String fileName, String fileType) throws IOException {
        // The app name is the folder under external storage. mkdirs does nothing when the folder
        // already exists.
        File dir = new File(getExternalstorage(), CommonSettingGeSe.getAppName());
        dir.mkdirs();
        File file = new File(dir, fileName);
        // An existing file of the same name is overwritten, and the stream is closed even when the
        // write fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Base64.decode throws IllegalArgumentException on bad input, which reaches the
            // caller.
            out.write(Base64.decode(base64, Base64.DEFAULT));
        }
        return file;
    }

    public static Bitmap decodeBase64(String input) {
        byte[] bytes = Base64.decode(input, Base64.DEFAULT);
        // BitmapFactory returns null when the bytes are not an image it can decode.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The states kept in the local table (filled after login). */
    public ArrayList<StateData> GetStateList(Context context, String table) {
        ArrayList<StateData> states = new ArrayList<>();
        DatabaseHelper db = new DatabaseHelper(context);
        // The cursor is closed by try-with-resources before the database is closed below.
        try (Cursor c = db.getRecordList(table)) {
            while (c.moveToNext()) {
                // getColumnIndexOrThrow throws when the table lacks StateID or StateName.
                states.add(new StateData(c.getString(c.getColumnIndexOrThrow("StateID")),
                        c.getString(c.getColumnIndexOrThrow("StateName"))));
            }
        }
        db.close();
        return states;
    }

}
