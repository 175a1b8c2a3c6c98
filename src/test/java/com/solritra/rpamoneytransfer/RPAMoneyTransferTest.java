/*
 * Robolectric tests that drive the money-transfer screens through their views and dialogs: sender
 * lookup, registration checks, OTP registration with eKYC, adding and deleting a beneficiary, a
 * transfer split into pieces, and a report card's status inquiry. setUp logs in through
 * TestSupport and resets the static gateway name, and each test then calls launch(), which waits
 * until the activity has picked its first gateway. Server work finishes off the main thread, so
 * the tests poll with waitFor instead of asserting at once. Replies appear in dialogs, which are
 * read through ShadowDialog's latest dialog and a walk of its view tree.
 */
package com.solritra.rpamoneytransfer;

import static com.melroro.TestSupport.lastOtp;
import static com.melroro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melroro.TestSupport;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.HelperLib.DatabaseHelper;
import com.solritra.rpamoneytransfer.Beans.RPASplitGeSe;
import com.solritra.rpamoneytransfer.adapter.RPAMTReportAdapter;
import com.solritra.rpamoneytransfer.adapter.RPASplitAMTAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RPAMoneyTransferTest {

    @Before
    public void setUp() {
        TestSupport.login("retailer1", "Pass123");
        CommonSettingGeSe.setAppName("Melroro");
        CommonSettingGeSe.setAppIcon(com.example.commonutils.R.drawable.icon);
        // Cleared so that launch() waits for the newly launched activity to set the gateway, not
        // for a value an earlier launch left in this static field.
        RPAMTSend.sAPIbankname = "";
    }

    @Test
    public void aSenderLogsInAndListsBeneficiariesAndAnEmptyMobileIsRefused() {
        RPAMTSend a = launch();
        a.findViewById(R.id.btnSubmit).performClick();
        // Tapping submit with the mobile field empty shows this message before any lookup is made.
        assertTrue(dialogText().contains("Kindly Provide Sender Mobile No."));
        logIn(a, "9000000001");
        assertEquals("Ramesh Kumar", text(a, R.id.sender_name));
        // The limit is shown with the rupee sign in front of the number.
        assertEquals("₹25000", text(a, R.id.sender_limit));
        View row = row(a.findViewById(R.id.recycler_view_recycler_view), 0);
        assertEquals("Anita Sharma", text(row, R.id.rec_name));
        assertEquals(View.GONE, row.findViewById(R.id.verifyButton).getVisibility());
    }

    /**
     * The sheet opens with the looked-up mobile and a prefilled city, so pincode and city are
     * cleared first; each step then fills one field, taps register and expects the message for the
     * next missing field.
     */
    @Test
    public void eachRegistrationCheckShowsItsMessage() {
        RPAMTSend a = launch();
        Dialog sheet = offerRegistration(a, "9000000099");
        assertEquals("9000000099", text(sheet.findViewById(R.id.SenderMob)));
        assertEquals("Jaipur", text(sheet.findViewById(R.id.SenderCity)));
        set(sheet, R.id.SenderPincode, "");
        set(sheet, R.id.SenderCity, "");
        // Each row is field id name, value, expected message. "98765" has five digits and gives
        // the ten-digit message, and a first name alone still gives the name message, so the last
        // name is needed too; no state is chosen, so the last step ends on the state message.
        String[][] steps = {{"SenderMob", "", "Kindly Provide Sender Mobile No."},
                {"SenderMob", "98765", "Kindly Provide 10 Digit Sender Mobile No."},
                {"SenderMob", "9000000099", "Kindly Provide Sender Name"},
                {"SenderFName", "Asha", "Kindly Provide Sender Name"},
                {"SenderLName", "Rao", "Kindly Provide Sender Address"},
                {"SenderAddr3", "Rajasthan", "Kindly Provide Sender Pincode"},
                {"SenderPincode", "302001", "Kindly Provide Sender City"},
                {"SenderCity", "Jaipur", "Kindly Select Sender State"}};
        // Field ids are looked up by their resource name, so the table can name the fields as
        // strings.
        for (String[] step : steps) {
            set(sheet, a.getResources().getIdentifier(step[0], "id", a.getPackageName()), step[1]);
            sheet.findViewById(R.id.bottomDialog_register).performClick();
            // The expected text doubles as the assertion message, so a failure names the step that
            // broke.
            assertTrue(step[2], dialogText().contains(step[2]));
        }
    }

    @Test
    public void anUnknownSenderRegistersVerifiesTheOtpAndCompletesEkyc() throws Exception {
        // Puts a Rajasthan row with StateID 29 into the local state table, giving the registration
        // form a state to offer.
        ContentValues state = new ContentValues();
        state.put("StateID", "29");
        state.put("StateName", "Rajasthan");
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert(DatabaseHelper.sqtable_StateInfo, null, state);
        RPAMTSend a = launch();
        // nextInt(89999999) gives 0 to 89999998, so the suffix runs from 10000000 to 99999998 and
        // always has eight digits, e.g. 0 gives "9810000000"; a fresh number keeps the sender
        // unknown to the server.
        String mobile = "98" + (10000000 + new java.util.Random().nextInt(89999999));
        // the number is corrected in the registration form
        Dialog sheet = offerRegistration(a, "97" + mobile.substring(2));
        set(sheet, R.id.SenderMob, mobile);
        set(sheet, R.id.SenderFName, "Asha");
        set(sheet, R.id.SenderLName, "Rao");
        set(sheet, R.id.SenderAddr3, "Rajasthan");
        sheet.findViewById(R.id.bottomDialog_register).performClick();
        // The OTP dialog is recognised by its benOTP field, and the eKYC dialog that follows by
        // its Aadhaar field.
        waitFor(() -> latest().findViewById(R.id.benOTP) != null);
        set(latest(), R.id.benOTP, lastOtp("RPA=" + mobile));
        latest().findViewById(R.id.bottomDialog_submit).performClick();
        waitFor(() -> latest().findViewById(R.id.edt_aadhaarcard_no) != null);
        Dialog kyc = latest();
        assertEquals(mobile, text(kyc.findViewById(R.id.edt_cus_no)));
        ((Spinner) kyc.findViewById(R.id.npp_serviceOption)).setSelection(1);
        // Runs pending main-thread work so the spinner's selection is handled before the capture
        // is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        kyc.findViewById(R.id.ll_capture_finger).performClick();
        TestSupport.answerFromDevice(a);
        TestSupport.answerFromDevice(a);
        // Only after both device answers does the fingerprint show as captured.
        assertEquals(View.VISIBLE, kyc.findViewById(R.id.iv_done_finger).getVisibility());
        set(kyc, R.id.edt_aadhaarcard_no, "999911112222");
        kyc.findViewById(R.id.submitBtn).performClick();
        waitFor(() -> "Asha Rao".equals(text(a, R.id.sender_name)));
        // A sender who has just registered has no beneficiaries, so the empty-list view is shown.
        assertEquals(View.VISIBLE, a.findViewById(R.id.nofound).getVisibility());
    }

    @Test
    public void onGateway3ASendersEkycTakesTheAadhaarNumberAlone() {
        RPAMTSend a = launch();
        // Picking gateway 3 sends this sender straight to eKYC after lookup, and the dialog hides
        // the fingerprint capture section.
        button(a.findViewById(android.R.id.content), "Bank Gateway 3").performClick();
        set(a.findViewById(android.R.id.content), R.id.senderMob, "9000000003");
        a.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> latest().findViewById(R.id.edt_aadhaarcard_no) != null);
        Dialog kyc = latest();
        assertEquals(View.GONE, kyc.findViewById(R.id.layout_caputre).getVisibility());
        set(kyc, R.id.edt_aadhaarcard_no, "999911113333");
        kyc.findViewById(R.id.submitBtn).performClick();
        waitFor(() -> "Mahesh Singh".equals(text(a, R.id.sender_name)));
    }

    @Test
    public void anAddedBeneficiaryIsDeletedWithItsOtp() throws Exception {
        RPAMTSend a = launch();
        logIn(a, "9000000005");
        a.findViewById(R.id.btn_add).performClick();
        // Robolectric records the started activity instead of running it, so the test builds
        // RPAAddRecipient from that intent and later hands its result back by hand.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        RPAAddRecipient add = Robolectric.buildActivity(RPAAddRecipient.class, started.intent).setup().get();
        add.findViewById(R.id.btn_submit).performClick();
        assertTrue(dialogText().contains("Kindly Provide Beneficiary Name"));
        // Values and field ids are paired by index.
        String[] values = {"Kiran Das", "9833333333", "Canara Bank", "CNRB0001234", "11223344556"};
        int[] ids = {R.id.recepient_name, R.id.recepientMob, R.id.txtBankName, R.id.ifsc, R.id.acno};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) add.findViewById(ids[i])).setText(values[i]);
        }
        add.findViewById(R.id.btn_submit).performClick();
        waitFor(add::isFinishing);
        // Passing the add screen's result code back to the sender screen triggers the beneficiary
        // list to reload.
        shadowOf(a).receiveResult(started.intent, shadowOf(add).getResultCode(), null);
        RecyclerView list = a.findViewById(R.id.recycler_view_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Kiran Das", text(row(list, 0), R.id.rec_name));
        // A wrong OTP of "000000" comes first and leaves the row in place, so the same row is
        // tapped again with the real OTP.
        for (String answer : new String[]{"Invalid OTP", "Beneficiary Deleted Successfully"}) {
            row(list, 0).findViewById(R.id.deleteButton).performClick();
            waitFor(() -> latest().findViewById(R.id.benOTP) != null);
            set(latest(), R.id.benOTP, answer.startsWith("Invalid") ? "000000" : lastOtp("RPADB=9000000005"));
            latest().findViewById(R.id.bottomDialog_submit).performClick();
            waitFor(() -> dialogText().contains(answer));
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.nofound).getVisibility());
    }

    @Test
    public void aTransferAboveTheModeMaximumGoesInPiecesEachWithItsChargeAndOtp() throws Exception {
        // Fixes the location values ResponseString holds before any transfer is sent.
        ResponseString.setLatitude("26.9124");
        ResponseString.setLongitude("75.7873");
        ResponseString.setAccurcy("20.0");
        double before = Double.parseDouble(ResponseString.getBal());
        RPAMTSend a = launch();
        logIn(a, "9000000001");
        row(a.findViewById(R.id.recycler_view_recycler_view), 0).performClick();
        Dialog send = latest();
        set(send, R.id.send_amount, ".");
        set(send, R.id.smsPin, "1234");
        send.findViewById(R.id.bottomDialog_send).performClick();
        TestSupport.waitForToast(a.getString(com.example.commonutils.R.string.error_occured));
        row(a.findViewById(R.id.recycler_view_recycler_view), 0).performClick();
        send = latest();
        set(send, R.id.send_amount, "450");
        set(send, R.id.smsPin, "1111");
        send.findViewById(R.id.bottomDialog_send).performClick();
        assertTrue(dialogText().contains("Kindly Check SMS Pin"));
        set(send, R.id.smsPin, "1234");
        send.findViewById(R.id.bottomDialog_send).performClick();
        Dialog split = latest();
        RecyclerView parts = split.findViewById(R.id.rvlist_sendotp);
        // 450 is split into pieces of at most 200: 200, 200, then 50.
        String[] amounts = {"200.0", "200.0", "50.0"};
        assertEquals(3, parts.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            // A final copy of i for the lambdas in waitFor.
            int p = i;
            assertEquals(amounts[i], text(row(parts, i), R.id.txt_amt));
            row(parts, i).findViewById(R.id.btn_sendotp).performClick();
            waitFor(() -> row(parts, p).findViewById(R.id.transfer_layout).getVisibility() == View.VISIBLE);
            assertEquals("10.00", text(row(parts, i), R.id.txt_charge));
            set(row(parts, i), R.id.edt_otp, lastOtp("RPATRN=9000000001"));
            row(parts, i).findViewById(R.id.btn_transfer).performClick();
            waitFor(() -> text(row(parts, p), R.id.txt_msg).startsWith("Transaction Successful"));
        }
        waitFor(() -> text(split.findViewById(R.id.btn_cancel)).equals("Done"));
        // Three pieces at 10.00 each, so 450 + 30 = 480 leaves the balance.
        assertEquals(before - 450 - 30, Double.parseDouble(ResponseString.getBal()), 0.001);
        // a holder that showed a finished piece, bound again to the piece in hand, shows its OTP entry
        RPASplitAMTAdapter.MyViewHolder recycled = (RPASplitAMTAdapter.MyViewHolder) parts.findViewHolderForAdapterPosition(0);
        recycled.bindData(new RPASplitGeSe(), 0, 0);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.ll_otp_view).getVisibility());
    }

    @Test
    public void aReportCardsStatusInquiryShowsTheServersAnswer() {
        RPAMTReport r = Robolectric.buildActivity(RPAMTReport.class).setup().get();
        RecyclerView cards = r.findViewById(R.id.rv_reports);
        // At least two cards are needed so the rebinding loop below moves the holder between
        // different cards.
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() >= 2);
        View card = row(cards, 0);
        card.findViewById(R.id.loading_btn).performClick();
        // The expected reply is built from the card's own transaction id and status.
        String expected = "Transaction " + text(card, R.id.mt_trnid) + " is " + text(card, R.id.mt_status);
        waitFor(() -> dialogText().contains(expected));
        // one holder bound to every card in turn, as scrolling recycles it: only Success prints
        RPAMTReportAdapter adapter = (RPAMTReportAdapter) cards.getAdapter();
        // A holder made outside the RecyclerView, so the test controls every bind.
        RPAMTReportAdapter.ViewHolder holder = adapter.onCreateViewHolder(cards, 0);
        // The bound runs to itemCount inclusive and k % count wraps the last pass back to position
        // 0; with 3 cards the holder is bound to 0, 1, 2, 0, which checks that a stale download
        // button is cleared.
        for (int k = 0; k <= adapter.getItemCount(); k++) {
            adapter.onBindViewHolder(holder, k % adapter.getItemCount());
            boolean success = text(holder.itemView, R.id.mt_status).equalsIgnoreCase("Success");
            assertEquals(success ? View.VISIBLE : View.GONE, holder.itemView.findViewById(R.id.download).getVisibility());
        }
    }

    static RPAMTSend launch() {
        RPAMTSend a = Robolectric.buildActivity(RPAMTSend.class).setup().get();
        // the first gateway of the list is chosen as it arrives
        waitFor(() -> RPAMTSend.sAPIbankname.equals("RPA1"));
        return a;
    }

    static void logIn(RPAMTSend a, String mobile) {
        set(a.findViewById(android.R.id.content), R.id.senderMob, mobile);
        a.findViewById(R.id.btnSubmit).performClick();
        // Lookup is done once the sender details section becomes visible.
        waitFor(() -> a.findViewById(R.id.senderDetailLayout).getVisibility() == View.VISIBLE);
    }

    /** Looks up an unknown sender and taps OK on the error dialog, which opens the registration sheet. */
    static Dialog offerRegistration(RPAMTSend a, String mobile) {
        set(a.findViewById(android.R.id.content), R.id.senderMob, mobile);
        a.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> dialogText().contains("not registered"));
        button(latest().getWindow().getDecorView(), "OK").performClick();
        // Runs pending main-thread work so the sheet opened by OK is shown before latest() returns
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return latest();
    }

    static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText() {
        // Gives "" when no dialog has been shown yet.
        return latest() == null ? "" : TestSupportText.all(latest().getWindow().getDecorView());
    }

    static View row(RecyclerView list, int position) {
        // Runs pending layout first; a row that is not laid out has no holder, and the call then
        // throws a NullPointerException.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search in child order that returns the first button with exactly that label, or
     * null.
     */
    static Button button(View root, String label) {
        if (root instanceof Button && label.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            Button b = button(((ViewGroup) root).getChildAt(i), label);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    static void set(Dialog d, int id, String value) {
        ((TextView) d.findViewById(id)).setText(value);
    }

    static void set(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** All texts under a view, for reading dialogs. */
    static class TestSupportText {
        static String all(View v) {
            // Pre-order walk: each TextView, buttons included, adds its text and a newline before
            // the texts of its children.
            StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(all(((ViewGroup) v).getChildAt(i)));
            }
            return sb.toString();
        }
    }
}
