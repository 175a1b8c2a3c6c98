/*
 * Binds the report tab's rows (icon and title) and opens a report when a row's title matches one
 * of three strings. As a DragSaveListener it moves items in its list when notifyMoved is called.
 * onDragSave then stores the current titles, in order, with OrderStorage under the section key.
 * makeFilter swaps the backing list for search results.
 */
package com.melroro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melroro.Beans.listview_data;
import com.melroro.MemberLedger;
import com.melroro.R;
import com.melroro.ReportActivity;
import com.melroro.ScanPayReport;
import com.norvalia.draggableItems.DragSaveListener;
import com.norvalia.draggableItems.OrderStorage;

import java.util.ArrayList;

/** The report tab's rows: a tap opens the report of that title; dragging saves the order under the section key. */
public class AdapterReportList extends RecyclerView.Adapter<AdapterReportList.ViewHolder> implements DragSaveListener {
    private final Context context;
    /**
     * The key under which OrderStorage saves this list's order, so separate sections keep separate
     * orders.
     */
    private final String section;
    /**
     * Reordered in place by notifyMoved and replaced by makeFilter.
     */
    private ArrayList<listview_data> data;

    public AdapterReportList(Context context, ArrayList<listview_data> data, String section) {
        this.context = context;
        this.data = data;
        this.section = section;
    }

    /** Shows the rows of the search filter (or the full list again). */
    public void makeFilter(ArrayList<listview_data> list) {
        // While a filtered list is shown, drags reorder that list, and onDragSave stores only the
        // titles it holds.
        data = list;
        notifyDataSetChanged();
    }

    @Override
    public void onDragSave() {
        // Titles are saved, not positions, in the order the list has after the drag.
        ArrayList<String> names = new ArrayList<>();
        for (listview_data item : data) {
            names.add(item.getName());
        }
        OrderStorage.INSTANCE.saveOrder(context, section, names);
    }

    @Override
    public void notifyMoved(int fromPosition, int toPosition) {
        // Removing and then inserting at toPosition moves a single item. For example, moving from
        // 0 to 2 turns [A,B,C,D] into [B,C,A,D], which matches what notifyItemMoved animates.
        data.add(toPosition, data.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_image);
            title = view.findViewById(R.id.item_text);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.report_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        listview_data item = data.get(position);
        holder.icon.setImageResource(item.getPhoto());
        holder.title.setText(item.getName());
        // The position is read when the tap happens, so a row that has been dragged since binding
        // opens its current title.
        holder.itemView.setOnClickListener(v -> open(data.get(holder.getBindingAdapterPosition()).getName()));
    }

    private void open(String title) {
        // Stays null when the title matches none of the three strings, so the tap does nothing.
        Class<?> screen = null;
        // Two titles are compared against commonutils strings and the scan-pay title against this
        // module's own R.
        if (title.equals(context.getString(com.example.commonutils.R.string.lbl_memberledger))) {
            screen = MemberLedger.class;
        } else if (title.equals(context.getString(com.example.commonutils.R.string.trnreport))) {
            screen = ReportActivity.class;
        } else if (title.equals(context.getString(R.string.scanpayreport))) {
            screen = ScanPayReport.class;
        }
        if (screen != null) {
            context.startActivity(new Intent(context, screen));
            ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
