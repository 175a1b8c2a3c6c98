/*
 * Binds ledger rows to memberledger_custom_row, putting each LedgerGeSe's date, particulars,
 * credit, debit and balance into five text views as the strings it returns, with no formatting.
 */
package com.melroro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melroro.R;
import com.norvalia.BeansLib.LedgerGeSe;

import java.util.ArrayList;

/** Ledger rows: date, particulars, credit, debit, balance. */
public class AdapterLedger extends RecyclerView.Adapter<AdapterLedger.ViewHolder> {
    /**
     * Only the reference to the caller's list is stored, so later changes to that list appear only
     * after a notify call.
     */
    private final ArrayList<LedgerGeSe> data;

    public AdapterLedger(ArrayList<LedgerGeSe> data, Context context) {
        this.data = data;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView date, particulars, credit, debit, balance;

        ViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.trndate);
            particulars = view.findViewById(R.id.particulars);
            credit = view.findViewById(R.id.cramt);
            debit = view.findViewById(R.id.dramt);
            balance = view.findViewById(R.id.balance);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder looks up five ids, so the row layout must contain all of them; a missing id
        // makes findViewById return null, and setText then throws.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.memberledger_custom_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Amounts are shown exactly as the bean returns them. Nothing is parsed or summed here.
        LedgerGeSe row = data.get(position);
        holder.date.setText(row.getTrnDate());
        holder.particulars.setText(row.getParticulars());
        holder.credit.setText(row.getCrAmt());
        holder.debit.setText(row.getDrAmt());
        holder.balance.setText(row.getBalance());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
