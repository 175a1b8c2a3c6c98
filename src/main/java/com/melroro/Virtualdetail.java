/*
 * Fetches three account fields from a SOAP service and shows them in tvbankname, tvaccno and
 * tvifsc. onCreate binds the back arrow and the views, passes the vcaccount string to
 * Updatetollfrg, then calls virtualdetails once. virtualdetails checks connectivity and shows a
 * progress dialog. It builds an XML request from ResponseString.getMobno() and getSmspwd(), wraps
 * it with soapRequestdata and posts it. The listener pulls a JSON object out of the response body
 * and either fills the views through showDetails or shows an error toast, closing the progress
 * dialog on each path.
 */
package com.melroro;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.EKOBankGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.example.commonutils.SafeClickListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class Virtualdetail extends BaseActivity {

    private TextView tvbankname, tvaccno, tvifsc;
    private ArrayList<EKOBankGeSe> bankArray;
    ImageView backarrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtualdetail);
        initBackPress(this, null);
        Updatetollfrg(getResources().getString(com.example.commonutils.R.string.vcaccount));
        backarrow = findViewById(com.norvalia.R.id.back);
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SafeClickListener.checkValidation()) return;
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        tvbankname = findViewById(R.id.txt_bankname);
        tvaccno = findViewById(R.id.txt_acno);
        tvifsc = findViewById(R.id.txt_ifsccode);
        virtualdetails();
    }

    private void virtualdetails() {
        try {
            // Returning before showProgressDialog means no dialog is opened when offline, so
            // nothing needs closing.
            if (!isInternetConnected(this)) {
                toastValidationMessage(this, getResources().getString(com.example.commonutils.R.string.checkinternet), com.example.commonutils.R.drawable.error);
                return;
            }
            showProgressDialog(this);
            String soapReq = "<MRREQ><REQTYPE>ICECGAL</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD></MRREQ>";
            // The same operation name is passed to soapRequestdata and set as the request tag.
            String envelope = soapRequestdata(soapReq, "ICEC_GetAccountList");
            AndroidNetworking.post("https://www.service-host.example/mRechargeWSA/DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(envelope.getBytes())
                    .setTag("ICEC_GetAccountList")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {

                        @Override
                        public void onResponse(String response) {
                            // An empty body is handled like a failed request: the dialog is closed
                            // and the generic error toast is shown.
                            if (!response.isEmpty()) {
                                // If the body contains no brace, indexOf returns -1 and substring
                                // throws into the catch below. For a body like
                                // <r>{"MRRESP":{...}}</r>, the slice runs from the first { through
                                // the last }, giving the whole object.
                                try {
                                    // the JSON payload is embedded inside the SOAP envelope
                                    String json = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject reply = new JSONObject(json);
                                    reply = reply.getJSONObject("MRRESP");
                                    // An STCODE of 0 means STMSG holds an object with the three
                                    // fields. Any other code means STMSG is a string, which is
                                    // shown as the error. A missing STCODE makes getInt throw into
                                    // the catch.
                                    if (reply.getInt("STCODE") == 0) {
                                        JSONObject account = reply.getJSONObject("STMSG");
                                        // The three keys are passed in order to fill tvbankname,
                                        // tvaccno and tvifsc.
                                        showDetails(account.getString("BKNM"), account.getString("ACNO"), account.getString("IFSC"));
                                        BasePage.closeProgressDialog();
                                    } else {
                                        BasePage.toastValidationMessage(Virtualdetail.this, reply.getString("STMSG"), com.example.commonutils.R.drawable.error);
                                        BasePage.closeProgressDialog();
                                    }
                                    BasePage.closeProgressDialog();
                                } catch (Exception e) {
                                    BasePage.closeProgressDialog();
                                    e.printStackTrace();
                                    BasePage.toastValidationMessage(Virtualdetail.this, getResources().getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error);
                                }
                            } else {
                                BasePage.closeProgressDialog();
                                BasePage.toastValidationMessage(Virtualdetail.this, getResources().getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error);
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // Network and HTTP failures get the same generic message as parse
                            // failures.
                            BasePage.closeProgressDialog();
                            BasePage.toastValidationMessage(Virtualdetail.this, getResources().getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showDetails(String bknm, String acno, String ifsc) {
        tvbankname.setText(bknm);
        tvaccno.setText(acno);
        tvifsc.setText(ifsc);
    }
}
