/*
 * Shared activity behaviour for the transfer screens: system bar padding on create, a SOAP call
 * helper, app-styled error and success dialogs, and printing of a transaction receipt.
 * postDmrService wraps BasePage.postSoap with the progress dialog, checks STCODE in the parsed
 * reply, and sends every failure path to showErrorDialog through an instance it creates for that
 * purpose. doWebViewPrint builds the receipt as an HTML string and loads it into an off-screen
 * WebView held in mWebView. Only when that page has finished loading does it pass the view to
 * createWebPrintJob, which opens the system print flow. Both paths open BasePage's progress dialog
 * and close it again from their own code or callbacks.
 */
package com.solritra.rpamoneytransfer;

import android.content.Context;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.SystemBarUtils;
import com.norvalia.awesomedialoglibrary.AwesomeErrorDialog;
import com.norvalia.awesomedialoglibrary.AwesomeSuccessDialog;
import com.norvalia.awesomedialoglibrary.interfaces.Closure;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Activity base whose dialog and print helpers take an explicit Context rather than using this
 * activity, so they can also be called on an instance that was never started.
 */
public class RPABasePage extends AppCompatActivity {

    /**
     * Set only by doWebViewPrint and cleared only in its onPageFinished callback; both run on the
     * thread that created the WebView, so no locking is used.
     */
    private WebView mWebView;

    /**
     * Subclasses that call super.onCreate get the system bar padding applied to this activity; no
     * content view is set here, so each subclass supplies its own layout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.applySystemBarPadding(this);
    }

    /** The reply of a DMRService.asmx request, when its STCODE is 0. */
    public interface OnReply {
        /**
         * May throw; postDmrService catches anything thrown here and shows the common error
         * message, so a failure in the caller's own reply handling still ends in a dialog rather
         * than a crash.
         */
        void ok(JSONObject resp) throws Exception;
    }

    /**
     * Posts the request to the web method of DMRService.asmx behind the progress dialog and hands a reply with STCODE 0
     * on; any other reply shows its STMSG, and a failure the common error, in the error dialog.
     */
    public static void postDmrService(Context context, String method, String request, OnReply onReply) {
        // Created only so the instance method showErrorDialog can be called from the static
        // context; it is never started as an activity, and the dialogs are built on the passed
        // context, not on this instance.
        RPABasePage page = new RPABasePage();
        // The dialog is shown before the request is queued, and onResponse and onError each close
        // it as their first step, so it is closed again on success, on a non-zero STCODE and on a
        // network error.
        BasePage.showProgressDialog(context);
        BasePage.postSoap("DMRService.asmx", method, request, Priority.HIGH, new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                BasePage.closeProgressDialog();
                try {
                    // getMRRESP turns the raw SOAP response string into the JSON reply object. If
                    // STCODE is missing or not a number, org.json's getInt throws and control
                    // falls to the catch block below.
                    JSONObject resp = BasePage.getMRRESP(response);
                    // Only a code of exactly 0 counts as success. For example, a reply with STCODE
                    // 0 is passed to onReply.ok, while STCODE 1 with an STMSG text shows that text
                    // in the error dialog.
                    if (resp.getInt("STCODE") == 0) {
                        // Runs inside the same try block, so an exception from the caller's
                        // handler is reported with the common error message, just like a malformed
                        // reply.
                        onReply.ok(resp);
                    } else {
                        // STMSG comes straight from the server reply; if the key is absent,
                        // getString throws and the common error message is shown instead.
                        page.showErrorDialog(context, resp.getString("STMSG"));
                    }
                } catch (Exception e) {
                    // The stack trace goes only to the log; the user sees the generic common_error
                    // string, not the exception text.
                    e.printStackTrace();
                    page.showErrorDialog(context, context.getString(com.example.commonutils.R.string.common_error));
                }
            }

            @Override
            public void onError(ANError anError) {
                // Transport failures close the progress dialog first. The ANError detail is not
                // shown to the user, only the shared common_error message.
                BasePage.closeProgressDialog();
                page.showErrorDialog(context, context.getString(com.example.commonutils.R.string.common_error));
            }
        });
    }

    /**
     * Shows an error dialog titled with the app name. setCancelable(false) keeps back press and
     * outside taps from closing it.
     */
    public void showErrorDialog(Context context, String message) {

        // The title is always the configured app name. The colour, icon and button resources come
        // from the common utils module, so the look changes for every caller if those resources
        // change.
        new AwesomeErrorDialog(context)
                .setTitle(CommonSettingGeSe.getAppName())
                .setMessage(message)
                .setColoredCircle(com.example.commonutils.R.color.dialogErrorBackgroundColor)
                .setDialogIconAndColor(com.example.commonutils.R.drawable.ic_dialog_error, com.example.commonutils.R.color.white)
                .setCancelable(false)
                .setButtonText(context.getString(com.example.commonutils.R.string.dialog_ok_button))
                .setButtonBackgroundColor(com.example.commonutils.R.color.dialogErrorBackgroundColor)
                .setButtonText(context.getString(com.example.commonutils.R.string.dialog_ok_button))
                .setErrorButtonClick(new Closure() {
                    // The click handler runs no code of its own, so closing the dialog is left to
                    // the dialog library. Callers cannot chain any follow-up action through this
                    // method.
                    @Override
                    public void exec() {
                    }
                })
                .show();
    }

    /**
     * Success counterpart of showErrorDialog, with the same non-cancelable setup.
     */
    public void showSuccessDialog(Context context, String message) {

        // Uses the success colour and icon and also sets the button text colour to white, which
        // the error dialog does not set explicitly.
        new AwesomeSuccessDialog(context)
                .setTitle(CommonSettingGeSe.getAppName())
                .setMessage(message)
                .setColoredCircle(com.example.commonutils.R.color.dialogSuccessBackgroundColor)
                .setDialogIconAndColor(com.example.commonutils.R.drawable.ic_success, com.example.commonutils.R.color.white)
                .setCancelable(false)
                .setPositiveButtonText(context.getString(com.example.commonutils.R.string.dialog_ok_button))
                .setPositiveButtonbackgroundColor(com.example.commonutils.R.color.dialogSuccessBackgroundColor)
                .setPositiveButtonTextColor(com.example.commonutils.R.color.white)
                .setPositiveButtonClick(new Closure() {
                    // Empty handler, as in the error dialog: pressing OK triggers no follow-up
                    // work.
                    @Override
                    public void exec() {
                    }
                })
                .show();
    }

    // Escapes a value for insertion into the receipt HTML; null is printed as "null".
    private static String escapeHtml(String value) {
        // htmlEncode turns markup characters into entities, so "a<b & c" is written as "a&lt;b
        // &amp; c".
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Every transaction field passed in goes through escapeHtml before it is inserted, so a null
     * argument prints as the text null. The business header values from ResponseString and the
     * locally built date are appended as they are.
     */
    public void doWebViewPrint(Context context, String bankRefNo, String oprTransId,
                               String senderName, String senderMobile, String beneName,
                               String beneMobile, String accNo, String txnAmount,
                               String txnTime, String status, String mode) {
        // Shown while the HTML is built; it is closed again at the end of this method and once
        // more when the page finishes loading.
        BasePage.showProgressDialog(context);
        // A fresh WebView is created for each call and never added to a layout. It is used only as
        // a rendering surface for the print adapter.
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            // The String overload is deprecated on newer API levels but is still called on older
            // ones, so it is kept and the warning is suppressed.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load any navigation itself instead of handing
                // the URL to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The print adapter is created only after the page has finished loading, so it
                // works from the fully loaded receipt. Before that point, the document content may
                // not yet be laid out.
                createWebPrintJob(context, view);
                BasePage.closeProgressDialog();
                // This identity check stops an older WebView that finishes late from clearing the
                // field while it points to a newer one.
                if (mWebView == view) {
                    mWebView = null;
                }
            }
        });

        String currentdatetime;
        // getInstance gives the current moment. Setting the zone afterwards makes the field reads
        // below return wall-clock values in that zone, regardless of the device setting.
        Calendar c = Calendar.getInstance();

        c.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));

        int yearcc = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get the usual month number, for example
        // index 2 becomes 3.
        int mon = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hh = c.get(Calendar.HOUR_OF_DAY);
        int mm = c.get(Calendar.MINUTE);
        int ss = c.get(Calendar.SECOND);

        // The numbers are not zero-padded. On day 5 of month index 2 at 09:07:03, the result is
        // "5/3/<year>   9:7:3", with three spaces between the date and the time.
        String monRes = String.valueOf(mon);
        String dayRes = String.valueOf(day);

        String year = String.valueOf(yearcc);

        currentdatetime = dayRes
                + "/" + monRes
                + "/" + year + "   "
                + hh + ":" + mm
                + ":" + ss;

        // The receipt is built in several appends: a fixed head with styles and a script, a header
        // block with business details and the print date, then one table row per transaction
        // field.
        StringBuilder html = new StringBuilder();
        // The logo is referenced from the app's assets by a file URL, and the table ends open here
        // so the following appends can add rows to it.
        html.append("<!DOCTYPE html>\n" +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                "<head>\n" +
                "    <title></title>\n" +
                "    <style type=\"text/css\">\n" +
                "        body {\n" +
                "            font-family: Verdana;\n" +
                "        }\n" +
                "\n" +
                "        .auto-style2 {\n" +
                "            text-align: justify;\n" +
                "        }\n" +
                "\n" +
                "        .auto-style4 {\n" +
                "            text-align: right;\n" +
                "            height: 2px;\n" +
                "            /*margin-top: -71px;*/\n" +
                "            font-size: 20px;\n" +
                "        }\n" +
                "\n" +
                "        .auto-style5 {\n" +
                "            text-align: right;\n" +
                "            height: 4px;\n" +
                "            margin-top: 50px;\n" +
                "            font-size: 15px;\n" +
                "        }\n" +
                "\n" +
                "        tr {\n" +
                "            border-bottom: 1px solid black;\n" +
                "            border-collapse: collapse;\n" +
                "        }\n" +
                "\n" +
                "        \u200b.newStyle1 {\n" +
                "            font-family: Georgia, serif;\n" +
                "        }\n" +
                "\n" +
                "        /*.newStyle2 {\n" +
                "            border-collapse: collapse;\n" +
                "        }*/\n" +
                "    </style>\n" +
                "    <script type=\"text/javascript\">\n" +
                "        function gotoHtml() {\n" +
                "            var queryString = new Array();\n" +
                "            if (queryString.length == 0) {\n" +
                "                if (window.location.search.split('?').length > 1) {\n" +
                "                    var params = window.location.search.split('?')[1].split('&');\n" +
                "                    for (var i = 0; i < params.length; i++) {\n" +
                "                        var key = params[i].split('=')[0];\n" +
                "                        var value = decodeURIComponent(params[i].split('=')[1]);\n" +
                "                        queryString[key] = value;\n" +
                "                    }\n" +
                "                }\n" +
                "            }\n" +
                "            txtTID.innerText = queryString[\"TransNo\"];\n" +
                "            txtOprID.innerText = queryString[\"OprTrnID\"];\n" +
                "            txtSN.innerText = queryString[\"ServName\"];\n" +
                "            txtCustMob.innerText = queryString[\"CustMobile\"];\n" +
                "            txtTxDate.innerText = queryString[\"TransDate\"];\n" +
                "            txtStatus.innerText = queryString[\"status\"];\n" +
                "            txtAmt.innerText = queryString[\"Amnt\"];\n" +
                "            imgServiceId.src = queryString[\"ServiceId\"];\n" +
                "            //txtCCare.innerText = queryString[\"CCare\"];\n" +
                "            // txtGSTNo.innerText = queryString[\"GSTNo\"];\n" +
                "            //txtSiteName.innerText = queryString[\"SiteName\"];\n" +
                "            txtFirmName.innerText = queryString[\"receivedBy\"];\n" +
                "\n" +
                "            txtFooter.innerText = \"Receipt generated date and time : \" + queryString[\"currTime\"];\n" +
                "            if (queryString[\"TCharge\"] == undefined || queryString[\"TCharge\"] == \"\")\n" +
                "                txtSCharge.innerText = 0;\n" +
                "            else\n" +
                "                txtSCharge.innerText = queryString[\"TCharge\"];\n" +
                "\n" +
                "            if (queryString[\"ClientId\"] == \"176\") {\n" +
                "                document.getElementById(\"divCharge\").style.display = \"none\";\n" +
                "                //document.getElementById(\"lblHCharge\").style.visibility = \"hidden\";\n" +
                "                document.getElementById(\"lblDCharge\").style.visibility = \"hidden\";\n" +
                "                //document.getElementById(\"txtSCharge\").style.visibility = \"hidden\";\n" +
                "            }\n" +
                "            else {\n" +
                "                //document.getElementById(\"lblHCharge\").style.visibility = \"visible\";\n" +
                "                document.getElementById(\"txtSCharge\").style.visibility = \"visible\";\n" +
                "                // document.getElementById(\"lblDCharge\").style.visibility = \"visible\";\n" +
                "            }\n" +
                "            if (queryString[\"TAmnt\"] == undefined || queryString[\"TAmnt\"] == \"\")\n" +
                "                txtTAmount.innerText = queryString[\"Amnt\"];\n" +
                "            else\n" +
                "                txtTAmount.innerText = queryString[\"TAmnt\"];\n" +
                "\n" +
                "            setTimeout('window.print()', 150);\n" +
                "            //window.print();\n" +
                "        };\n" +
                "    </script>\n" +
                "</head>\n" +
                "<body onload=\"gotoHtml()\"\n" +
                ">\n" +
                "<div style=\"width: 100%; border:  1px solid black; padding:  3px 3px 3px 3px;\">   \n" +
                "<table style=\"width: 100%; padding: 3px 3px 3px 3px; border-top: none; margin-bottom: auto; align:center;\">" +
                "<tr>" +
                "<td ><h3  style=\"text-align:center;margin-top:auto;margin-bottom:1px;\">RECEIPT</h3></td></tr>" +
                "</table>" +
                "<table style=\"width: 100%; padding: 3px 3px 3px 3px; border-top: none; margin-bottom: auto; align:center;\">" +
                "<tr >" +
                "<td  style=\"text-align:center;margin-top:1px;\"><img alt=\"logo\" longdesc=\"logo comp\" " +
                "src=\"file:///android_asset/images/icon.png\" style=\"width:100px; height:70px;\" /></td>" +
                "</tr>" +
                "<tr>" +
                "<td ><h3  style=\"text-align:center;margin-top:auto;margin-bottom:1px;\">")
                .append(ResponseString.getCUmobile())
                .append("</h3></td></tr></table>" +
                        "    <table style=\"width: 100%; border-top: 1px solid black; border-bottom: 1px solid black; margin-bottom: 5px;\">\n" +
                        "        <tr>\n" +
                        "        <td >\n" +
                        "                <h4 class=\"auto-style4\" style=\"text-align:left;margin-top:auto;\">")
                .append(ResponseString.getFirm())
                .append("</h4>\n" +
                        "            </td>\n" +
                        "            <td >\n" +
                        "                <h4 class=\"auto-style4\" style=\"text-align:right;margin-top:auto;\">Date : ")
                .append(currentdatetime)
                .append("</h5>\n" +
                        "            </td>\n" +
                        "        </tr>\n" +
                        "        \n" +
                        "    </table>\n" +
                        "\n" +
                        "    <table style=\"width: 100%; border-top: 1px solid black; border-bottom: 1px solid black; margin-bottom: auto;\">\n" +
                        "        <tr>\n" +
                        "            \n" +
                        "            <td style=\"width:50%;\">\n" +
                        "                <h4 class=\"auto-style4\" style=\"text-align:left;margin-top:auto;\">TRANSACTION DETAILS</h4>\n" +
                        "            </td>\n" +
                        "        </tr>\n" +
                        "    </table>\n" +
                        "\n" +
                        "    <table style=\"width: 100%;border-bottom: 1px solid black;\">\n");

        // Each value cell is preceded by a label cell in the same row. A row holding a 5px div
        // follows each pair, so the order of these appends is the order in which the fields appear
        // on paper.
        html.append("        <tr>\n" +
                "            <td style=\"width:30%;font-size:20px;font-weight:500;\">Trn ID :</td>\n" +
                "            <td id=\"txtOprID\" style=\"width:30%;font-size:18px;font-weight:bold;text-align:right;\">")
                .append(escapeHtml(oprTransId))
                .append("</td>\n" +
                        "        </tr>\n" +
                        "        <tr>\n" +
                        "            <td>\n" +
                        "                <div style=\"height:5px\"></div>\n" +
                        "            </td>\n" +
                        "        </tr>\n" +
                        "        <tr>\n" +
                        "            <td style=\"width:30%;font-size:20px;font-weight:500;\">Sender Name :</td>\n" +
                        "            <td id=\"txtTxDate\" style=\"width:30%;font-size:18px;font-weight:bold;text-align:right;\">")
                .append(escapeHtml(senderName))
                .append("</td>\n" +
                        "        </tr>\n" +
                        "        <tr>\n" +
                        "            <td>\n" +
                        "                <div style=\"height:5px\"></div>\n" +
                        "            </td>\n" +
                        "        </tr>\n" +
                        "        <tr>\n" +
                        "            <td style=\"width:30%;font-size:20px;font-weight:500;\">Sender Mobile :</td>\n" +
                        "            <td id=\"txtSN\" style=\"width:30%;font-size:18px;font-weight:bold;text-align:right;\">")
                .append(escapeHtml(senderMobile))
                .append("</td>\n" +
                        "        </tr>\n" +
                        "        <tr>\n" +
                        "            <td>\n" +
                        "                <div style=\"height:5px\"></div>\n" +
                        "            </td>\n" +
                        "        </tr>\n");

        // Beneficiary block; like every value cell here, it is right-aligned at 18px bold next to
        // a 20px label.
        html.append("        <tr>\n" +
                "            <td style=\"width:30%;font-size:20px;font-weight:500;\">Beneficiary Name :</td>\n" +
                "            <td id=\"txtCustMob\" style=\"width:30%;font-size:18px;font-weight:bold;text-align:right;\">")
                .append(escapeHtml(beneName))
                .append("</td>\n" +
                        "        </tr>\n" +
                        "        <tr>\n" +
                        "            <td>\n" +
                        "                <div style=\"height:5px\"></div>\n" +
                        "            </td>\n" +
                        "        </tr>\n");

        // The remaining rows run account, amount, transaction time, bank reference, status and
        // mode. The last three use a bordered row style, and the markup then closes the table and
        // adds the footer notice.
        html.append("        <tr>\n" +
                "            <td style=\"width:30%;font-size:20px;font-weight:500;\">Account : &nbsp;&nbsp;&nbsp;</td>\n" +
                "            <td id=\"txtStatus\" style=\"width:30%;font-size:18px;font-weight:bold;text-align:right;\">")
                .append(escapeHtml(accNo))
                .append("</td>\n" +
                        "        </tr>\n" +
                        "        <tr>\n" +
                        "            <td>\n" +
                        "                <div style=\"height:5px\"></div>\n" +
                        "            </td>\n" +
                        "        </tr>\n" +
                        "        <tr>\n" +
                        "            <td style=\"width:30%;font-size:20px;font-weight:500;\">Amount : &nbsp;&nbsp;&nbsp;</td>\n" +
                        "            <td id=\"txtAmt\" style=\"width:30%;font-size:18px;font-weight:bold;text-align:right;\">")
                .append(escapeHtml(txnAmount))
                .append("</td>\n" +
                        "        </tr>\n" +
                        "        <tr>\n" +
                        "            <td>\n" +
                        "                <div style=\"height:5px\"></div>\n" +
                        "            </td>\n" +
                        "        </tr>\n" +
                        "        <tr>\n" +
                        "            \n" +
                        "            <td style=\"width:30%;font-size:20px;font-weight:500;\">Date-Time  : </td>\n" +
                        "            <td id=\"txtSCharge\" style=\"width:35%;font-size:18px;font-weight:bold;text-align:right;\">")
                .append(escapeHtml(txnTime))
                .append("</td>\n" +
                        "        </tr>\n" +
                        "        <tr>\n" +
                        "            <td>\n" +
                        "                <div style=\"height:5px\"></div>\n" +
                        "            </td>\n" +
                        "        </tr>\n" +
                        "        <tr style=\"width: 100%; border-top: 1px solid black; border-bottom: 1px solid black; margin-bottom: 5px;\">\n" +
                        "            \n" +
                        "            <td style=\"width:30%;font-size:20px;font-weight:500;\">Bank Ref No : &nbsp;&nbsp;&nbsp;</td>\n" +
                        "            <td id=\"txtSCharge\" style=\"width:30%;font-size:18px;font-weight:bold;text-align:right;\">")
                .append(escapeHtml(bankRefNo))
                .append("</td>\n" +
                        "   \n" +
                        "        </tr>\n" +
                        "        <tr style=\"width: 100%; border-top: 1px solid black; border-bottom: 1px solid black; margin-bottom: 5px;\">\n" +
                        "            \n" +
                        "            <td style=\"width:30%;font-size:20px;font-weight:500;\">Status : &nbsp;&nbsp;&nbsp;</td>\n" +
                        "            <td id=\"txtSCharge\" style=\"width:30%;font-size:18px;font-weight:bold;text-align:right;\">")
                .append(escapeHtml(status))
                .append("</td>\n" +
                        "   \n" +
                        "        </tr>\n" +
                        "        <tr style=\"width: 100%; border-top: 1px solid black; border-bottom: 1px solid black; margin-bottom: 5px;\">\n" +
                        "            \n" +
                        "            <td style=\"width:30%;font-size:20px;font-weight:500;\">Transaction Mode : &nbsp;&nbsp;&nbsp;</td>\n" +
                        "            <td id=\"txtSCharge\" style=\"width:30%;font-size:18px;font-weight:bold;text-align:right;\">")
                .append(escapeHtml(mode))
                .append("</td>\n" +
                        "   \n" +
                        "        </tr>\n" +
                        "        <tr>\n" +
                        "            <td>\n" +
                        "                <div style=\"height:5px\"></div>\n" +
                        "            </td>\n" +
                        "        </tr>\n" +
                        "        <tr>\n" +
                        "            <td style=\"width:20%;\"></td>\n" +
                        "            <td style=\"width:30%;font-size:20px;font-weight:500;text-align:right;\"></td>\n" +
                        "            <td id=\"txtTAmount\" style=\"width:30%;font-weight:bold;\"></td>\n" +
                        "            <td style=\"width:20%;\"></td>\n" +
                        "        </tr>\n" +
                        "       \n" +
                        "        <!--<tr>\n" +
                        "            <td style=\"width:20%;\"></td>\n" +
                        "            <td style=\"width:30%;font-size:20px;font-weight:500;text-align:right;\">Status : &nbsp;&nbsp;&nbsp;</td>\n" +
                        "            <td id=\"txtGSTNo\" style=\"width:30%;font-weight:bold;\"></td>\n" +
                        "            <td style=\"width:20%;\"></td>\n" +
                        "        </tr>\n" +
                        "        <tr>\n" +
                        "            <td>\n" +
                        "                <div style=\"height:5px\"></div>\n" +
                        "            </td>\n" +
                        "        </tr>-->\n" +
                        "    </table>\n" +
                        "\n" +
                        "    <table style=\"width: 100%;\">\n" +
                        "        <tr>\n" +
                        "            <td>\n" +
                        "                <div style=\"height:5px\"></div>\n" +
                        "            </td>\n" +
                        "        </tr>\n" +
                        "        <tr>\n" +
                        "            <td style=\"text-align: center;\" id=\"txtFooter\"><font name=\"Times new Roman\"> <span class=\"newStyle1\">This is a System Generated Receipt. Hence no seal or signature required.</span> </font></td>\n" +
                        "        </tr>\n" +
                        "    </table>\n" +
                        "</div>\n" +
                        "</body>\n" +
                        "</html>\n");
        // With a null base URL, the page is loaded from the string with no origin of its own. The
        // call only starts the load; rendering continues after this method returns, and
        // onPageFinished then runs on the same thread.
        webView.loadDataWithBaseURL(null, html.toString(), "text/HTML", "UTF-8", null);
        // Keeps a field reference to the off-screen WebView while its page loads, because nothing
        // else in this class holds it once the method returns. onPageFinished drops the reference
        // after the print job is created, unless a later call has already replaced it.
        mWebView = webView;

        // This runs right after the load is queued, so the progress dialog usually disappears
        // before the page has finished. onPageFinished calls closeProgressDialog again when it
        // prints.
        BasePage.closeProgressDialog();
    }

    /**
     * Hands the loaded page to the Android print framework. PrintManager.print opens the system
     * print UI, where the user picks a printer or saves the receipt as PDF.
     */
    private void createWebPrintJob(Context context, WebView webView) {
        PrintManager printManager = (PrintManager) context
                .getSystemService(Context.PRINT_SERVICE);
        // The same name labels both the adapter's document and the print job shown in the system
        // print queue.
        String jobName = "Document";
        // The adapter renders the WebView's current content, so it must be created only after the
        // page has loaded, which is why it is called from onPageFinished.
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);
        // An empty PrintAttributes builder sets no media size, colour mode or margins, so the
        // print dialog starts from its own defaults.
        printManager.print(jobName, printAdapter, new PrintAttributes.Builder()
                .build());
    }
}
