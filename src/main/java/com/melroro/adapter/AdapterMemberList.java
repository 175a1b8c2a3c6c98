/*
 * Binds member rows to a layout chosen by the caller, filling firm name, mobile number and member
 * code from each MemebrListGeSe. onFilterData replaces the whole backing list for a search and
 * redraws every row.
 */
package com.melroro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melroro.R;
import com.norvalia.BeansLib.MemebrListGeSe;

import java.util.ArrayList;

/** Member rows: firm name, mobile number and member code. */
public class AdapterMemberList extends RecyclerView.Adapter<AdapterMemberList.ViewHolder> {
    /**
     * Any layout passed in must contain txt_firm, txt_mobile and txt_mcode; if one is missing,
     * findViewById returns null and binding throws.
     */
    private final int rowLayout;
    /**
     * Not final because onFilterData swaps in a different list.
     */
    private ArrayList<MemebrListGeSe> data;

    public AdapterMemberList(Context context, ArrayList<MemebrListGeSe> data, int rowLayout) {
        this.data = data;
        this.rowLayout = rowLayout;
    }

    /** Shows these members instead (the search result, or the full list again). */
    public void onFilterData(ArrayList<MemebrListGeSe> list) {
        // The list is replaced, not copied, so later changes to the caller's list show here after
        // the next notify. notifyDataSetChanged is used because positions in the old and new lists
        // no longer line up.
        data = list;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView firm, mobile, code;

        ViewHolder(View view) {
            super(view);
            firm = view.findViewById(R.id.txt_firm);
            mobile = view.findViewById(R.id.txt_mobile);
            code = view.findViewById(R.id.txt_mcode);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MemebrListGeSe member = data.get(position);
        holder.firm.setText(member.getFirmName());
        holder.mobile.setText(member.getMobileNo());
        holder.code.setText(member.getMemberCode());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
