/*
 * Binds home-grid tiles, each an icon and a name taken from listview_data, and routes a tap by
 * comparing the tile's name with string resources. Three of the matching names open MemberList,
 * TopupRequestList or AEPSSettlement straight away through open, which starts the activity with a
 * slide-in transition. The outstanding tile first runs AsynctaskMemberOutstanding and opens
 * MemberOutstanding only when ResponseString reports status "0". A name that matches none of the
 * four strings does nothing.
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

import com.example.commonutils.R;
import com.melroro.AEPSSettlement;
import com.melroro.Beans.listview_data;
import com.melroro.MemberList;
import com.melroro.MemberOutstanding;
import com.melroro.TopupRequestList;
import com.norvalia.AsyncLib.AsynctaskMemberOutstanding;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;

import java.util.ArrayList;

/** The home grids of members below the retailer level: icon and title; a tap opens the screen of that title. */
public class AdapterHomeIcon extends RecyclerView.Adapter<AdapterHomeIcon.ViewHolder> {
    /**
     * Must be an Activity, because open casts it to set the transition; it also resolves the
     * strings that taps are compared against.
     */
    private final Context context;
    private final ArrayList<listview_data> data;

    public AdapterHomeIcon(Context context, ArrayList<listview_data> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(com.melroro.R.layout.gridview_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        listview_data item = data.get(position);
        holder.txtTitle.setText(item.getName());
        holder.imgIcon.setImageResource(item.getPhoto());
        // The position is read when the tap happens, not when the row is bound, so a tile that has
        // moved since binding still opens its current entry.
        holder.itemView.setOnClickListener(v -> {
            String title = data.get(holder.getBindingAdapterPosition()).getName();
            if (title.equals(context.getString(R.string.lbl_memberlst))) {
                open(MemberList.class);
            } else if (title.equals(context.getString(R.string.moutstanding))) {
                // The tile's position is passed on to the fetch.
                memberOutstanding(holder.getBindingAdapterPosition());
            } else if (title.equals(context.getString(R.string.topuprequestlist))) {
                open(TopupRequestList.class);
            } else if (title.equals(context.getString(R.string.aeps_settelment))) {
                open(AEPSSettlement.class);
            }
        });
    }

    /**
     * Each screen opened from this grid uses the same pull-in-right and push-out-left animation
     * pair.
     */
    private void open(Class<?> screen) {
        context.startActivity(new Intent(context, screen));
        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    /** MemberOutstanding shows what AsynctaskMemberOutstanding fetched, so it opens once the fetch succeeds. */
    private void memberOutstanding(int position) {
        // Without a connection, only an error toast appears and no request is sent.
        if (!BasePage.isInternetConnected(context)) {
            BasePage.toastValidationMessage(context, context.getString(R.string.checkinternet), R.drawable.error);
            return;
        }
        // The list handed to the callback is not used. Success is judged by the status code that
        // ResponseString holds once the reply arrives: "0" opens the screen, and any other code
        // toasts ResponseString's message.
        new AsynctaskMemberOutstanding(context, list -> {
            if (ResponseString.getStcode().equals("0")) {
                open(MemberOutstanding.class);
            } else {
                BasePage.toastValidationMessage(context, ResponseString.getStmsg(), R.drawable.error);
            }
        }, "", position, "MEMBERID", "MEMBERCODE", "FIRMNAME", "REFILL", "RECEIVED", "DEBIT", "OUTSTANDING").onPreExecute("GetMemberOutstanding");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTitle;
        final ImageView imgIcon;

        ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(com.melroro.R.id.item_text);
            imgIcon = itemView.findViewById(com.melroro.R.id.item_image);
        }
    }
}
