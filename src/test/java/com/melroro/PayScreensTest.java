/*
 * Exercises the virtual account screen, adding money by QR code and the money-transfer hub screens
 * as a logged-in retailer. The @Before step logs in and clears SafeClickListener's shared last-tap
 * time, and tap() advances the clock before every click, so the debounce in that listener never
 * drops a test's tap. The QR test follows an order from entering an amount through downloading and
 * sharing the image to leaving the screen, then reads the server log for the order's open and
 * close lines.
 */
package com.melroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.commonutils.SafeClickListener;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.solritra.dmrcmnmoneytransfer.DMRCMNBMTRefund;
import com.solritra.dmrcmnmoneytransfer.DMRCMNBMTSend;
import com.solritra.dmrcmnmoneytransfer.DMRCMNMTReport;
import com.solritra.rpamoneytransfer.RPAMTRefund;
import com.solritra.rpamoneytransfer.RPAMTReport;
import com.solritra.rpamoneytransfer.RPAMTSend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

/** Virtual account, add money by QR, the money-transfer hubs. */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {
    @Before
    public void logIn() throws Exception {
        TestSupport.login("retailer1", "Pass123");
        // the clock starts anew with each test, SafeClickListener's last tap stays: forget it
        Field lastClick = SafeClickListener.class.getDeclaredField("lastClick");
        // setAccessible lets the reflective write succeed whatever the field's access modifier is;
        // the null target works because the field is static.
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void tap(Activity a, int id) {
        // Moves the clock 1.1 s forward so the click listener sees enough time since the previous
        // tap.
        SystemClock.sleep(1100);
        a.findViewById(id).performClick();
    }

    @Test
    public void virtualAccountShowsTheMembersAccount() {
        Activity a = Robolectric.buildActivity(Virtualdetail.class).setup().get();
        // The account details come from a server reply, so the test waits until the account number
        // is filled.
        TestSupport.waitFor(() -> text(a, R.id.txt_acno).length() > 0);
        assertEquals("Virtual Account", text(a, com.norvalia.R.id.toolbar_title));
        // Bank name, account number and IFSC code are joined with spaces and compared in one
        // assertion.
        assertEquals("Stand-in Bank 45670010051005 SIBK0000451",
                text(a, R.id.txt_bankname) + " " + text(a, R.id.txt_acno) + " " + text(a, R.id.txt_ifsccode));
    }

    @Test
    public void emptyAndZeroAmountsAreRefused() {
        CF_AddMoney a = Robolectric.buildActivity(CF_AddMoney.class).setup().get();
        tap(a, R.id.btnsubmit);
        // An empty amount gets its own message, distinct from the one for a zero or unparsable
        // amount.
        assertEquals("Please enter amount", TestSupport.toastText());
        ((EditText) a.findViewById(R.id.et_amount)).setText("0");
        tap(a, R.id.btnsubmit);
        assertEquals("Please enter a correct amount", TestSupport.toastText());
        ((EditText) a.findViewById(R.id.et_amount)).setText(".");
        // A lone "." is refused like zero, and after all three refusals no QR image is shown.
        tap(a, R.id.btnsubmit);
        assertEquals("Please enter a correct amount", TestSupport.toastText());
        assertEquals(View.GONE, a.findViewById(R.id.iv_qrcode).getVisibility());
    }

    @Test
    public void goodAmountShowsTheQrAndLeavingClosesTheOrder() throws Exception {
        CF_AddMoney a = Robolectric.buildActivity(CF_AddMoney.class).setup().get();
        ((EditText) a.findViewById(R.id.et_amount)).setText("250");
        tap(a, R.id.btnsubmit);
        // The order id is set once the server replies, and the QR image is drawn only after that.
        TestSupport.waitFor(() -> !a.orderid.isEmpty());
        assertNotNull(((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap());
        // After the QR is shown the amount field is hidden, so the amount cannot change for the
        // open order.
        assertEquals(View.GONE, a.findViewById(R.id.et_amount).getVisibility());
        // The download is saved under a folder named by the app name, which is why it is set
        // before the download tap.
        CommonSettingGeSe.setAppName("Melroro");
        tap(a, R.id.btndownload);
        assertEquals("Download Completed Please Check IN Filemeanger", TestSupport.toastText());
        assertTrue(new File(a.getExternalstorage(), "Melroro/QRCode.jpeg").length() > 0);
        tap(a, R.id.btnshare);
        // The share intent's stream URI must point at the saved file: its reported size is
        // compared with the file's length.
        Uri shared = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        try (Cursor c = a.getContentResolver().query(shared, null, null, null, null)) {
            c.moveToFirst();
            assertEquals(new File(a.getExternalstorage(), "Melroro/QRCode.jpeg").length(), c.getLong(c.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
        tap(a, com.norvalia.R.id.back);
        // Leaving the screen finishes it only after work that closes the order, so the test waits
        // for finishing before reading the log.
        TestSupport.waitFor(a::isFinishing);
        String log = Files.readString(Path.of("stubs/server/server.log"));
        // The log must hold both the order's OPEN line, with member, amount and wallet type, and
        // its CLOSED line.
        assertTrue(log.contains("ORDER " + a.orderid + " OPEN retailer1 250 WT=1") && log.contains("ORDER " + a.orderid + " CLOSED"));
    }

    static void assertOpens(Activity a, int tile, Class<?> target) {
        // Taps the tile, then checks the class of the activity it started.
        tap(a, tile);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(target.getName(), started.getComponent().getClassName());
    }

    @Test
    public void hubTilesOpenTheirScreens() {
        // SPTP selects the hub's mode and title sets its toolbar text.
        Intent in = new Intent().putExtra("SPTP", "13").putExtra("title", "PPI Wallet");
        Activity mt = Robolectric.buildActivity(MoneyTransferHome.class, in).setup().get();
        assertEquals("PPI Wallet", text(mt, com.norvalia.R.id.toolbar_title));
        assertOpens(mt, R.id.ll_send, DMRCMNBMTSend.class);
        assertOpens(mt, R.id.ll_refund, DMRCMNBMTRefund.class);
        assertOpens(mt, R.id.ll_reports, DMRCMNMTReport.class);
        // This hub needs no extras and shows its own fixed title.
        Activity rpa = Robolectric.buildActivity(RPAMoneyTransferHome.class).setup().get();
        assertEquals("RPA Money Transfer", text(rpa, com.norvalia.R.id.toolbar_title));
        assertOpens(rpa, R.id.ll_send, RPAMTSend.class);
        assertOpens(rpa, R.id.ll_reports, RPAMTReport.class);
        assertOpens(rpa, R.id.ll_refund, RPAMTRefund.class);
        Activity cf = Robolectric.buildActivity(CFMoneyTransferHome.class).setup().get();
        assertEquals("Money Transfer CF", text(cf, com.norvalia.R.id.toolbar_title));
    }

    @Test
    public void emptySptpClosesTheHubWithItsMessage() {
        // An empty SPTP makes the hub finish during creation and toast its message.
        Activity mt = Robolectric.buildActivity(MoneyTransferHome.class, new Intent().putExtra("SPTP", "")).setup().get();
        assertTrue(mt.isFinishing());
        assertEquals("Invalid SPTP Value", TestSupport.toastText());
    }
}
