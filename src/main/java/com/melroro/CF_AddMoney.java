/*
 * Requests a payment QR code for an amount the user enters, displays it, and lets the user save or
 * share it. Submit validates the amount and calls Getqrcode, which posts a SOAP-wrapped XML
 * request. It pulls the JSON out of the reply and stores the base64 image and order id in fields.
 * Download and share read that stored base64, so they only have an image once Getqrcode has
 * succeeded. Back navigation runs backdata, which sends the stored order id in an update request
 * and finishes the activity once the reply parses.
 */
package com.melroro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.location.LocationPermissionActivity;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.example.commonutils.SafeClickListener;
import com.melroro.CrashingReport.ExceptionHandler;

import java.io.File;

import org.json.JSONObject;

public class CF_AddMoney extends BaseActivity {

    EditText et_amount;
    Button btn_download, btn_share, btn_submit;
    ImageView ivqrcode;
    LinearLayout btnlayout;
    String strupi = "";
    /**
     * Both start empty and are set only on a successful QR reply, so backing out before that sends
     * an empty ORDERID.
     */
    String base64 = "", orderid = "";
    /**
     * Null until the first submit with non-empty text; it is read only after that text check, so
     * it is always assigned when compared.
     */
    Double amount;
    File sharefile;
    /**
     * A separate instance used only to close the progress dialog in Getqrcode's callbacks.
     */
    BaseActivity baseActivity = new BaseActivity();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.melroro.R.layout.activity_cf_add_money);
        // The listener routes back presses to backdata, so the screen does not close at once;
        // finish is called only from backdata's response handler.
        initBackPress(this, new LocationPermissionActivity.OnBackListener() {
            @Override
            public void onBack() {
                backdata();
            }
        },true);
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }

        ImageView back = findViewById(com.norvalia.R.id.back);
        // Each click handler first asks SafeClickListener.checkValidation and does nothing when it
        // returns false.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SafeClickListener.checkValidation())
                    return;

                getOnBackPressedDispatcher().onBackPressed();
            }
        });
        Updatetollfrg(getResources().getString(com.example.commonutils.R.string.txt_qrcode));

        // request storage permissions
        final String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        // Asks for both storage permissions at startup when hasPermissions reports them missing,
        // using request code 1.
        boolean hasPermissions = hasPermissions(CF_AddMoney.this, PERMISSIONS);
        if (!hasPermissions) {
            ActivityCompat.requestPermissions(CF_AddMoney.this, PERMISSIONS, 1);
        }

        et_amount = findViewById(com.melroro.R.id.et_amount);
        ivqrcode = findViewById(com.melroro.R.id.iv_qrcode);
        btn_download = findViewById(com.melroro.R.id.btndownload);
        btn_share = findViewById(com.melroro.R.id.btnshare);
        btn_submit = findViewById(com.melroro.R.id.btnsubmit);
        btnlayout = findViewById(com.melroro.R.id.btnlayout);
        btn_download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SafeClickListener.checkValidation()) {
                    try {
                        convertBase64ToBitmap(base64);
                        // The success toast appears only when a file object is returned and it
                        // exists on disk; any exception gives the generic error toast instead.
                        sharefile = saveToFileAndUri(base64, "QRCode.jpeg", ".jpeg");
                        if (sharefile != null && sharefile.exists()) {
                            toastValidationMessage(CF_AddMoney.this, "Download Completed Please Check IN Filemeanger", com.example.commonutils.R.drawable.success);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        toastValidationMessage(CF_AddMoney.this, getResources().getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error);
                    }
                }


            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SafeClickListener.checkValidation()) {
                    try {
                        if (base64 != null) {
                            convertBase64ToBitmap(base64);
                            sharefile = saveToFileAndUri(base64, "QRCode.jpeg", ".jpeg");
                            if (sharefile != null && sharefile.exists()) {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("image/*");
                                // The URI authority is the package name plus ".fileprovider",
                                // which has to match a provider declared for this app. The
                                // read-grant flag lets the receiving app open the file.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(CF_AddMoney.this, getPackageName() + ".fileprovider", sharefile));
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // Restricting the intent to one package means startActivity throws
                                // ActivityNotFoundException when that app is absent; the catch
                                // below only logs it.
                                shareIntent.setPackage("com.whatsapp");
                                startActivity(shareIntent);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!SafeClickListener.checkValidation())
                    return;

                // Text that is not a number falls back to 0.0 and is then rejected by the amount
                // check. For example "12a" becomes 0.0 and shows the correct-amount message, "0"
                // is rejected the same way, and "150" passes.
                if (et_amount.getText().toString().length() != 0) {

                    try {
                        amount = Double.parseDouble(et_amount.getText().toString());
                    } catch (NumberFormatException e) {
                        amount = 0.0;
                    }

                }
                if (et_amount.getText().toString().length() == 0) {
                    toastValidationMessage(CF_AddMoney.this, getResources().getString(com.example.commonutils.R.string.plsenteramnt), com.example.commonutils.R.drawable.error);
                    return;
                } else if (amount <= 0) {
                    toastValidationMessage(CF_AddMoney.this, getResources().getString(com.example.commonutils.R.string.plsentercrectamnt), com.example.commonutils.R.drawable.error);
                    return;
                } else {
                    // The QR image and button row become visible before the request returns, so
                    // they show the previous or empty image until the reply arrives.
                    ivqrcode.setVisibility(View.VISIBLE);
                    btnlayout.setVisibility(View.VISIBLE);
                    Getqrcode();
                }
            }
        });
    }


    /**
     * Builds the MRREQ XML with the stored mobile number, SMS password, amount and selectedWallet,
     * and wraps it with soapRequestdata under the CFPG_QRCode method name. It posts this and
     * handles the reply on the callback. Missing internet shows a toast and sends nothing.
     */
    private void Getqrcode() {
        try {

            if (!isInternetConnected(CF_AddMoney.this)) {
                toastValidationMessage(CF_AddMoney.this, getResources().getString(com.example.commonutils.R.string.checkinternet), com.example.commonutils.R.drawable.error);
                return;
            }

            showProgressDialog(CF_AddMoney.this);
            // The amount goes in exactly as typed, not the parsed Double, so "150.50" is sent as
            // "150.50".
            String xmldata = "<MRREQ><REQTYPE>CFPGQRC</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><AMT>" + et_amount.getText().toString() + "</AMT><WT>" + selectedWallet + "</WT></MRREQ>";

            String soap_req = soapRequestdata(xmldata, "CFPG_QRCode");

            AndroidNetworking.post("https://service.example/mRechargeWSA/OtherService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soap_req.getBytes())
                    .setTag("CFPG_QRCode")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() // String Request
                    {

                        @Override
                        public void onResponse(String ServerResponse) {
                            if (!ServerResponse.isEmpty()) {
                                try {
                                    // The JSON sits inside a SOAP envelope, so this keeps the span
                                    // from the first "{" to the last "}" inclusive. A reply with
                                    // no braces makes indexOf return -1, substring throws, and the
                                    // catch shows the generic error.
                                    ServerResponse = ServerResponse.substring(ServerResponse.indexOf("{"), ServerResponse.lastIndexOf("}") + 1);

                                    JSONObject jObject = new JSONObject(ServerResponse);
                                    JSONObject jObjectresult = jObject.getJSONObject("MRRESP");
                                    int STCODE = jObjectresult.getInt("STCODE");
                                    baseActivity.closeProgressDialog();
                                    // On STCODE 0, STMSG is an object holding QRCODE and ORDERID.
                                    // On any other code, STMSG is read as a plain message string
                                    // and shown as the error.
                                    if (STCODE == 0) {

                                        JSONObject jObjectresult1 = jObjectresult.getJSONObject("STMSG");
                                        base64 = jObjectresult1.getString("QRCODE");
                                        orderid = jObjectresult1.getString("ORDERID");
                                        // An empty QRCODE leaves the image view unchanged. Bytes
                                        // that are not an image decode to null and show the
                                        // placeholder. Malformed base64 makes Base64.decode throw,
                                        // which lands in the catch below.
                                        if(!base64.equals("")){
                                            Bitmap bitmap = convertBase64ToBitmap(base64);

                                            if(bitmap!=null){
                                                ivqrcode.setImageBitmap(bitmap);
                                            }else {
                                                ivqrcode.setImageResource(com.example.commonutils.R.drawable.imagenotavailable);
                                            }
                                        }

                                        // Hiding the amount field and submit button keeps the
                                        // shown QR tied to the single order id stored above.
                                        et_amount.setVisibility(View.GONE);
                                        btn_submit.setVisibility(View.GONE);

                                    } else {
                                        toastValidationMessage(CF_AddMoney.this, jObjectresult.getString("STMSG"), com.example.commonutils.R.drawable.error);
                                    }

                                    baseActivity.closeProgressDialog();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    toastValidationMessage(CF_AddMoney.this, getResources().getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error);
                                    baseActivity.closeProgressDialog();
                                }
                            } else {
                                baseActivity.closeProgressDialog();
                                toastValidationMessage(CF_AddMoney.this, getResources().getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error);
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            baseActivity.closeProgressDialog();
                            toastValidationMessage(CF_AddMoney.this, String.valueOf(anError), com.example.commonutils.R.drawable.error);

                        }
                    });
        } catch (Exception e) {
            // This only catches failures while building or queuing the request; errors inside the
            // callbacks are handled there.
            e.printStackTrace();
        }

    }

    /**
     * Decodes with Base64.DEFAULT flags. BitmapFactory returns null when the bytes are not a
     * decodable image, and Base64.decode throws IllegalArgumentException on malformed input, so
     * callers face both outcomes.
     */
    private Bitmap convertBase64ToBitmap(String base64Image) {
        byte[] decodedBytes = Base64.decode(base64Image.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }
    /**
     * Sends the stored order id as a CFPG_QRCodeTrnUpdate request when the user navigates back.
     * The activity finishes only when the reply parses with an MRRESP object. With no internet, an
     * empty body or a network error, the user stays on this screen.
     */
    private  void backdata() {
        try {

            if (!isInternetConnected(CF_AddMoney.this)) {
                toastValidationMessage(CF_AddMoney.this, getResources().getString(com.example.commonutils.R.string.checkinternet), com.example.commonutils.R.drawable.error);
                return;
            }
             showProgressDialog(CF_AddMoney.this);

            String xmldata = "<MRREQ><REQTYPE>CFPGQCTU</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim()
                    + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>"
                    + "<ORDERID>" + orderid + "</ORDERID></MRREQ>";

            String soap_req = soapRequestdata(xmldata, "CFPG_QRCodeTrnUpdate");

            AndroidNetworking.post("https://service.example/mRechargeWSA/OtherService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soap_req.getBytes())
                    .setTag("CFPG_QRCodeTrnUpdate")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() // String Request
                    {

                        @Override
                        public void onResponse(String ServerResponse) {
                            if (!ServerResponse.isEmpty()) {
                                try {
                                    // Extracts the JSON from the SOAP envelope the same way as
                                    // Getqrcode.
                                    ServerResponse = ServerResponse.substring(ServerResponse.indexOf("{"), ServerResponse.lastIndexOf("}") + 1);

                                    JSONObject jObject = new JSONObject(ServerResponse);
                                    // getJSONObject throws when MRRESP is missing, which skips
                                    // finish and shows the generic error. Its status code is not
                                    // checked, so any parsable reply closes the screen.
                                    JSONObject jObjectresult = jObject.getJSONObject("MRRESP");


                                    BasePage.closeProgressDialog();

                                          finish();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    toastValidationMessage(CF_AddMoney.this, getResources().getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error);
                                    BasePage.closeProgressDialog();
                                }
                            } else {
                                BasePage.closeProgressDialog();
                                toastValidationMessage(CF_AddMoney.this, getResources().getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error);
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                             // The error object's string form is shown as the toast text, and the
                             // activity stays open, so pressing back again retries the update.
                             BasePage.closeProgressDialog();
                            toastValidationMessage(CF_AddMoney.this, String.valueOf(anError), com.example.commonutils.R.drawable.error);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
