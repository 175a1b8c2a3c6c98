/*
 * Binds member-outstanding rows. Each MOutstandingGeSe fills six text views: the firm name, the
 * member code, and the refill, received, debit and outstanding amounts. The caller chooses the row
 * layout, and each amount is shown as the string the bean returns.
 */
package com.melroro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melroro.R;
import com.norvalia.BeansLib.MOutstandingGeSe;

import java.util.ArrayList;

/** Outstanding rows: member, refilled, received, debited and outstanding amounts. */
public class AdapterMOutstanding extends RecyclerView.Adapter<AdapterMOutstanding.ViewHolder> {
    private final ArrayList<MOutstandingGeSe> data;
    /**
     * Chosen by the caller, so any layout passed in must contain all six ids the holder looks up.
     * A missing id makes findViewById return null, and binding then throws.
     */
    private final int rowLayout;

    public AdapterMOutstanding(Context context, ArrayList<MOutstandingGeSe> data, int rowLayout) {
        this.data = data;
        this.rowLayout = rowLayout;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView firm, code, refill, received, debit, outstanding;

        ViewHolder(View view) {
            super(view);
            firm = view.findViewById(R.id.mfirm);
            code = view.findViewById(R.id.mcode);
            refill = view.findViewById(R.id.refill);
            received = view.findViewById(R.id.received);
            debit = view.findViewById(R.id.debit);
            outstanding = view.findViewById(R.id.outstanding);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MOutstandingGeSe row = data.get(position);
        // Firm name and member code go into mfirm and mcode. The four amounts are copied as they
        // are, with no check that outstanding matches the others.
        holder.firm.setText(row.getFirmName());
        holder.code.setText(row.getMemberCode());
        holder.refill.setText(row.getRefill());
        holder.received.setText(row.getReceived());
        holder.debit.setText(row.getDebit());
        holder.outstanding.setText(row.getOutstanding());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
