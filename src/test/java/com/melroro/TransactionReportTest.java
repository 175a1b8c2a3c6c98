/*
 * Robolectric tests of the report screens: today's transaction list, the receipt image dialog, the
 * plans WebView and the scan-and-pay list. Reports that load from the service log in through
 * RepSupport, wait with TestSupport until the list or callback is ready, and compare the joined
 * text of the laid-out rows from RepSupport.texts. ViewPlans takes its page from Intent extras,
 * and ScanPayReport lists the rows put into the static ScanQRPayReportInput.scanArray before
 * launch.
 */
package com.melroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.ImageDownload;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.TrnReportStatusGeSe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TransactionReportTest {

    @Test
    public void todaysReportListsTheDaysTransactions() {
        RepSupport.login("retailer1", "Pass123");
        ReportActivity a = Robolectric.setupActivity(ReportActivity.class);
        RecyclerView list = a.findViewById(R.id.TrnReport);
        // The list gets its adapter only once the service reply arrives, so the rows are read
        // after that.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        String rows = RepSupport.texts(RepSupport.layout(a).findViewById(R.id.TrnReport));
        // Each expected value ends in a newline so it cannot match a longer value that only begins
        // with it; rows is the failure message, so a miss prints the whole list.
        assertTrue(rows, rows.contains("DM0001\n") && rows.contains("RC0001\n") && rows.contains("99.00\n"));
        // A transaction of the same login that must not appear in today's report.
        assertTrue(rows, !rows.contains("RC4001"));
    }

    @Test
    public void todaysReportWithoutTransactionsSaysNoneFound() {
        RepSupport.login("otpuser", "Otp12345");
        Robolectric.setupActivity(ReportActivity.class);
        TestSupport.waitForToast("No transaction found");
    }

    @Test
    public void receiptImageOpensInItsDialog() {
        RepSupport.login("retailer1", "Pass123");
        ReportActivity a = Robolectric.setupActivity(ReportActivity.class);
        // The callback sets result, so a non-null start value lets the test wait until the
        // callback has run and passed null.
        File[] result = {new File("")};
        // onPreExecute is called directly with the service method name, and the dialog it shows is
        // expected to hold the receipt bitmap, 360 pixels wide.
        new ImageDownload(a, file -> result[0] = file, "DM4001").onPreExecute("GetOfflineTransactionReceipt");
        TestSupport.waitFor(() -> result[0] == null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView image = dialog.findViewById(com.norvalia.R.id.imageview);
        assertEquals(360, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        result[0] = new File("");
        // An unknown transaction id also ends with a null file and leaves the service's message in
        // ResponseString.
        new ImageDownload(a, file -> result[0] = file, "XX0000").onPreExecute("GetTopupRequestReceipt");
        TestSupport.waitFor(() -> result[0] == null);
        assertEquals("Transaction not found", ResponseString.getStmsg());
    }

    @Test
    public void viewPlansShowsThePageOrHtmlItIsOpenedWith() {
        // With both extras, the activity loads the URL and also loads the HTML as data.
        Intent intent = new Intent().putExtra("link", "https://www.rechargeportal.example/plans").putExtra("html", "<p>Plan 199</p>");
        ViewPlans a = Robolectric.buildActivity(ViewPlans.class, intent).setup().get();
        WebView web = a.findViewById(R.id.webview);
        assertEquals("https://www.rechargeportal.example/plans", shadowOf(web).getLastLoadedUrl());
        assertEquals("<p>Plan 199</p>", shadowOf(web).getLastLoadData().data);
        // The close menu action finishes the activity.
        a.onOptionsItemSelected(new RoboMenuItem(com.example.commonutils.R.id.action_close));
        assertTrue(a.isFinishing());
        // Without the html extra only the URL is loaded and no data load is recorded.
        intent.removeExtra("html");
        web = Robolectric.buildActivity(ViewPlans.class, intent).setup().get().findViewById(R.id.webview);
        assertEquals("https://www.rechargeportal.example/plans", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(web).getLastLoadData());
    }

    @Test
    public void scanPayReportListsTheScanAndPayTransactions() {
        // The row is added to the static list before launch, and the first row's text begins with
        // its id, date and type, one per line.
        ScanQRPayReportInput.scanArray.add(new TrnReportStatusGeSe("SP0001", "18/12/2026 10:00:00", "9812345678", "250.00",
                "Success", "UPI", "UP1", "Paid"));
        ScanPayReport a = RepSupport.layout(Robolectric.setupActivity(ScanPayReport.class));
        assertTrue(RepSupport.texts(a.findViewById(R.id.recyclerview)).startsWith("SP0001\n18/12/2026 10:00:00\nUPI\n"));
    }
}
