/*
 * Binds transaction rows to a layout chosen by the caller. Each TrnReportStatusGeSe fills eight
 * text views: number, date, customer mobile, amount, status text, service name, operator id and
 * status message, shown as the strings the bean returns. ScanpayReportAdapter reuses this binding
 * with a fixed layout.
 */
package com.melroro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melroro.R;
import com.norvalia.BeansLib.TrnReportStatusGeSe;

import java.util.ArrayList;

/** Transaction rows: number, date, customer mobile, amount, status, service, operator id and status message. */
public class AdapterTrnReport extends RecyclerView.Adapter<AdapterTrnReport.ViewHolder> {
    private final ArrayList<TrnReportStatusGeSe> data;
    /**
     * Any layout passed in must contain all eight ids the holder looks up. A missing id makes
     * findViewById return null, and setText then throws during binding.
     */
    private final int rowLayout;

    public AdapterTrnReport(Context context, ArrayList<TrnReportStatusGeSe> data, int rowLayout) {
        this.data = data;
        this.rowLayout = rowLayout;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView trnNo, date, mobile, amount, status, service, oprId, message;

        ViewHolder(View view) {
            super(view);
            trnNo = view.findViewById(R.id.trnNo);
            date = view.findViewById(R.id.trndate);
            mobile = view.findViewById(R.id.mobNo);
            amount = view.findViewById(R.id.trnamount);
            status = view.findViewById(R.id.trnstatus);
            service = view.findViewById(R.id.txtsername);
            oprId = view.findViewById(R.id.oprid);
            message = view.findViewById(R.id.statusmsg);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TrnReportStatusGeSe row = data.get(position);
        holder.trnNo.setText(row.getTrnNo());
        holder.date.setText(row.getTrnDate());
        holder.mobile.setText(row.getCustomerMobile());
        holder.amount.setText(row.getAmount());
        // The status column shows getStatusText and the message column getStatusMsg; neither is
        // translated or coloured here.
        holder.status.setText(row.getStatusText());
        holder.service.setText(row.getServiceName());
        holder.oprId.setText(row.getOprId());
        holder.message.setText(row.getStatusMsg());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
