/*
 * Hosts the report, complaint, summary and profile tabs in a plain activity through
 * RepSupport.host and checks the rows each lists for distributor and retailer logins. The member's
 * rights in ResponseString decide which rows appear, so tests that change rights build a fresh
 * fragment to see the effect. Filtering, rebuilding a fragment's view, filling the summary from a
 * server reply after a date is picked and the screens started by taps are each covered.
 */
package com.melroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melroro.Fragment.ComplaintFragment;
import com.melroro.Fragment.ProfileFragment;
import com.melroro.Fragment.ReportFragment;
import com.melroro.Fragment.SummaryFragment;
import com.norvalia.BeansLib.ResponseString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class ReportTabsTest {

    @Test
    public void reportListFiltersAsYouTypeAndOpensTheMemberLedger() {
        RepSupport.login("dist1", "Dist123");
        AppCompatActivity a = RepSupport.host(new ReportFragment());
        RecyclerView list = a.findViewById(R.id.report_recycler_view);
        EditText search = a.findViewById(R.id.et_search);
        assertEquals(4, list.getAdapter().getItemCount());
        // Spaces around the query and upper case do not matter: " LEDGER " still matches the two
        // ledger rows.
        search.setText(" LEDGER ");
        assertEquals(2, list.getAdapter().getItemCount());
        search.setText("");
        assertEquals(4, list.getAdapter().getItemCount());
        search.setText("member");
        // Laid out again after filtering so the new row views exist before their text is read.
        RepSupport.layout(a);
        assertEquals("Member Ledger\n", RepSupport.texts(list));
        list.getChildAt(0).performClick();
        assertEquals(MemberLedger.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void retailersSeeThePayOutReportOnlyWithItsRight() {
        RepSupport.login("retailer1", "Pass123");
        RecyclerView list = RepSupport.host(new ReportFragment()).findViewById(R.id.report_recycler_view);
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(RepSupport.texts(list).contains("Pay-out Report"));
        // Setting rights to a list without the pay-out right hides that report, leaving five rows.
        ResponseString.setRights("401,402");
        // A new fragment is built because the rows are worked out when it is created.
        list = RepSupport.host(new ReportFragment()).findViewById(R.id.report_recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void complaintTabShowsTheOutstandingAndTheRowsOfTheMembersRights() {
        RepSupport.login("retailer1", "Pass123");
        ResponseString.setOutstanding("450.00");
        AppCompatActivity a = RepSupport.host(new ComplaintFragment());
        assertEquals("Outstanding: 450.00", ((TextView) a.findViewById(R.id.os)).getText().toString());
        RecyclerView list = a.findViewById(R.id.complaint_recycler_view);
        assertEquals(8, list.getAdapter().getItemCount());
        assertTrue(RepSupport.texts(list).startsWith("Scan QR\nAdd Money\nTop-up Request\nAdd Money (UPI)\nScan & Pay\n"));
        ResponseString.setRights("401,402");
        // With these rights only four rows are listed, in this order.
        assertEquals("Top-up Request\nTop-up Receive List\nPG Settlement\nPG Settlement Report\n",
                RepSupport.texts(RepSupport.host(new ComplaintFragment()).findViewById(R.id.complaint_recycler_view)));
    }

    @Test
    public void complaintTabListsEachRowOnceWhenItsViewIsRebuilt() {
        RepSupport.login("retailer1", "Pass123");
        ComplaintFragment tab = new ComplaintFragment();
        AppCompatActivity a = RepSupport.host(tab);
        // Detaching and reattaching rebuilds the fragment's view; the row count must stay at eight
        // rather than grow.
        a.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        assertEquals(8, ((RecyclerView) a.findViewById(R.id.complaint_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void summaryFillsTheWalletsAmountsOfThePickedDay() {
        RepSupport.login("retailer1", "Pass123");
        AppCompatActivity a = RepSupport.host(new SummaryFragment());
        TextView open = a.findViewById(R.id.open), close = a.findViewById(R.id.close);
        TextView recharge = a.findViewById(R.id.totalrecharge);
        // The summary is filled from a server reply, so the test waits for the opening balance.
        TestSupport.waitFor(() -> open.getText().length() > 0);
        // For today the closing amount equals the balance reported at login.
        assertEquals(ResponseString.getBal(), close.getText().toString());
        RepSupport.pickDate(a.findViewById(R.id.fdatelayout), LocalDate.now().minusDays(4));
        // Picking a day four days back triggers a new request, and the recharge total of that day
        // is waited for.
        TestSupport.waitFor(() -> recharge.getText().toString().equals("199.00"));
        // 1714.00 is the day's recharge 199.00 plus the transfer 1500.00 plus the charge 15.00
        // asserted below, the drop from opening to closing.
        assertEquals(1714.00, Double.parseDouble(open.getText().toString()) - Double.parseDouble(close.getText().toString()), 0.001);
        assertEquals("1500.00", ((TextView) a.findViewById(R.id.baltransfer)).getText().toString());
        assertEquals("15.00", ((TextView) a.findViewById(R.id.charge)).getText().toString());
        // The settlement row is hidden for this member.
        assertEquals(View.GONE, a.findViewById(R.id.settlemnt).getVisibility());
    }

    @Test
    public void profileShowsTheMemberWithNAForEmptyDetailsAndOpensItsScreens() {
        RepSupport.login("retailer1", "Pass123");
        AppCompatActivity a = RepSupport.host(new ProfileFragment());
        assertEquals("Sharma Mobile Point", ((TextView) a.findViewById(R.id.pro_firm)).getText().toString());
        assertEquals("ABCPS1234K", ((TextView) a.findViewById(R.id.PANCard)).getText().toString());
        // An empty profile detail is shown as "N/A".
        assertEquals("N/A", ((TextView) a.findViewById(R.id.pro_dpattern)).getText().toString());
        a.findViewById(R.id.btn_myprofile).performClick();
        assertEquals(EditProfile.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btn_kyc).performClick();
        assertEquals(New_KYCUpload.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
