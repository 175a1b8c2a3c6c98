/*
 * Robolectric tests that host HomeFragment or SupportFragment in a bare FragmentActivity, tap
 * tiles in their RecyclerViews and check the Intent each tap starts, its extras, any toast and
 * which cards are hidden. Before each test, setUp writes the session and tile lists into static
 * fields of ResponseString and Constants, and the fragments build their tiles from those fields. A
 * test calls show to attach a fragment, then tap, which finds a tile by its title, clicks it and
 * returns the next started activity or null. Tests that log in through TestSupport, or that need a
 * network reply such as the AEPS 2FA check, wait on TestSupport helpers before they assert.
 */
package com.melroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.commonutils.R.string;
import com.melroro.Fragment.HomeFragment;
import com.melroro.Fragment.SupportFragment;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.HomepageGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.OSerDynamicDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The home, fund and support tiles: where a tap goes, the KYC gate, the saved drag order, the AEPS 2FA routing. */
@RunWith(RobolectricTestRunner.class)
public class TilesTest {
    /**
     * The activity from the latest show call; tap and the direct findViewById lookups read from
     * it, so a second show in one test moves every later lookup to the new activity.
     */
    FragmentActivity host;

    @Before
    public void setUp() {
        // The tests below change several of these static values, so they are written again before
        // each test to give every test the same starting session and tiles.
        CommonSettingGeSe.setURL("https://www.rechargeportal.example/mRechargeWSA/");
        ResponseString.setMobno("9876543210");
        ResponseString.setSmspwd("1234");
        ResponseString.setKycS("1");
        ResponseString.setRights("");
        Constants.membertype = 5;
        Constants.rtlevel = 5;
        // The recharge list fills home_recycler_view_top, the banking list home_recycler_view and
        // the travel list travel_recycler_view, as the taps below show; the empty bbps list goes
        // with the first test's check that cv_utility is GONE.
        Constants.finalArray = tiles(string.lbl_prepaid, string.lbl_dth, string.lbl_postpaid);
        Constants.bankingArray = tiles(string.ppi_wallet_trans, string.aeps, string.adharpay, string.matm);
        Constants.bbpsArray = tiles();
        Constants.travelArray = tiles(string.lic, string.bus_st);
    }

    /**
     * Resolves a string resource through the application, so expected titles match the text the
     * tiles display.
     */
    static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Builds one tile per string id, each with the same topup drawable; called with no ids it
     * returns an empty list.
     */
    static ArrayList<HomepageGeSe> tiles(int... names) {
        ArrayList<HomepageGeSe> list = new ArrayList<>();
        for (int name : names) {
            HomepageGeSe tile = new HomepageGeSe();
            tile.setName(s(name));
            tile.setDrawableId(com.example.commonutils.R.drawable.topup);
            list.add(tile);
        }
        return list;
    }

    /**
     * Builds a new activity on every call and adds the fragment with commitNow so its view exists
     * on return; idling the main looper then runs posted work so the lists have children. It
     * returns null if the id is not in the fragment's layout.
     */
    RecyclerView show(Fragment fragment, int list) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host.findViewById(list);
    }

    /**
     * Reads only the attached child rows, in child order, so a tile that was never laid out is not
     * listed even if the adapter holds it.
     */
    static ArrayList<String> titles(RecyclerView list) {
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.item_text)).getText().toString());
        }
        return titles;
    }

    /**
     * The index in titles is also the child index, so the click lands on the row that shows that
     * title. A missing title fails the test at once. Null is returned when the click started no
     * activity, which the tests use to detect a toast or a KYC block.
     */
    Intent tap(RecyclerView list, int title) {
        int i = titles(list).indexOf(s(title));
        if (i < 0) fail("no tile " + s(title));
        list.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Compares class names, so a null Intent ends in a NullPointerException rather than an
     * assertion failure.
     */
    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void retailerTilesOpenTheirScreensWithTheirExtras() {
        // With membertype 5 the top list is the recharge grid: prepaid opens Prepaid with TAG
        // "prepaid" and DTH opens OperatorGrid with TAG "DTH".
        RecyclerView recharge = show(new HomeFragment(), R.id.home_recycler_view_top);
        Intent prepaid = tap(recharge, string.lbl_prepaid);
        assertOpens(Prepaid.class, prepaid);
        assertEquals("prepaid", prepaid.getStringExtra("TAG"));
        Intent dth = tap(recharge, string.lbl_dth);
        assertOpens(OperatorGrid.class, dth);
        assertEquals("DTH", dth.getStringExtra("TAG"));
        Intent ppi = tap(host.findViewById(R.id.home_recycler_view), string.ppi_wallet_trans);
        assertOpens(MoneyTransferHome.class, ppi);
        assertEquals("13", ppi.getStringExtra("SPTP"));
        Intent lic = tap(host.findViewById(R.id.travel_recycler_view), string.lic);
        assertOpens(OSerDynamicDetail.class, lic);
        assertEquals("1000264", lic.getStringExtra("serid"));
        // The bus tile starts nothing and only shows the website toast.
        assertNull(tap(host.findViewById(R.id.travel_recycler_view), string.bus_st));
        assertEquals("Services Available On The Website", TestSupport.toastText());
        assertEquals(View.GONE, host.findViewById(R.id.cv_utility).getVisibility());
    }

    @Test
    public void theMembersRightCodesGiveTheirTiles() {
        // After the login the preset recharge list is cleared, and the test expects the banking,
        // fund and bill-payment tiles that the member's rights give.
        TestSupport.login("retailer1", "Pass123");
        Constants.finalArray = null;
        RecyclerView banking = show(new HomeFragment(), R.id.home_recycler_view);
        assertTrue(titles(banking).containsAll(java.util.List.of(s(string.mtransfer), s(string.aeps), s(string.matm),
                s(string.adharpay), s(string.txt_addmoney), s(string.lic))));
        assertOpens(OSerDynamicDetail.class, tap(banking, string.lic));
        assertOpens(CF_AddMoney.class, tap(banking, string.txt_addmoney));
        assertTrue(titles(host.findViewById(R.id.rv_fund_req)).contains(s(string.payout)));
        assertOpens(UtilityMenuActivity.class, tap(host.findViewById(R.id.home_recycler_view_one), string.billpayment));
        // Opening bill payment leaves 18 entries in the shared utility list.
        assertEquals(18, Constants.utilityArray.size());

        // A second member's rights give no money transfer card and only the top-up request in the
        // fund list.
        TestSupport.login("otpuser", "Otp12345");
        Constants.finalArray = null;
        show(new HomeFragment(), R.id.home_recycler_view);
        assertEquals(View.GONE, host.findViewById(R.id.cv_money_trans).getVisibility());
        assertEquals(java.util.List.of(s(string.topuprequest)), titles(host.findViewById(R.id.rv_fund_req)));
    }

    @Test
    public void kycFlaggedTilesPostToHomePageUntilKycIsDone() {
        // With KYC status "0" and the first recharge tile flagged, a tap starts nothing and posts
        // the tile's title into HomePage.checkKyc. Payout is blocked the same way, while top-up
        // request still opens.
        ResponseString.setRights("415");
        ResponseString.setKycS("0");
        Constants.finalArray.get(0).setKyc(true);
        RecyclerView recharge = show(new HomeFragment(), R.id.home_recycler_view_top);
        assertNull(tap(recharge, string.lbl_prepaid));
        assertTrue(HomePage.checkKyc.getValue().startsWith(s(string.lbl_prepaid)));
        RecyclerView fund = host.findViewById(R.id.rv_fund_req);
        assertNull(tap(fund, string.payout));
        assertTrue(HomePage.checkKyc.getValue().startsWith(s(string.payout)));
        assertOpens(TopupRequest.class, tap(fund, string.topuprequest));

        // The status is read again at tap time, so the same lists open their screens once KYC is
        // "1" without being rebuilt.
        ResponseString.setKycS("1");
        assertOpens(Prepaid.class, tap(recharge, string.lbl_prepaid));
        assertOpens(CreditCardActivity.class, tap(fund, string.payout));
    }

    @Test
    public void aDraggedOrderIsKeptWhenTheFragmentIsRebuilt() throws Exception {
        RecyclerView recharge = show(new HomeFragment(), R.id.home_recycler_view_top);
        // The drag callback is private in ItemTouchHelper, so reflection reads it from the helper,
        // which the test expects to be the list's first item decoration.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field.get(recharge.getItemDecorationAt(0));
        RecyclerView.ViewHolder first = recharge.findViewHolderForAdapterPosition(0);
        // Moves the first tile to position 2; clearView ends the drag, and the test treats that as
        // the point where the new order is saved.
        drag.onMove(recharge, first, recharge.findViewHolderForAdapterPosition(2));
        drag.clearView(recharge, first);

        // A new fragment shows the saved order, and prepaid still opens Prepaid, so a tap follows
        // the tile and not its old position.
        recharge = show(new HomeFragment(), R.id.home_recycler_view_top);
        assertEquals(java.util.List.of(s(string.lbl_dth), s(string.lbl_postpaid), s(string.lbl_prepaid)), titles(recharge));
        assertOpens(Prepaid.class, tap(recharge, string.lbl_prepaid));
    }

    @Test
    public void aRebuiltViewListsEachFundEntryOnce() {
        // Detach and attach destroy and rebuild the view of the same fragment instance; the fund
        // list must still hold one entry, not one per rebuild.
        HomeFragment home = new HomeFragment();
        show(home, R.id.rv_fund_req);
        host.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        assertEquals(1, ((RecyclerView) host.findViewById(R.id.rv_fund_req)).getAdapter().getItemCount());
    }

    @Test
    public void nonRetailerGridsOpenTheScreenOfTheirTitle() {
        // Member type 3 switches every grid to the member screens, and the travel card is hidden.
        Constants.membertype = 3;
        RecyclerView members = show(new HomeFragment(), R.id.home_recycler_view_top);
        assertOpens(MemberList.class, tap(members, string.lbl_memberlst));
        // Registration starts no activity for this member.
        assertNull(tap(members, string.txt_Registration));
        assertOpens(AEPSSettlement.class, tap(host.findViewById(R.id.home_recycler_view), string.aeps_settelment));
        assertOpens(TopupReceiveList.class, tap(host.findViewById(R.id.rv_fund_req), string.topuprcv));
        assertEquals(View.GONE, host.findViewById(R.id.cv_travels).getVisibility());
    }

    @Test
    public void supportTilesOpenTheirScreensOrShowTheContact() {
        TestSupport.login("retailer1", "Pass123");
        // The support list shows five tiles; contact us only shows a toast with the phone number
        // and the email.
        RecyclerView support = show(new SupportFragment(), R.id.home_recycler_view_status);
        assertEquals(5, support.getChildCount());
        assertNull(tap(support, string.contactus));
        assertTrue(TestSupport.toastText().startsWith("Number : 18001801234\n"));
        assertTrue(TestSupport.toastText().endsWith("For Other  : support@rechargeportal.example"));
        assertOpens(ComplaintRegister.class, tap(support, string.txt_complaint));
        // The bank list tile opens its screen with pagetype "support".
        assertEquals("support", tap(support, string.selfbamklist).getStringExtra("pagetype"));
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so the lambda stores the one it finds
     * in a one-element array, which a lambda may assign to, instead of asking again.
     */
    Intent waitForScreen() {
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * For the first login, the 2FA reply for mATM opens DailyRegistration_Activity with tfas "1",
     * the Aadhaar number and the page name in its extras.
     */
    @Test
    public void theAeps2faReplyOpensTheServiceOrTheDailyRegistration() {
        RecyclerView banking = show(new HomeFragment(), R.id.home_recycler_view);
        tap(banking, string.matm);
        Intent daily = waitForScreen();
        assertOpens(DailyRegistration_Activity.class, daily);
        assertEquals("1", daily.getStringExtra("tfas"));
        assertEquals("999911112222", daily.getStringExtra("aadharno"));
        assertEquals(s(string.matm), daily.getStringExtra("pagename"));

        // With another member's number and PIN, AEPS opens FNAeps directly and Aadhaar Pay opens
        // FNAadharPay with its page name.
        ResponseString.setMobno("9876500002");
        ResponseString.setSmspwd("4321");
        tap(banking, string.aeps);
        assertOpens(FNAeps.class, waitForScreen());
        tap(banking, string.adharpay);
        Intent aadhaarPay = waitForScreen();
        assertOpens(FNAadharPay.class, aadhaarPay);
        assertEquals(s(string.adharpay), aadhaarPay.getStringExtra("pagename"));

        // A wrong PIN gets a failure reply, shown as a toast with the service's code and message.
        ResponseString.setSmspwd("0000");
        tap(banking, string.aeps);
        TestSupport.waitForToast("571 Invalid member");
    }
}
