/*
 * Robolectric tests of the money-transfer sender screen DMRCMNBMTSend and the add-beneficiary
 * screen DMRCMNAddRecipient, driven through the views and dialogs these activities expose. open
 * logs in, sets the service type, title and location, stores two state rows and builds the sender
 * screen. Each flow then types into fields, clicks, and waits with TestSupport.waitFor for the
 * reply's visible effect. OTPs come from TestSupport.lastOtp under keys such as "DMR=" plus the
 * mobile or "DMRTR=" plus the screen's otpReference. The static DMRCMNBMTSend.recipientList is the
 * beneficiary list the asserts inspect, and rowOf lays a RecyclerView out at a fixed size so a row
 * at a given position can be clicked.
 */
package com.solritra.dmrcmnmoneytransfer;

import static com.melroro.TestSupport.lastOtp;
import static com.melroro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melroro.TestSupport;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.customView.SmartInputField;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNRecepientDetailGeSe;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNSplitGeSe;
import com.solritra.dmrcmnmoneytransfer.adapter.DMRCMNSplitAMTAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;


@RunWith(RobolectricTestRunner.class)
public class DmrSendTest {
    /**
     * The screen under test; some tests build a new one, so helpers always read this field rather
     * than a saved copy.
     */
    private DMRCMNBMTSend send;

    @Before
    public void open() {
        TestSupport.login("retailer1", "Pass123");
        Constants.SPTP = "13";
        Constants.title = "Money Transfer";
        // Location values the screen reads from ResponseString, set before the activity is built.
        ResponseString.setLatitude("26.91");
        ResponseString.setLongitude("75.78");
        ResponseString.setAccurcy("12.0");
        // the state table that the home screen fills after login
        for (String[] state : new String[][]{{"28", "Punjab"}, {"29", "Rajasthan"}}) {
            ContentValues row = new ContentValues();
            row.put("StateID", state[0]);
            row.put("StateName", state[1]);
            // A new helper is opened for each row; the insert result is not checked.
            new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert(DatabaseHelper.sqtable_StateInfo, null, row);
        }
        // Built after the statics and state rows are in place so the screen starts from them.
        send = Robolectric.buildActivity(DMRCMNBMTSend.class).setup().get();
    }

    @Test
    public void knownSenderListsBeneficiariesAndRefreshesWithoutDuplicates() {
        // A known sender shows its name and at least two beneficiaries, and the adapter shows
        // every entry of the static list.
        lookUp("9800000001");
        assertEquals("Amit Kumar", send.senderNameView.getText().toString());
        int count = DMRCMNBMTSend.recipientList.size();
        assertTrue(count >= 2);
        assertEquals(count, send.recipientAdapter.getItemCount());
        // A refresh must leave both the static list and the adapter at the same count rather than
        // appending the reply again.
        new RefreshListener(send).onRefresh();
        waitFor(() -> DMRCMNBMTSend.recipientList.size() == count && send.recipientAdapter.getItemCount() == count);
    }

    @Test
    public void unknownSenderRegistersWithOtpAndPassesAadhaarAndPanKyc() throws Exception {
        // 10000000 plus nextInt(89999999) lies between 10000000 and 99999998, so the number always
        // has ten digits and is almost surely new to the service on each run.
        String mobile = "97" + (10000000 + new Random().nextInt(89999999));
        send.senderMobField.setText(mobile);
        send.submitButton.performClick();
        AlertDialog confirm = waitForAlert("Sender not registered, do you want to register?");
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(mobile, send.regMobileField.getText().toString());
        // The registration form is pre-filled with the mobile and the Rajasthan state, and the
        // state spinner is expected at position 1.
        assertEquals("Rajasthan", send.regAddr3Field.getText().toString());
        assertEquals(1, send.stateSpinner.getSelectedItemPosition());
        send.regFirstNameField.setText("Asha");
        send.regLastNameField.setText("Rani");
        send.registrationDialog.findViewById(R.id.bottomDialog_register).performClick();
        waitFor(() -> send.otpDialog != null && send.otpDialog.isShowing());
        send.benOtpField.setText(lastOtp("DMR=" + mobile));
        send.otpDialog.findViewById(R.id.bottomDialog_submit).performClick();
        // a new sender confirms a login OTP, then Aadhaar and PAN
        waitFor(() -> send.dbOtpDialog != null && send.dbOtpDialog.isShowing());
        send.benOtpField.setText(lastOtp("DMR=" + mobile));
        send.dbOtpDialog.findViewById(R.id.bottomDialog_submit).performClick();
        // An empty submit puts an error on the field and keeps the sheet open.
        Dialog aadhaar = waitForSheet(R.id.et_aadhaar_no);
        aadhaar.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter Aadhaar no.", ((SmartInputField) aadhaar.findViewById(R.id.et_aadhaar_no)).getError().toString());
        ((SmartInputField) aadhaar.findViewById(R.id.et_aadhaar_no)).setText("999977778888");
        aadhaar.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> !aadhaar.isShowing() && send.dbOtpDialog.isShowing());
        // After Aadhaar the OTP dialog returns; a resend makes the next OTP come under the
        // "DMRADH=" key.
        send.resendDbOtpView.performClick();
        TestSupport.waitForToast("Resend OTP Sent Successfully");
        send.benOtpField.setText(lastOtp("DMRADH=" + mobile));
        send.dbOtpDialog.findViewById(R.id.bottomDialog_submit).performClick();
        Dialog pan = waitForSheet(R.id.et_pan_no);
        pan.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter PAN no.", ((SmartInputField) pan.findViewById(R.id.et_pan_no)).getError().toString());
        ((SmartInputField) pan.findViewById(R.id.et_pan_no)).setText("ABCPR1234K");
        pan.findViewById(R.id.btn_submit).performClick();
        // After PAN the sender details show the registered name and the empty-list view, since a
        // new sender has no beneficiaries.
        waitFor(() -> send.senderDetailLayout.getVisibility() == View.VISIBLE);
        assertEquals("Asha Rani", send.senderNameView.getText().toString());
        assertEquals(View.VISIBLE, send.noDataView.getVisibility());
    }

    @Test
    public void beneficiaryIsAddedWithOtpAskedBeforeVerifiedAndDeleted() throws Exception {
        addVerifyAndDelete("9800000001", true);
    }

    @Test
    public void beneficiaryWaitingForItsOtpIsAddedAfterAResend() throws Exception {
        addVerifyAndDelete("9800000007", false);
    }

    /**
     * Runs the whole beneficiary life cycle for one sender: add from the old-beneficiary sheet,
     * confirm with an OTP, verify the account, then delete with the sender's OTP. otpBefore
     * chooses whether the add OTP is read at once under the reference key or only after a resend
     * under the sender key.
     */
    private void addVerifyAndDelete(String sender, boolean otpBefore) throws Exception {
        lookUp(sender);
        int before = DMRCMNBMTSend.recipientList.size();
        send.addButton.performClick();
        // Robolectric records the result request but does not start it, so the add screen is built
        // from that Intent by hand.
        Intent request = shadowOf(send).getNextStartedActivityForResult().intent;
        DMRCMNAddRecipient add = Robolectric.buildActivity(DMRCMNAddRecipient.class, request).setup().get();
        waitFor(() -> add.bankAdapter.getCount() == 4);
        add.findViewById(R.id.btnoldbeneficiary).performClick();
        waitFor(() -> add.oldListSheet != null && add.oldListSheet.isShowing());
        RecyclerView old = add.oldListSheet.findViewById(R.id.benlist_lv);
        View row = null;
        // The loop has no upper bound and walks rows until the account matches; if the account is
        // absent, rowOf runs past the list and ends in a NullPointerException.
        for (int i = 0; row == null; i++) {
            View candidate = rowOf(old, i);
            row = ((TextView) candidate.findViewById(R.id.txtAccNo)).getText().toString().equals("1234000100567") ? candidate : null;
        }
        row.findViewById(R.id.btnadd).performClick();
        assertEquals("Punjab National Bank", add.bankField.getText().toString());
        // The name is cleared so the test can see the verify reply fill it in.
        add.nameField.setText("");
        add.findViewById(R.id.btnVerify).performClick();
        waitFor(() -> add.nameField.getText().toString().equals("Mohan Lal"));
        add.recipientField.setText("9844444444");
        add.submitButton.performClick();
        waitFor(() -> add.bottomDialog != null && add.otpView.isShown());
        if (!otpBefore) {
            add.otpView.findViewById(R.id.tv_resend_otp).performClick();
            TestSupport.waitForToast("OTP sent again");
            // After the resend the submit button is expected to stay disabled.
            assertTrue(!add.submitButton.isEnabled());
        }
        add.otpField.setText(lastOtp(otpBefore ? "DMRREF=" + add.otpReference : "DMR=" + sender));
        add.otpView.findViewById(R.id.btn_submit).performClick();
        waitForAlert("Success").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(add::isFinishing);
        // Hands RESULT_OK back to the sender screen as if the add screen had returned, and the
        // list then holds one more entry.
        shadowOf(send).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(before + 1, send.recipientAdapter.getItemCount());
        int index = indexOf("1234000100567");
        RecyclerView list = send.findViewById(R.id.recycler_view_recycler_view);
        rowOf(list, index).findViewById(R.id.verifyButton).performClick();
        // The index is looked up again on every call because the list can be reloaded and
        // reordered; a verified entry has APIStatus 1 and hides its verify button.
        waitFor(() -> ((DMRCMNRecepientDetailGeSe) DMRCMNBMTSend.recipientList.get(indexOf("1234000100567"))).getAPIStatus() == 1);
        assertEquals(View.GONE, rowOf(list, indexOf("1234000100567")).findViewById(R.id.verifyButton).getVisibility());
        rowOf(list, indexOf("1234000100567")).findViewById(R.id.deleteButton).performClick();
        waitFor(() -> send.otpDialog != null && send.otpDialog.isShowing());
        send.benOtpField.setText(lastOtp("DMR=" + sender));
        send.otpDialog.findViewById(R.id.bottomDialog_submit).performClick();
        TestSupport.waitForToast("Beneficiary Deleted Successfully");
        assertEquals(before, send.recipientAdapter.getItemCount());
        assertEquals(-1, indexOf("1234000100567"));
    }

    @Test
    public void anEmptyReplyToTheBeneficiaryReloadClosesTheProgressDialog() {
        // The add screen is built with no extras, and an empty reply to the beneficiary reload
        // must still close the progress dialog.
        DMRCMNAddRecipient add = Robolectric.buildActivity(DMRCMNAddRecipient.class).setup().get();
        BasePage.showProgressDialog(add);
        Dialog progress = ShadowDialog.getLatestDialog();
        new RecipientListListener(new RecipientPageHolder(add)).onResponse("");
        assertFalse(progress.isShowing());
    }

    @Test
    public void transferNeedsTheRightOtpAndLowersTheBalance() throws Exception {
        lookUp("9800000001");
        // The balance before the transfers, from ResponseString, which the replies update.
        double balance = Double.parseDouble(ResponseString.getBal());
        openSendSheet(0, "100", "9999");
        // A wrong SMS PIN stops at the toast before any confirm dialog.
        TestSupport.waitForToast("Kindly Check SMS Pin");
        openSendSheet(0, "100", "1234");
        waitFor(() -> send.trnConfirmDialog != null && send.trnConfirmDialog.isShowing());
        // The confirm text ends with a charge of 10.00; a wrong OTP gives an alert and leaves the
        // balance unchanged.
        assertTrue(((TextView) send.trnConfirmDialog.findViewById(R.id.txt_msg)).getText().toString().endsWith("Charge : 10.00"));
        ((SmartInputField) send.trnConfirmDialog.findViewById(R.id.edit_otp)).setText("000000");
        send.trnConfirmDialog.findViewById(R.id.btn_submit).performClick();
        waitForAlert("Invalid OTP");
        assertEquals(balance, Double.parseDouble(ResponseString.getBal()), 0.001);
        openSendSheet(0, "100", "1234");
        waitFor(() -> send.trnConfirmDialog.isShowing());
        send.trnConfirmDialog.findViewById(R.id.txt_resendotp).performClick();
        TestSupport.waitForToast("OTP sent again");
        ((SmartInputField) send.trnConfirmDialog.findViewById(R.id.edit_otp)).setText(lastOtp("DMRTR=" + send.otpReference));
        send.trnConfirmDialog.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> message(ShadowAlertDialog.getLatestAlertDialog()).startsWith("Transaction successful"));
        // 100 sent plus the 10.00 charge lowers the balance by 110, and the send sheet is closed.
        assertEquals(balance - 110, Double.parseDouble(ResponseString.getBal()), 0.001);
        assertTrue(!send.sendDetailDialog.isShowing());
    }

    @Test
    public void amountAboveTheLargestTransferGoesInPiecesEachWithItsOtp() throws Exception {
        lookUp("9800000007");
        double balance = Double.parseDouble(ResponseString.getBal());
        // 250 is above the largest single transfer, so the reply splits it into three pieces; the
        // last is 50.0, leaving 200 for the first two.
        openSendSheet(0, "250", "1234");
        waitFor(() -> send.splitAdapter != null);
        Dialog split = ShadowDialog.getLatestDialog();
        assertEquals(3, send.splitAmountList.size());
        assertEquals("50.0", send.splitAmountList.get(2).getAmount());
        RecyclerView pieces = split.findViewById(R.id.rvlist_sendotp);
        // Each piece asks for its own OTP, and the code is read under the screen's current
        // otpReference after that piece's send.
        for (int i = 0; i < 3; i++) {
            int piece = i;
            rowOf(pieces, i).findViewById(R.id.btn_sendotp).performClick();
            waitFor(() -> send.splitAmountList.get(piece).isIsotpsend());
            View row = rowOf(pieces, i);
            ((SmartInputField) row.findViewById(R.id.edt_otp)).setText(lastOtp("DMRTR=" + send.otpReference));
            row.findViewById(R.id.btn_transfer).performClick();
            waitFor(() -> send.splitAmountList.get(piece).isIstransfer());
        }
        assertEquals("Done", ((Button) split.findViewById(R.id.btn_cancel)).getText().toString());
        // Three pieces at 10 each give 30 in charges, so the balance falls by 250 plus 30.
        assertEquals(balance - 250 - 30, Double.parseDouble(ResponseString.getBal()), 0.001);
        // a holder that showed a finished piece, bound again to the piece in hand, shows its amount
        DMRCMNSplitAMTAdapter.MyViewHolder recycled = (DMRCMNSplitAMTAdapter.MyViewHolder) pieces.findViewHolderForAdapterPosition(0);
        recycled.bindData(new DMRCMNSplitGeSe(), 0, 0);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.ll_trn_view).getVisibility());
    }

    @Test
    public void customerOtpLoginOtpAndIncompleteRegistrationOutcomes() throws Exception {
        // This sender goes straight to the registration dialog, which is cancelled.
        send.senderMobField.setText("9800000005");
        send.submitButton.performClick();
        waitFor(() -> send.registrationDialog != null && send.registrationDialog.isShowing());
        assertEquals("9800000005", send.regMobileField.getText().toString());
        send.registrationDialog.findViewById(R.id.bottomDialog_cancel).performClick();
        send.senderMobField.setText("9800000002");
        send.submitButton.performClick();
        TestSupport.waitForToast("OTP sent to sender mobile");
        assertEquals(View.VISIBLE, send.senderOtpField.getVisibility());
        // Toasts are cleared so the wait after the resend cannot match the earlier "OTP sent"
        // toast.
        ShadowToast.reset();
        send.resendOtpView.performClick();
        TestSupport.waitForToast("OTP sent to sender mobile");
        send.senderOtpField.setText("000000");
        send.submitButton.performClick();
        TestSupport.waitForToast("Invalid OTP");
        send.senderOtpField.setText(lastOtp("DMR=9800000002"));
        send.submitButton.performClick();
        waitFor(() -> send.senderDetailLayout.getVisibility() == View.VISIBLE);
        assertEquals("Sunil Rao", send.senderNameView.getText().toString());
        assertEquals(View.GONE, send.senderOtpField.getVisibility());
        // A fresh screen for a sender who gets the login OTP dialog, which must not offer a
        // resend.
        send = Robolectric.buildActivity(DMRCMNBMTSend.class).setup().get();
        send.senderMobField.setText("9800000003");
        send.submitButton.performClick();
        waitFor(() -> send.dbOtpDialog != null && send.dbOtpDialog.isShowing());
        assertEquals(View.GONE, send.resendDbOtpView.getVisibility());
        send.benOtpField.setText(lastOtp("DMR=9800000003"));
        send.dbOtpDialog.findViewById(R.id.bottomDialog_submit).performClick();
        waitFor(() -> send.senderDetailLayout.getVisibility() == View.VISIBLE);
        assertEquals("Neha Jain", send.senderNameView.getText().toString());
    }

    @Test
    public void gatewaySenderRegisteredWithAadhaarPassesBiometricEkyc() throws Exception {
        // Service type "2" makes the screen load a bank list of two entries; choosing the second
        // sets the static bankCode to "BG2".
        Constants.SPTP = "2";
        send = Robolectric.buildActivity(DMRCMNBMTSend.class).setup().get();
        waitFor(() -> send.bankSpinner.getAdapter() != null && send.bankSpinner.getAdapter().getCount() == 2);
        send.bankSpinner.setSelection(1);
        waitFor(() -> DMRCMNBMTSend.bankCode.equals("BG2"));
        String mobile = "96" + (10000000 + new Random().nextInt(89999999));
        send.senderMobField.setText(mobile);
        send.submitButton.performClick();
        waitForAlert("Sender not registered, do you want to register?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> send.registrationDialog != null && send.registrationDialog.isShowing());
        // For this bank the registration form shows an Aadhaar field.
        assertEquals(View.VISIBLE, send.aadhaarField.getVisibility());
        send.regFirstNameField.setText("Ravi");
        send.regLastNameField.setText("Meena");
        send.aadhaarField.setText("999955554444");
        send.registrationDialog.findViewById(R.id.bottomDialog_register).performClick();
        waitFor(() -> send.otpDialog != null && send.otpDialog.isShowing());
        send.benOtpField.setText(lastOtp("DMR=" + mobile));
        send.otpDialog.findViewById(R.id.bottomDialog_submit).performClick();
        waitFor(() -> send.kycDialog != null && send.kycDialog.isShowing());
        assertEquals(mobile, send.kycCustomerNoView.getText().toString());
        send.aadhaarCardField.setText("999955554444");
        send.kycStatusSpinner.setSelection(1);
        // Submitting KYC with status 1 and no capture gives the toast.
        send.kycSubmitButton.performClick();
        assertEquals("Please capture biometric", TestSupport.toastText());
        send.kycStatusSpinner.setSelection(2);
        send.kycServiceSpinner.setSelection(2);
        // Picking status 2 and service 2 sets the screen's rdServicePackage, which the finger
        // capture then uses.
        waitFor(() -> "com.mantra.rdservice".equals(send.rdServicePackage));
        send.fingerCaptureLayout.performClick();
        // Two replies answer the capture before the finger done image shows.
        TestSupport.answerFromDevice(send);
        TestSupport.answerFromDevice(send);
        assertEquals(View.VISIBLE, send.doneFingerImage.getVisibility());
        // Status 3 swaps the finger capture for the face capture.
        send.kycStatusSpinner.setSelection(3);
        waitFor(() -> send.faceCaptureLayout.getVisibility() == View.VISIBLE && send.fingerCaptureLayout.getVisibility() == View.GONE);
        send.faceCaptureLayout.performClick();
        TestSupport.answerFromDevice(send);
        assertEquals(View.VISIBLE, send.doneFaceImage.getVisibility());
        send.kycSubmitButton.performClick();
        waitFor(() -> send.senderDetailLayout.getVisibility() == View.VISIBLE);
        assertEquals("Ravi Meena", send.senderNameView.getText().toString());
        assertTrue(!send.kycDialog.isShowing());
    }

    /**
     * Waits only for the sender detail layout, so it suits numbers that end in the details without
     * an OTP or registration step.
     */
    private void lookUp(String mobile) {
        send.senderMobField.setText(mobile);
        send.submitButton.performClick();
        waitFor(() -> send.senderDetailLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * Clicking a beneficiary row opens sendDetailDialog, whose fields are filled before its send
     * button is clicked.
     */
    private void openSendSheet(int position, String amount, String pin) {
        rowOf(send.findViewById(R.id.recycler_view_recycler_view), position).performClick();
        send.amountField.setText(amount);
        send.smsPinField.setText(pin);
        send.sendDetailDialog.findViewById(R.id.bottomDialog_send).performClick();
    }

    /**
     * Linear search of the static list by account number; -1 when no entry has it.
     */
    private static int indexOf(String account) {
        for (int i = 0; i < DMRCMNBMTSend.recipientList.size(); i++) {
            if (((DMRCMNRecepientDetailGeSe) DMRCMNBMTSend.recipientList.get(i)).getRecepientAcNo().equals(account)) {
                return i;
            }
        }
        return -1;
    }

    /** The laid-out row at this position. */
    private static View rowOf(RecyclerView list, int position) {
        // Measuring and laying out at 1080 by 8000 makes the RecyclerView bind rows without a
        // window; a position outside the laid-out rows has no holder and ends in a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Matches the whole message of the latest alert exactly, then returns that alert for its
     * buttons.
     */
    private static AlertDialog waitForAlert(String text) {
        waitFor(() -> text.equals(message(ShadowAlertDialog.getLatestAlertDialog())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        // A missing or hidden dialog gives "", so a wait only matches an alert that is on screen;
        // String.valueOf turns a null message into "null".
        return dialog == null || !dialog.isShowing() ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The latest shown dialog once it shows this field. */
    private static Dialog waitForSheet(int field) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(field) != null
                && ShadowDialog.getLatestDialog().findViewById(field).getVisibility() == View.VISIBLE);
        return ShadowDialog.getLatestDialog();
    }
}
