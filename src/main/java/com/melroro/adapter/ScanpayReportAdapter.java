/*
 * Shows scan-and-pay transactions using AdapterTrnReport's binding, with the row layout fixed to
 * trnreport_custom_row.
 */
package com.melroro.adapter;

import android.content.Context;

import com.melroro.R;
import com.norvalia.BeansLib.TrnReportStatusGeSe;

import java.util.ArrayList;

/** Scan-and-pay transactions, in the transaction report's rows. */
public class ScanpayReportAdapter extends AdapterTrnReport {
    public ScanpayReportAdapter(ArrayList<TrnReportStatusGeSe> data, Context context) {
        super(context, data, R.layout.trnreport_custom_row);
    }
}
