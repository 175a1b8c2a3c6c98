/*
 * Checks five inputs in order, escapes each one and wraps it in its XML tag. It then posts an NAB
 * request with the stored MOBILENO and SMSPWD values, the sender mobile kept in RPASessionManager
 * and the bank name. The reply callback sets RESULT_OK and closes the screen.
 */
package com.solritra.rpamoneytransfer;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.norvalia.BeansLib.ResponseString;

/** Adds a beneficiary to the logged-in sender (NAB) and returns RESULT_OK once the server has it. */
public class RPAAddRecipient extends RPABasePage {
    /**
     * FIELDS, TAGS and MESSAGES line up by index; for example, entry 3 is the IFSC input, its
     * RIFSC tag and its prompt.
     */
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
            // The first empty input stops the submit with its own prompt, so nothing is sent until
            // all five inputs are filled.
            if (value.isEmpty()) {
                showErrorDialog(this, MESSAGES[i]);
                return;
            }
            // The ampersand is replaced first; otherwise the ampersands of &lt; and &gt; would be
            // escaped again. Example: A&B<C becomes A&amp;B&lt;C.
            String xml = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            fields.append('<').append(TAGS[i]).append('>').append(xml).append("</").append(TAGS[i]).append('>');
        }
        String request = "<MRREQ><REQTYPE>NAB</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>"
                + ResponseString.getSmspwd().trim() + "</SMSPWD><CM>"
                + new RPASessionManager(this).getString(RPASessionManager.PREFS_Sender_Mob_No_KEY, "") + "</CM>" + fields
                + "<BNKPP>" + RPAMTSend.sAPIbankname + "</BNKPP></MRREQ>";
        postDmrService(this, "RPA_AddBeneficiary", request, resp -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
