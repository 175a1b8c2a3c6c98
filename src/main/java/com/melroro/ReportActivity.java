/*
 * Loads today's transaction report on open and shows it as a vertical list. onCreate resets the
 * shared TransactionReportInput date fields to today and builds a matching day/month/year string
 * used as both ends of the range. GetTransactionReport then starts AsynctaskTrnReports, whose
 * callback either binds the rows or shows a not-found toast. With no connection only a toast
 * appears and nothing is requested.
 */
package com.melroro;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.AsynctaskTrnReports;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.OperatorListGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.TrnReportStatusGeSe;
import com.norvalia.InterfaceLib.TrnReportCallback;
import com.norvalia.location.LocationPermissionActivity;
import com.melroro.adapter.AdapterTrnReport;

import java.util.ArrayList;
import java.util.Calendar;

public class ReportActivity extends LocationPermissionActivity {
    RecyclerView reportlist;
    String frmdate, todate, currentdate, stusId, opertorID;
    Calendar c;
    ArrayList<OperatorListGeSe> operatorOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        initBackPress(ReportActivity.this, null);
        c = Calendar.getInstance();
        TransactionReportInput.fromyear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added; month index 2 becomes 3.
        TransactionReportInput.frommonth = c.get(Calendar.MONTH) + 1;
        TransactionReportInput.fromday = c.get(Calendar.DAY_OF_MONTH);
        // The to-date copies the from-date, so the shared report input starts as a single-day
        // range.
        TransactionReportInput.toyear = TransactionReportInput.fromyear;
        TransactionReportInput.tomonth = TransactionReportInput.frommonth;
        TransactionReportInput.today = TransactionReportInput.fromday;
        // Built without zero padding: day 7 of month 3 gives "7/3/" followed by the year.
        currentdate = TransactionReportInput.fromday + "/" + TransactionReportInput.frommonth + "/" + TransactionReportInput.fromyear;
        frmdate = currentdate;
        todate = currentdate;
        GetTransactionReport();
    }

    private void GetTransactionReport() {
        try {
            if (BasePage.isInternetConnected(this)) {
                // After the callback, the task receives the date range, two empty strings and a
                // list of field names. It is started by calling onPreExecute with the method name.
                new AsynctaskTrnReports(ReportActivity.this, new TrnReportCallback() {
                    @Override
                    public void run(ArrayList<TrnReportStatusGeSe> trnreportOption) {

                        // A status code of "0" is treated as success; any other code shows the
                        // not-found toast and leaves the list without an adapter.
                        if (ResponseString.getStcode().equals("0")) {
                            reportlist = findViewById(R.id.TrnReport);
                            // Rows come from the static AsynctaskTrnReports.trnreportArray, not
                            // from the callback's trnreportOption argument.
                            AdapterTrnReport adapter = new AdapterTrnReport(ReportActivity.this, AsynctaskTrnReports.trnreportArray, R.layout.trnreport_custom_row);
                            LinearLayoutManager mLayoutManager;
                            mLayoutManager = new LinearLayoutManager(ReportActivity.this);
                            reportlist.setLayoutManager(mLayoutManager);
                            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            reportlist.setItemAnimator(new DefaultItemAnimator());
                            reportlist.setAdapter(adapter);
                        } else {
                            BasePage.toastValidationMessage(ReportActivity.this, (getResources().getString(R.string.trnnotfound)), R.drawable.error);
                        }

                    }
                }, frmdate, todate, "", "", "TRNNO", "TRNDATE", "CUSTOMERMOBILE", "AMOUNT", "STATUSTEXT", "SERVICENAME", "SERVICEID", "SERVICETYPE", "OPRID", "STATUSMSG").onPreExecute("GetTransactionReport");
            } else {
                BasePage.toastValidationMessage(this, (getResources().getString(R.string.checkinternet)), R.drawable.error);
            }
        } catch (Exception ex) {
            // Any exception while setting up the request is only printed, so the screen stays
            // empty with no message to the user.
            ex.printStackTrace();
        }
    }
}
