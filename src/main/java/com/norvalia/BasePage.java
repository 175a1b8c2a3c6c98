package com.norvalia;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.location.LocationPermissionActivity;

import org.json.JSONObject;

/**
 * The screens' base page and the helpers that every screen shares: progress dialog, message toast,
 * network check, permission check, and the SOAP envelope of the backend.
 */
public class BasePage extends LocationPermissionActivity {
    public static int permissionNessasory = 0;
    private static Dialog progressDialog;

    public static void showProgressDialog(Context context) {
        closeProgressDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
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
        text.setTextColor(0xFFFFFFFF);
        text.setPadding(16, 0, 0, 0);
        layout.addView(text);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasPermissions(Context context, String... permissions) {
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
        String escaped = request.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">"
                + "<soap12:Body><" + method + " xmlns=\"http://tempuri.org/\"><sRequest>" + escaped + "</sRequest></" + method + ">"
                + "</soap12:Body></soap12:Envelope>";
    }

    /** The MRRESP object of a reply whose JSON sits inside the SOAP envelope. */
    public static JSONObject getMRRESP(String response) throws Exception {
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
        AndroidNetworking.post(CommonSettingGeSe.getURL() + "OtherService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(soapRequestdata(request, "UpdateDeviceID").getBytes())
                .setTag("UpdateDeviceID")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        closeProgressDialog();
                        try {
                            JSONObject resp = getMRRESP(response);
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
                        closeProgressDialog();
                    }
                });
    }

    /** Tells the home screen that the balance changed, so it shows ResponseString's values again. */
    public static void updateHomeUI(Context context) {
        context.sendBroadcast(new android.content.Intent("home_bal_update").setPackage(context.getPackageName()));
    }
}
