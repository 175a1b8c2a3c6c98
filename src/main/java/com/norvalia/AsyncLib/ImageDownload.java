/*
 * Requests a transaction or top-up receipt over SOAP with Volley, pulls the JSON object out of the
 * reply, and then shows an image receipt in a dialog or writes a PDF receipt to external storage.
 * onPreExecute must run first: it stores the service name, creates baseP and opens the progress
 * dialog, then doInBackground builds and queues the request. The response listener parses MRRESP,
 * records the status in ResponseString and hands finalFile to the fileCallback. When write
 * permission is missing, the PDF save moves to onRequestPermissionsResult, which reuses the name,
 * type and Base64 data kept in fields from the last response.
 */
package com.norvalia.AsyncLib;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.InterfaceLib.fileCallback;
import com.norvalia.location.LocationPermissionActivity;
import com.norvalia.sRequestClass;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.example.commonutils.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a receipt file for a transaction from the web service and shows it
 * as an image or saves it as a PDF.
 */

public class ImageDownload extends LocationPermissionActivity {


    private final Context context;
    BasePage baseP;
    /**
     * Used as the log tag and put in front of the generic error toasts.
     */
    final String TAG = "252";
    /**
     * These fields are static, so every instance shares them. The last call to onPreExecute sets
     * methodName for all instances; each request builds its own envelope.
     */
    public static String reqStr, methodName, resString = "";
    private final String Trnid;
    public static String stcode, fileName, fileType;
    /**
     * Base64 data from FI in the last successful reply, kept so the permission callback can save
     * it after the user answers.
     */
    private String base64String;
    fileCallback replyBack;
    /**
     * Stays null until a PDF is saved and keeps its value across requests on the same instance, so
     * replyBack can receive null or a file saved earlier.
     */
    File finalFile = null;
    /**
     * Overwritten by each response; they hold the whole parsed reply and its MRRESP part.
     */
    JSONObject jsonObject, object;


    /**
     * trnid is sent as the receipt id in the request, and reply receives the saved file or null.
     */
    public ImageDownload(Context context, fileCallback reply, String trnid) {
        this.context = context;
        replyBack = reply;
        Trnid = trnid;
    }


    /**
     * ServiceName must be one of the two names handled in doInBackground. Any other name leaves
     * reqStr holding its previous value.
     */
    public void onPreExecute(String ServiceName) {
        methodName = ServiceName;
        // baseP must exist before the request is queued, because onErrorResponse and savePDF both
        // call into it.
        baseP = new BasePage();
        BasePage.showProgressDialog(context);
        // Despite its name, this runs on the calling thread and only queues the request; the
        // result arrives later in the Volley listeners.
        doInBackground();
    }


    protected void doInBackground() {
        // Each service name maps to its own request type code, OFFTRNREC or GTRR, both built
        // around the same transaction id.
        switch (methodName) {
            case "GetOfflineTransactionReceipt":
                reqStr = sRequestClass.getReceipt("OFFTRNREC", Trnid);
                break;
            case "GetTopupRequestReceipt":
                reqStr = sRequestClass.getReceipt("GTRR", Trnid);
                break;
        }
        // The envelope is final so that the anonymous request can return it from getBody.
        final String envelope = BasePage.soapRequestdata(reqStr, methodName);
        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonSettingGeSe.getURL() + "service.asmx", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d(TAG, response);
                    // Cancels any other queued requests that carry the tag this class uses when it
                    // enqueues.
                    AppController.getInstance().getRequestQueue().cancelAll("TrnStatus_Req");
                    resString = response;
                    // With a null or empty body, only the progress dialog is closed; replyBack
                    // is not called.
                    if (resString != null && !resString.isEmpty()) {

                        try {

                            // The JSON sits inside the SOAP text, so the slice runs from the first
                            // opening brace to the last closing one; for ab{"MRRESP":{...}}cd the
                            // slice is {"MRRESP":{...}}. With no brace, substring throws and the
                            // generic catch shows the error toast.
                            int begin = resString.indexOf("{");
                            int end = resString.lastIndexOf("}");
                            String resdata = resString.substring(begin, end + 1);

                            jsonObject = new JSONObject(resdata);
                            Log.d("jsonObject  group2", "" + jsonObject);
                            object = jsonObject.getJSONObject("MRRESP");
                            // getString also accepts a numeric STCODE, turning 0 into "0", so the
                            // check below matches either form.
                            String stcode = object.getString("STCODE");
                            ResponseString.setStcode(stcode);
                            if (stcode.equals("0")) {
                                JSONObject stObj = object.getJSONObject("STMSG");
                                fileName = stObj.getString("FN");
                                fileType = stObj.getString("FT");
                                base64String = stObj.getString("FI");

                                // The comparison ignores case, so .JPG and .Png also count as
                                // images; a type that is neither an image nor .pdf is not shown
                                // and not saved.
                                if (fileType.equalsIgnoreCase(".jpeg") || fileType.equalsIgnoreCase(".jpg") || fileType.equalsIgnoreCase(".png")) {

                                    // Only displays the image; finalFile is not set on this path.
                                    View_image(base64String);

                                } else if (fileType.equalsIgnoreCase(".pdf")) {
                                    try {
                                        // Check if we have write permission
                                        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        if (permission != PackageManager.PERMISSION_GRANTED) {
                                            // Both branches make the same request with code 2,
                                            // which onRequestPermissionsResult routes to savePDF.
                                            // The cast requires context to be an Activity;
                                            // otherwise the ClassCastException is caught below and
                                            // a toast is shown.
                                            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                                // Ask user to give required permission
                                                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                            } else {
                                                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                            }

                                        } else {
                                            // The saved PDF becomes the file passed to replyBack
                                            // below.
                                            finalFile = savePDF(base64String);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Crashlytics.logException(e);
                                        BasePage.toastValidationMessage(context, TAG + "  " + context.getResources().getString(R.string.error_occured), R.drawable.error);
                                    }
                                }


                            } else {
                                // On a nonzero code the server message is stored in
                                // ResponseString, and replyBack still runs below.
                                ResponseString.setStmsg(object.getString("STMSG"));

                            }
                            // Reached for success and failure codes alike. When permission was
                            // just requested, replyBack runs now with the current finalFile. It
                            // runs again from onRequestPermissionsResult once the user grants
                            // permission and the PDF is saved.
                            BasePage.closeProgressDialog();
                            replyBack.run(finalFile);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Crashlytics.logException(e);
                            BasePage.closeProgressDialog();
                            BasePage.toastValidationMessage(context, TAG + "  " + context.getResources().getString(R.string.error_occured), R.drawable.error);
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                            e.printStackTrace();
                            BasePage.closeProgressDialog();
                            BasePage.toastValidationMessage(context, TAG + "  " + context.getResources().getString(R.string.error_occured), R.drawable.error);
                        }
                    } else {
                        BasePage.closeProgressDialog();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    Crashlytics.logException(error);
                    BasePage.closeProgressDialog();
                    // The toast text comes from baseP.ErrorChecking, so this path also depends on
                    // onPreExecute having set baseP.
                    BasePage.toastValidationMessage(context, baseP.ErrorChecking(context, TAG, error), R.drawable.error);

                }
            }) {

                @Override
                public byte[] getBody() throws AuthFailureError {
                    return envelope.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    return "application/soap+xml";
                }

            };
            // Each attempt waits up to Constants.connectTimeout. With one retry and a backoff
            // multiplier of 1.0, Volley doubles the timeout for the second attempt, so the request
            // is sent at most twice.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.connectTimeout,
                    1,
                    1.0f
            ));

            AppController.getInstance().addToRequestQueue(stringRequest, "TrnStatus_Req");
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Decodes with Base64.DEFAULT and writes under external storage / app name / FN,
     * replacing any file with that name.
     */
    private File savePDF(String basestring) throws Exception {
        byte[] pdfAsBytes = null;
        if (basestring != null) {
            pdfAsBytes = Base64.decode(basestring, Base64.DEFAULT);
        }
        // The target folder is the storage root from baseP plus the app name.
        File web_reportdir = baseP.getExternalstorage();
        File dir = new File(web_reportdir.getAbsoluteFile() + "/" + CommonSettingGeSe.getAppName());

        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                dir.mkdirs();
            }
        }
        File file = new File(web_reportdir.getAbsoluteFile() + "/" + CommonSettingGeSe.getAppName() + "/" + fileName);
        // FN comes from the server reply, so the resolved path must stay inside dir. With dir
        // /s/App and FN ../x.pdf, the canonical target is /s/x.pdf, which fails the check, and
        // IOException is thrown before anything is deleted or written.
        if (!isInsideFolder(dir, file)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        if (file.exists()) {
            file.delete();
        }
        String filePath = dir.getAbsolutePath() + "/" + fileName;
        // filePath names the same location as file. try-with-resources closes the stream even when
        // write fails, and the exception reaches the caller's catch.
        try (FileOutputStream os = new FileOutputStream(filePath)) {
            os.write(pdfAsBytes);
            os.flush();
        }
        return file;
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links. A separator is added to the
     * base first, so a sibling such as /s/App2/x does not pass as inside /s/App.
     */
    private static boolean isInsideFolder(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 1 saves through baseP.saveToFileAndUri with the stored name and type, while code 2
        // is the one this class requests and goes through savePDF. Both reuse fields from the last
        // response, then close the progress dialog and call replyBack.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        finalFile = baseP.saveToFileAndUri(base64String, fileName, fileType);
                        BasePage.closeProgressDialog();
                        replyBack.run(finalFile);
                    } catch (Exception e) {
                        BasePage.toastValidationMessage(context, TAG + "  " + context.getResources().getString(R.string.error_occured), R.drawable.error);
                        e.printStackTrace();
                    }
                } else {
                    // permission denied
                    BasePage.toastValidationMessage(context, "Permission Compulsary for Image Save", R.drawable.error);
                }
                return;
            }
            // On denial only a toast appears, and replyBack is not called a second time for this
            // request.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        finalFile = savePDF(base64String);
                        BasePage.closeProgressDialog();
                        replyBack.run(finalFile);
                    } catch (Exception e) {
                        BasePage.toastValidationMessage(context, TAG + "  " + context.getResources().getString(R.string.error_occured), R.drawable.error);
                        e.printStackTrace();
                    }
                } else {
                    // permission denied
                    BasePage.toastValidationMessage(context, "Permission Compulsary for PDF Save", R.drawable.error);
                }
                return;
            }
        }
    }

    /**
     * Shows the decoded image in a cancelable dialog without a title, so context must be able to
     * host a dialog.
     */
    void View_image(String base64image) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.norvalia.R.layout.image_view_layout);
        dialog.setCancelable(true);
        ImageView imageView = dialog.findViewById(com.norvalia.R.id.imageview);
        imageView.setImageBitmap(BasePage.decodeBase64(base64image));
        dialog.show();
    }

    /**
     * Get resized bitmat using the max length.
     *
     * @param image   bitmap image that want to resize
     * @param maxSize integer value that the image resize to
     * @return the resized bitmap
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        // The longer side becomes maxSize and the other side keeps the aspect ratio. 400x200 with
        // maxSize 100 gives ratio 2.0 and 100x50; 200x400 gives ratio 0.5 and 50x100; 300x200
        // gives 100x66 because the int cast truncates. A square takes the else branch and gets
        // maxSize on both sides, and smaller images are scaled up.
        float bitmapRatio = (float) width / (float) height;

        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }

        return Bitmap.createScaledBitmap(image, width, height, true);
    }

}
