package com.solritra.rpamoneytransfer;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;

import org.json.JSONObject;

/** Adds a beneficiary to the logged-in sender (NAB) and returns RESULT_OK once the server has it. */
public class RPAAddRecipient extends RPABasePage {
    private static final int[] FIELDS = {R.id.recepient_name, R.id.recepientMob, R.id.txtBankName, R.id.ifsc, R.id.acno};
    private static final String[] TAGS = {"RNM", "RMNO", "RBNM", "RIFSC", "RACNO"};
    private static final String[] MESSAGES = {"Kindly Provide Beneficiary Name", "Kindly Provide Beneficiary Mobile No.",
            "Kindly Provide Bank Name", "Kindly Provide IFSC Code", "Kindly Provide Account No."};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpa_add_recipient);
        ((TextView) findViewById(R.id.hometitle)).setText(R.string.rpa_add_beneficiary);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        StringBuilder fields = new StringBuilder();
        for (int i = 0; i < FIELDS.length; i++) {
            String value = ((EditText) findViewById(FIELDS[i])).getText().toString().trim();
            if (value.isEmpty()) {
                showErrorDialog(this, MESSAGES[i]);
                return;
            }
            String xml = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            fields.append('<').append(TAGS[i]).append('>').append(xml).append("</").append(TAGS[i]).append('>');
        }
        String request = "<MRREQ><REQTYPE>NAB</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>"
                + ResponseString.getSmspwd().trim() + "</SMSPWD><CM>"
                + new RPASessionManager(this).getString(RPASessionManager.PREFS_Sender_Mob_No_KEY, "") + "</CM>" + fields
                + "<BNKPP>" + RPAMTSend.sAPIbankname + "</BNKPP></MRREQ>";
        BasePage.showProgressDialog(this);
        AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(BasePage.soapRequestdata(request, "RPA_AddBeneficiary").getBytes())
                .setTag("RPA_AddBeneficiary")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        BasePage.closeProgressDialog();
                        try {
                            JSONObject resp = BasePage.getMRRESP(response);
                            if (resp.getInt("STCODE") == 0) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showErrorDialog(RPAAddRecipient.this, resp.getString("STMSG"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorDialog(RPAAddRecipient.this, getString(com.example.commonutils.R.string.common_error));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        BasePage.closeProgressDialog();
                        showErrorDialog(RPAAddRecipient.this, getString(com.example.commonutils.R.string.common_error));
                    }
                });
    }
}
