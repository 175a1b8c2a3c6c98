/*
 * Drives the add-beneficiary flow through DMRCMNRequest calls, each with its own reply listener:
 * the bank list on open, old beneficiaries and account verification on demand, then the add
 * request. The OTP view is built once and reused by each dialog that requestOtp creates. Its
 * submit and resend buttons choose their request by pendingRecipientNo, confirming a waiting
 * beneficiary or sending the OTP with a fresh add request.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.Constants;
import com.norvalia.customView.SmartInputField;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNBankGeSe;
import com.solritra.dmrcmnmoneytransfer.DBHelper.DMRCMNDatabaseHelper;
import com.solritra.dmrcmnmoneytransfer.Interface.AddBeneficiaryInf;
import com.solritra.dmrcmnmoneytransfer.adapter.DMRCMNAdapterBANK;
import com.solritra.dmrcmnmoneytransfer.adapter.OldBeneficiaryAdapter;

import java.util.ArrayList;

/**
 * Adds a beneficiary to the sender of the send screen: bank picker, old beneficiaries, account-name check, then the
 * add request confirmed with an OTP. Returns RESULT_OK with DMRCMNBMTSend.recipientList refilled.
 */
public class DMRCMNAddRecipient extends DMRCMNBasePage implements AddBeneficiaryInf {
    /**
     * otpReference and pendingRecipientNo start empty, so pending() is false and submitOtp uses
     * the add request until they are set.
     */
    public String senderMobile, otpReference = "", pendingRecipientNo = "";
    public ArrayList recipientList = new ArrayList();
    public ArrayList<String> bankNames = new ArrayList<>();
    public ArrayList<DMRCMNBankGeSe> bankList = new ArrayList<>();
    public DMRCMNAdapterBANK bankAdapter;
    public SmartInputField recipientField, nameField, ifscField, accountField, remarkField, otpField;
    public AutoCompleteTextView bankField;
    public Button submitButton;
    public BottomDialog bottomDialog;
    /** The OTP view shown in bottomDialog. */
    public View otpView;
    public BottomSheetDialog oldListSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmrcmnbp_addrecepients);
        ((TextView) findViewById(com.norvalia.R.id.hometitle)).setText(Constants.title + "");
        findViewById(com.norvalia.R.id.back).setOnClickListener(v -> finish());
        // The sender's mobile comes from PrefStore under cmKey and defaults to empty. Every
        // request here sends it as CM.
        senderMobile = new PrefStore(this).preferences.getString(PrefStore.cmKey, "");
        recipientField = findViewById(R.id.recepientMob);
        nameField = findViewById(R.id.recepient_name);
        bankField = findViewById(R.id.autoCompleteBank);
        ifscField = findViewById(R.id.ifsc);
        accountField = findViewById(R.id.recepient_acno);
        remarkField = findViewById(R.id.mt_remark);
        submitButton = findViewById(R.id.sendButton);
        // The adapter gets a copy of bankNames, which is still empty here, so later changes to
        // bankNames alone do not reach it.
        bankAdapter = new DMRCMNAdapterBANK(this, R.layout.spinner_item_row, new ArrayList<>(bankNames));
        bankField.setAdapter(bankAdapter);
        bankField.setOnItemClickListener((parent, view, position, id) -> {
            // Every bank whose name equals the picked item sets the IFSC field, so with duplicate
            // names the last match wins. With no match, the field keeps its text.
            for (DMRCMNBankGeSe bank : bankList) {
                if (bank.getBankName().equals(parent.getItemAtPosition(position))) {
                    ifscField.setText(bank.getIFSCCode());
                }
            }
        });
        otpView = getLayoutInflater().inflate(R.layout.dmrcmn_otp_custom_layout, null);
        otpField = otpView.findViewById(R.id.et_otp);
        otpView.findViewById(R.id.btn_submit).setOnClickListener(v -> submitOtp());
        otpView.findViewById(R.id.tv_resend_otp).setOnClickListener(v -> resendOtp());
        submitButton.setOnClickListener(new AddBeneficiaryClickListener(this));
        // Old beneficiaries are fetched again on each tap. OldRecipientListListener opens the
        // sheet only when some came back.
        findViewById(R.id.btnoldbeneficiary).setOnClickListener(v -> DMRCMNRequest.post(this, "DMRORL",
                DMRCMNRequest.field("CM", senderMobile), "DMRCMN_OldRecipientList", new OldRecipientListListener(this)));
        findViewById(R.id.btnVerify).setOnClickListener(v -> {
            // && stops at the first empty field, so only one error mark shows at a time, account
            // number before IFSC.
            if (!empty(accountField, "Please enter account no.") && !empty(ifscField, "Please enter IFSC")) {
                DMRCMNRequest.post(this, "DMRVA", DMRCMNRequest.field("CM", senderMobile) + DMRCMNRequest.field("RACNO", text(accountField))
                        + DMRCMNRequest.field("RIFSC", text(ifscField)), "DMRCMN_VerifyAccount", new VerifyAccountListener(this));
            }
        });
        DMRCMNRequest.post(this, "DMRBL", DMRCMNRequest.field("CM", senderMobile), "DMRCMN_BankList",
                new BankListResponseListener(this, new DMRCMNDatabaseHelper(this)));
    }

    /**
     * Checks name, mobile, bank, IFSC and account in that order. Only the first empty one gets its
     * error mark; with name and mobile both empty, only name is marked.
     */
    boolean formComplete() {
        return !empty(nameField, "Please enter beneficiary name") && !empty(recipientField, "Please enter mobile no.")
                && !empty(bankField, "Please select bank") && !empty(ifscField, "Please enter IFSC")
                && !empty(accountField, "Please enter account no.");
    }

    /** The OTP dialog, after the OTP reference came with OTPREQ 1. */
    public void requestOtp() {
        // Clears any OTP left from an earlier attempt, since otpView is shared by every dialog.
        otpField.setText("");
        bottomDialog = new BottomDialog.Builder(this).setTitle("Add Beneficiary OTP").setIcon(CommonSettingGeSe.getAppIcon())
                .setCancelable(false).setCustomView(otpView).build();
        bottomDialog.show();
    }

    /** The add request. */
    public void submitRecipient(SmartInputField name, SmartInputField account, SmartInputField ifsc, String otpRef, String otp,
                                String pid, int kycType) {
        // Mobile, bank and remark are always read from this page's own fields, so only name,
        // account and IFSC can come from the passed views.
        DMRCMNRequest.post(this, "DMRAR", DMRCMNRequest.field("CM", senderMobile) + DMRCMNRequest.field("RNM", text(name))
                        + DMRCMNRequest.field("RMNO", text(recipientField)) + DMRCMNRequest.field("RBNM", text(bankField))
                        + DMRCMNRequest.field("RIFSC", text(ifsc)) + DMRCMNRequest.field("RACNO", text(account))
                        + DMRCMNRequest.field("REMARK", text(remarkField)) + DMRCMNRequest.field("OTPREF", otpRef) + DMRCMNRequest.field("OTP", otp)
                        + DMRCMNRequest.field("PID", pid) + DMRCMNRequest.field("KYCTYPE", kycType),
                "DMRCMN_AddRecipient", new BeneficiaryAddResponseListener(new AddBeneficiaryClickListener(this)));
    }

    /** OTP of the dialog: confirms a beneficiary the server keeps pending (pendingRecipientNo), else goes with the add request. */
    void submitOtp() {
        if (empty(otpField, "Please enter OTP")) {
            return;
        }
        bottomDialog.dismiss();
        if (pending()) {
            DMRCMNRequest.post(this, "DMRARO", DMRCMNRequest.field("CM", senderMobile) + DMRCMNRequest.field("RNO", pendingRecipientNo)
                            + DMRCMNRequest.field("OTP", text(otpField)), "DMRCMN_AddRecipientOTP",
                    new RecipientListListener(new RecipientPageHolder(this)));
        } else {
            // The add request goes with an empty PID, KYC type 2, the OTP typed here and the
            // stored otpReference.
            submitRecipient(nameField, accountField, ifscField, otpReference, text(otpField), "", 2);
        }
    }

    /**
     * Makes the same choice as submitOtp: a resend for the pending beneficiary, otherwise a fresh
     * OTP for the add request.
     */
    void resendOtp() {
        if (pending()) {
            DMRCMNRequest.post(this, "DMRRRO", DMRCMNRequest.field("CM", senderMobile) + DMRCMNRequest.field("RNO", pendingRecipientNo),
                    "DMRCMN_ResendRecipientOTP", new ToastResponseListener(new RecipientHolder(this)));
        } else {
            DMRCMNRequest.post(this, "DMRGO", DMRCMNRequest.field("CM", senderMobile), "DMRCMN_GenerateOTP", new OtpResponseListener(this, true));
        }
    }

    private boolean pending() {
        // Empty and "0" both mean nothing is pending; for example, "0" sends resendOtp to DMRGO
        // rather than DMRRRO.
        return !pendingRecipientNo.isEmpty() && !pendingRecipientNo.equals("0");
    }

    /** The old beneficiaries in a sheet; picking one fills the form. */
    public static void showRecipientList(DMRCMNAddRecipient page, ArrayList list) {
        // A new sheet is built on each call and kept in oldListSheet so that bankdetails can
        // dismiss it.
        page.oldListSheet = new BottomSheetDialog(page);
        page.oldListSheet.setContentView(R.layout.dmrcmn_oldbenlist);
        RecyclerView view = page.oldListSheet.findViewById(R.id.benlist_lv);
        view.setLayoutManager(new LinearLayoutManager(page));
        view.setAdapter(new OldBeneficiaryAdapter(page, list, R.layout.oldbeneficiary_list, page));
        page.oldListSheet.show();
    }

    @Override
    public void bankdetails(String bank, String mobile, String acNo, String name, String ifsc) {
        // Passing false turns off filtering, so setting the bank text does not open the dropdown.
        bankField.setText(bank, false);
        recipientField.setText(mobile);
        accountField.setText(acNo);
        nameField.setText(name);
        ifscField.setText(ifsc);
        // Assumes oldListSheet was set by showRecipientList.
        oldListSheet.dismiss();
    }

    /**
     * Returns true for blank or whitespace-only input and marks the field. Callers negate it so
     * checks chain with &&.
     */
    private static boolean empty(TextView field, String error) {
        if (text(field).isEmpty()) {
            field.setError(error);
            return true;
        }
        return false;
    }

    private static String text(TextView field) {
        return field.getText().toString().trim();
    }
}
