/*
 * Exercises HomePage under Robolectric after a stub-server login. It covers the tab fragments,
 * what start-up stores for a retailer and for a distributor, and the news marquee. It also covers
 * the KYC dialog and its LiveData trigger, the AEPS and NPHomePage launches, a failing connection
 * and logout. Helpers open the page with a backpage extra, idle the main looper before reading
 * fragments, count database rows, and pop the next started activity after checking its class.
 */
package com.melroro;

import static com.melroro.TestSupport.waitFor;
import static com.melroro.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.melroro.Fragment.HomeFragment;
import com.melroro.Fragment.ProfileFragment;
import com.melroro.Fragment.ReportFragment;
import com.melroro.Fragment.SupportFragment;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.HelperLib.DatabaseHelper;

import in.co.eko.ekopay.EkoPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    @Before
    public void freshSession() {
        // These BaseActivity statics outlive each test in the same JVM. They are reset here so
        // every start-up sees the same load flags, Require value and empty news.
        BaseActivity.loadMemberList = BaseActivity.loadOperatorList = true;
        BaseActivity.Require = "0";
        BaseActivity.newsInfo = "";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS);
    }

    static HomePage open(String user, String pwd, String backpage) {
        TestSupport.login(user, pwd);
        return Robolectric.buildActivity(HomePage.class, new Intent().putExtra("backpage", backpage)).setup().get();
    }

    static Fragment shown(HomePage home) {
        // Pending fragment transactions run only when the main looper idles; without this, a tab
        // click would still show the old fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.container_frag);
    }

    static int rows(String table) {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getRecordList(table).getCount();
    }

    static Intent started(Activity activity, Class<?> screen) {
        // peek waits without consuming, then getNext pops the start so a later call sees the
        // following one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void opensOnTheBackpageTabAndEachTabShowsItsFragment() {
        // The backpage extra picks the first tab: report opens ReportFragment before any tab is
        // clicked.
        HomePage home = open("retailer1", "Pass123", "report");
        assertTrue(shown(home) instanceof ReportFragment);
        assertEquals("Sharma Mobile Point", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        home.findViewById(R.id.l_item_support).performClick();
        assertTrue(shown(home) instanceof SupportFragment);
        home.findViewById(R.id.l_item_profile).performClick();
        assertTrue(shown(home) instanceof ProfileFragment);
        home.findViewById(R.id.l_item_home).performClick();
        assertTrue(shown(home) instanceof HomeFragment);
    }

    @Test
    public void retailerStartUpKeepsTheOperatorListAndTheStates() {
        open("retailer1", "Pass123", "home");
        // Start-up fills the tables asynchronously, so the test waits for the stub server's 32
        // operators and 6 states. A retailer gets no member rows.
        waitFor(() -> rows(DatabaseHelper.sqtable_OperatorList) == 32 && rows(DatabaseHelper.sqtable_StateInfo) == 6);
        assertEquals(0, rows(DatabaseHelper.sqtable_MemberList));
        // the bill tiles send their titles as TAG (Credit Card Bill sends "Credit Card"), and each grid lists operators
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        for (int tag : new int[]{com.example.commonutils.R.string.lbl_waterbill, com.example.commonutils.R.string.insurancepayment,
                com.example.commonutils.R.string.creditcard}) {
            RecyclerView grid = OperatorGridTest.grid(RuntimeEnvironment.getApplication().getString(tag)).findViewById(R.id.recycler_view);
            assertTrue(grid.getChildCount() > 0);
        }
    }

    @Test
    public void distributorStartUpKeepsHisMembersForMemberList() {
        HomePage home = open("dist1", "Dist123", "home");
        // The reverse of the retailer case: a distributor gets his two members from GetList and no
        // operator rows.
        waitFor(() -> home.GetList(home).size() == 2);
        assertEquals("Sharma Mobile Point", home.GetList(home).get(0).getFirmName());
        assertEquals("9876500002", home.GetList(home).get(1).getMobileNo());
        assertEquals(0, rows(DatabaseHelper.sqtable_OperatorList));
    }

    @Test
    public void marqueeOpensTheNewsScreenWithTheServersNews() {
        HomePage home = open("retailer1", "Pass123", "home");
        TextView marquee = home.findViewById(R.id.home_foter);
        assertEquals(View.VISIBLE, marquee.getVisibility());
        marquee.performClick();
        Intent intent = started(home, NewsTickerActivity.class);
        // The news screen is built from the very intent the marquee click recorded, so the check
        // covers what the click passed on.
        NewsTickerActivity news = Robolectric.buildActivity(NewsTickerActivity.class, intent).setup().get();
        assertEquals("Recharge and bill payment services run 24x7.   |   Complete your KYC to use AEPS and money transfer.",
                ((TextView) news.findViewById(R.id.txt_details)).getText().toString());
    }

    @Test
    public void kycDialogRefusesAnEmptyNumberAndReportsTheSdkFailure() {
        HomePage home = open("otpuser", "Otp12345", "home");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // otpuser gets the KYC dialog as soon as the page opens, with its mobile field prefilled.
        assertEquals("9876500002", ((EditText) dialog.findViewById(R.id.edt_mobileno)).getText().toString());
        dialog.findViewById(R.id.btn_kycsubmint).performClick();
        waitForToast("Please enter mobile number");
        ((EditText) dialog.findViewById(R.id.edt_whatsappno)).setText("9876500002");
        dialog.findViewById(R.id.btn_kycsubmint).performClick();
        // With both numbers given, the request reaches the verification step, which fails under
        // the test runner. The dialog stays open and the stored KYC status remains 0.
        waitForToast("KYC not completed: verification not available here");
        assertTrue(dialog.isShowing());
        assertEquals("0", ResponseString.getkycS());
        // a KYC-flagged tile (AdapterHomeTopIcon, AdapterComplaint) posts to checkKyc: the dialog shows again
        dialog.dismiss();
        // The time suffix makes a value unlike any posted before. postValue delivers on the main
        // looper, so the idle below is what runs the observer.
        HomePage.checkKyc.postValue("Prepaid" + System.currentTimeMillis());
        BaseActivity.Require = "0";
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDestroyedHomePageStopsObservingTheKycCheck() {
        // A fresh LiveData drops observers left by earlier tests, so hasObservers reflects only
        // this page, which must remove its observer by the time it is destroyed.
        HomePage.checkKyc = new MutableLiveData<>();
        TestSupport.login("retailer1", "Pass123");
        Robolectric.buildActivity(HomePage.class, new Intent().putExtra("backpage", "home")).setup().pause().stop().destroy();
        assertFalse(HomePage.checkKyc.hasObservers());
    }

    @Test
    public void aepsAndNovityPayOpenWithTheServersParametersAndARefusalShowsItsMessage() {
        HomePage home = open("retailer1", "Pass123", "home");
        home.onClearControl();
        Intent eko = started(home, EkoPayActivity.class);
        assertEquals("RT1005", eko.getStringExtra("user_code"));
        assertEquals("Melroro", eko.getStringExtra("partner_name"));
        // Only key lengths are checked, here and for the accesskey below.
        assertEquals(44, eko.getStringExtra("secret_key").length());
        // the AEPS result is handled under the request code it was started with
        String serverBalance = ResponseString.getBal();
        // Zeroing the cached balance lets the wait below tell that the result triggered a reload
        // of the server's balance.
        ResponseString.setBal("0");
        shadowOf(home).receiveResult(eko, Activity.RESULT_OK, new Intent().putExtra("StatusCode", "102").putExtra("Message", "Done"));
        assertEquals("102 - Done", TestSupport.toastText());
        TextView balance = home.findViewById(R.id.toolbar_balance);
        waitFor(() -> balance.getText().toString().equals("\u20B9 " + serverBalance));

        home.onPageControl("AEPS N");
        Intent np = started(home, com.novitypayrecharge.NPHomePage.class);
        assertEquals(64, np.getStringExtra("accesskey").length());
        assertEquals("#ef755d", np.getStringExtra("Colour"));

        // Logging in again as dist1 changes the session the next request is sent with, and the
        // server refuses AEPS for that member.
        TestSupport.login("dist1", "Dist123");
        home.onClearControl();
        waitForToast("AEPS service is not active for your account");
    }

    @Test
    public void anUnreachableServerClosesTheAepsProgressDialog() {
        HomePage home = open("retailer1", "Pass123", "home");
        // Port 1 makes the connection fail. The progress dialog is taken right after the call, so
        // the test can see it closed on the error path.
        CommonSettingGeSe.setURL("https://www.rechargeportal.example:1/mRechargeWSA/");
        home.onClearControl();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitForToast("Error Occured, Please try again later");
        assertFalse(progress.isShowing());
    }

    @Test
    public void backThenConfirmLogsOutToTheLoginScreen() {
        HomePage home = open("retailer1", "Pass123", "home");
        home.getOnBackPressedDispatcher().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        started(home, LoginActivity.class);
        assertTrue(home.isFinishing());
        // After logout the operator-list load flag is true, so the next HomePage start-up is
        // flagged to load the list.
        assertTrue(BaseActivity.loadOperatorList);
    }
}
