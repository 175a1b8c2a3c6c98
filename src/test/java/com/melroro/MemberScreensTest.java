/*
 * Drives the member list, member ledger and member outstanding screens as a distributor (and, in
 * one case, as a retailer) against the server's replies, asserting filtering, form validation and
 * the reports they open. Each test first logs in through RepSupport.login so ResponseString and
 * Constants hold the member, and most seed the member table with RepSupport.keepMembers before the
 * screen is built, since the screens read both at creation. The ledger helper turns a submitted
 * form into the list of transaction ids shown in the report it starts.
 */
package com.melroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.AsynctaskLedger;
import com.norvalia.AsyncLib.AsynctaskMemberOutstanding;
import com.norvalia.BeansLib.ResponseString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest {

    @Test
    public void memberListSearchNarrowsByFirmMobileOrCode() {
        RepSupport.login("dist1", "Dist123");
        // Three members whose firm names, mobile numbers and codes overlap differently, so each
        // search below matches a known count.
        RepSupport.keepMembers(new String[]{"Sharma Mobile Point", "9876543210", "RT1005"},
                new String[]{"Verma Telecom", "9876500002", "RT1006"}, new String[]{"Jain Traders", "9811100003", "RT1007"});
        MemberList a = Robolectric.setupActivity(MemberList.class);
        RecyclerView list = a.findViewById(R.id.listMemberlist);
        EditText search = a.findViewById(R.id.dialog_et_member);
        assertEquals(3, list.getAdapter().getItemCount());
        // Lower-case "sharma" still finds the capitalised firm, so the filter ignores case.
        search.setText("sharma");
        // RecyclerView creates row views only after measure and layout, so texts() would read
        // nothing without this.
        RepSupport.layout(a);
        assertEquals("Sharma Mobile Point\n9876543210\nRT1005\n", RepSupport.texts(list));
        // "987650" appears only in 9876500002; 9876543210 and 9811100003 do not contain it, so one
        // row is left.
        search.setText("987650");
        assertEquals(1, list.getAdapter().getItemCount());
        // "rt100" matches all three codes RT1005 to RT1007 regardless of case.
        search.setText("rt100");
        assertEquals(3, list.getAdapter().getItemCount());
        search.setText("RT1007");
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("");
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void memberLedgerValidatesThenListsTheServersRowsOfTheChosenWallet() {
        RepSupport.login("retailer1", "Pass123");
        // Captures the retailer's own balance before switching to the distributor, to compare it
        // with the ledger's closing row at the end.
        String held = ResponseString.getBal();
        RepSupport.login("dist1", "Dist123");
        RepSupport.keepMembers(new String[]{"Sharma Mobile Point", "9876543210", "RT1005"});
        MemberLedger a = Robolectric.setupActivity(MemberLedger.class);
        AutoCompleteTextView member = a.findViewById(R.id.autoCompleteTextView1);
        TextView from = a.findViewById(R.id.setTrnFromdate);
        // Each submission below breaks one rule at a time, in the order the screen checks them:
        // empty firm, unpicked firm, empty date, then reversed range.
        a.findViewById(R.id.btn).performClick();
        assertEquals("Please enter firm name", TestSupport.toastText());
        member.setText("Sharma");
        a.findViewById(R.id.btn).performClick();
        assertEquals("Firm name is not Valid", TestSupport.toastText());
        // Suggestions load asynchronously, so the dropdown can only be used once its adapter holds
        // the single seeded member.
        TestSupport.waitFor(() -> member.getAdapter().getCount() == 1);
        member.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // A completion at position 0 selects the first suggestion, as a tap on it would, filling
        // in the full firm name.
        member.onCommitCompletion(new CompletionInfo(0, 0, null));
        assertEquals("Sharma Mobile Point", member.getText().toString());
        from.setText("");
        a.findViewById(R.id.btn).performClick();
        assertEquals("Please select date", TestSupport.toastText());
        RepSupport.pickDate(from, LocalDate.now());
        // The to date is three days before the from date (today), so the range is reversed.
        RepSupport.pickDate(a.findViewById(R.id.setTrnTodate), LocalDate.now().minusDays(3));
        a.findViewById(R.id.btn).performClick();
        assertEquals("To date should not be before from date", TestSupport.toastText());
        // a name typed over the picked one is not the picked member
        member.setText("Verma");
        a.findViewById(R.id.btn).performClick();
        assertEquals("Firm name is not Valid", TestSupport.toastText());
        // Retyping the exact picked name lets the following submissions pass the firm check.
        member.setText("Sharma Mobile Point");

        // With from at five days ago and to still at three days ago, wallet 0 and wallet 1 each
        // list their own transactions for that window.
        RepSupport.pickDate(from, LocalDate.now().minusDays(5));
        assertEquals("RF5001 RC4001 DM4001 ", ledger(a, 0));
        assertEquals("AE3001 ", ledger(a, 1));
        // Widening the range to today makes the report's last row carry the current balance, which
        // must equal the retailer's balance read at the start.
        RepSupport.pickDate(a.findViewById(R.id.setTrnTodate), LocalDate.now());
        ledger(a, 0);
        assertEquals(held, AsynctaskLedger.ledgerArray.get(AsynctaskLedger.ledgerArray.size() - 1).getBalance());
    }

    /** Submits, picks the wallet in the dialog, and returns the transaction ids of the ledger report it opens. */
    private static String ledger(MemberLedger a, int wallet) {
        // Submitting opens a dialog to choose the wallet; the chosen index and the positive button
        // start the report.
        a.findViewById(R.id.btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(wallet);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The report starts only after the server replies on a background thread, so the main
        // looper is pumped until an activity is queued.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(MemberLedgerReport.class.getName(), started.getComponent().getClassName());
        MemberLedgerReport report = RepSupport.layout(Robolectric.buildActivity(MemberLedgerReport.class, started).setup().get());
        StringBuilder ids = new StringBuilder();
        for (String line : RepSupport.texts(report.findViewById(R.id.listTrnReport)).split("\n")) {
            // Keeps lines of the form "WORD XX0000...": an upper-case word, then two letters and
            // four digits; the second token is the id, so "RF5001 " is appended for such a line,
            // giving the trailing space in the expected strings.
            if (line.matches("[A-Z]+ [A-Z]{2}\\d{4}.*")) {
                ids.append(line.split(" ")[1]).append(' ');
            }
        }
        return ids.toString();
    }

    @Test
    public void outstandingShowsTheTotalAndTheMembersRowsAndSignsOut() {
        RepSupport.login("dist1", "Dist123");
        Object[] rowsGot = {null};
        // Starts the outstanding request directly with a callback that records the rows; the
        // column names tell the task which fields to read from the reply.
        new AsynctaskMemberOutstanding(Robolectric.setupActivity(MemberList.class), list -> rowsGot[0] = list, "", 0, "MEMBERID",
                "MEMBERCODE", "FIRMNAME", "REFILL", "RECEIVED", "DEBIT", "OUTSTANDING").onPreExecute("GetMemberOutstanding");
        TestSupport.waitFor(() -> rowsGot[0] != null);
        // A status code of "0" marks the request as successful.
        assertEquals("0", ResponseString.getStcode());
        // The screen is laid out so its RecyclerView creates the row views read below.
        MemberOutstanding a = RepSupport.layout(Robolectric.setupActivity(MemberOutstanding.class));
        assertEquals("800.00", ((TextView) a.findViewById(R.id.txt_ttloutstanding)).getText().toString());
        String rows = RepSupport.texts(a.findViewById(R.id.listMoutstanding));
        // Each row lists firm, code, refill, received, debit and outstanding, one value a line.
        assertTrue(rows, rows.startsWith("Sharma Mobile Point\nRT1005\n1000.00\n500.00\n0.00\n500.00\nVerma Telecom\nRT1006\n300.00\n"));
        // Signing out from the menu starts the login screen.
        a.onOptionsItemSelected(new RoboMenuItem(com.example.commonutils.R.id.action_signout));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void retailersMenuShowsTheLastRechargeStatus() {
        RepSupport.login("retailer1", "Pass123");
        MemberOutstanding a = Robolectric.setupActivity(MemberOutstanding.class);
        RoboMenu menu = new RoboMenu(a);
        // A retailer's menu holds exactly two items.
        a.onCreateOptionsMenu(menu);
        assertEquals(2, menu.size());
        a.onOptionsItemSelected(new RoboMenuItem(com.example.commonutils.R.id.action_recharge_status));
        // The status arrives as a toast after a server round trip, so the test waits until its
        // text has the expected shape instead of matching exact values.
        TestSupport.waitFor(() -> String.valueOf(TestSupport.toastText()).matches("Recharge \\w+ of [\\d.]+ to \\d+: \\w+"));
    }
}
