/*
 * Validates the Aadhaar or PAN number typed in the KYC bottom sheet, builds the matching SOAP
 * request and posts it with AndroidNetworking. The KYC type chosen at construction picks the
 * branch. AADHAAR sends an OTP request handled by AadhaarOtpResponseListener, and any other type
 * sends a PAN KYC request handled by PanKycResponseListener. The progress dialog opened here is
 * closed by those listeners.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.view.View;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.customView.SmartInputField;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Click listener for the Aadhaar/PAN sheet's submit button: requests an Aadhaar OTP or
 * submits a PAN number, depending on the chosen KYC type.
 */
public final class AadhaarPanSubmitClickListener implements View.OnClickListener {

    public final DMRCMNBMTSend sendScreen;
    public final DMRCMNBMTSend.KycType action;
    public final SmartInputField aadhaarField;
    public final BottomSheetDialog bottomSheet;
    public final SmartInputField panField;

    public AadhaarPanSubmitClickListener(DMRCMNBMTSend send, DMRCMNBMTSend.KycType action,
                                   SmartInputField aadhaarField,
                                   BottomSheetDialog bottomSheet,
                                   SmartInputField panField) {
        this.sendScreen = send;
        this.action = action;
        this.aadhaarField = aadhaarField;
        this.bottomSheet = bottomSheet;
        this.panField = panField;
    }

    @Override
    public final void onClick(View v) {
        // Only AADHAAR takes this branch; every other KycType, AADHAAR_RESEND included, takes the
        // PAN branch.
        if (action == DMRCMNBMTSend.KycType.AADHAAR) {
            // A blank or whitespace-only entry only marks the field and sends nothing, so no
            // progress dialog is left open.
            if (aadhaarField.getText().toString().trim().isEmpty()) {
                aadhaarField.setError("Please enter Aadhaar no.");
                return;
            }
            String aadhaarNo = aadhaarField.getText().toString().trim();
            BasePage.showProgressDialog(sendScreen);
            // The request carries the stored login mobile and SMS password, the sender mobile as
            // typed without trimming, the trimmed Aadhaar number, and the saved latitude,
            // longitude, accuracy and SPTP. Each value is inserted into the XML exactly as given.
            String envelope = BasePage.soapRequestdata("<MRREQ><REQTYPE>DMRGAO</REQTYPE><MOBILENO>"
                    + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><CM>"
                    + sendScreen.senderMobField.getText().toString() + "</CM><ADNO>" + aadhaarNo + "</ADNO><LT>"
                    + ResponseString.getLatitude() + "</LT><LG>" + ResponseString.getLongitude() + "</LG><GAC>"
                    + ResponseString.getAccurcy() + "</GAC><SPTP>" + Constants.SPTP + "</SPTP></MRREQ>",
                    "DMRCMN_GenerateAadhaarOTP");
            // The tag matches the service name. The listener receives the same sheet and action so
            // it can dismiss the sheet and open the OTP dialog for that type.
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                    .setContentType("application/soap+xml").addByteBody(envelope.getBytes())
                    .setTag("DMRCMN_GenerateAadhaarOTP").setPriority(Priority.HIGH).build()
                    .getAsString(new AadhaarOtpResponseListener(sendScreen, bottomSheet, action));
        } else {
            if (panField.getText().toString().trim().isEmpty()) {
                panField.setError("Please enter PAN no.");
                return;
            }
            String panNo = panField.getText().toString().trim();
            BasePage.showProgressDialog(sendScreen);
            // Carries the same fields as the Aadhaar request, with the trimmed PAN number in PNNO
            // and request type DMRPCK.
            String envelope = BasePage.soapRequestdata("<MRREQ><REQTYPE>DMRPCK</REQTYPE><MOBILENO>"
                    + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><CM>"
                    + sendScreen.senderMobField.getText().toString() + "</CM><PNNO>" + panNo + "</PNNO><LT>"
                    + ResponseString.getLatitude() + "</LT><LG>" + ResponseString.getLongitude() + "</LG><GAC>"
                    + ResponseString.getAccurcy() + "</GAC><SPTP>" + Constants.SPTP + "</SPTP></MRREQ>",
                    "DMRCMN_PANCardKYC");
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                    .setContentType("application/soap+xml").addByteBody(envelope.getBytes())
                    .setTag("DMRCMN_PANCardKYC").setPriority(Priority.HIGH).build()
                    .getAsString(new PanKycResponseListener(sendScreen, bottomSheet));
        }
    }
}
