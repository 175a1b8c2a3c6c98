/*
 * Shows credit-card transaction records in a RecyclerView. onCreateViewHolder inflates the row
 * layout the caller supplied, MyViewHolder looks up that row's views once, and onBindViewHolder
 * copies one record's strings into them and tints the status label by its text. The list is kept
 * by reference, so the rows change only after the caller changes the list and notifies the
 * adapter.
 */
package com.melroro.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.R;
import com.melroro.Beans.CreditcardGeSe;

import java.io.File;
import java.util.List;

/**
 * Binds each CreditcardGeSe to one row of the layout passed as resourceLay. The view ids come from
 * com.norvalia.R, so that layout must hold every id looked up in MyViewHolder. A missing id
 * leaves its field null, and the setText calls in onBindViewHolder then throw.
 */
public class AdapterCCReport extends RecyclerView.Adapter<AdapterCCReport.MyViewHolder> {

    private final List<CreditcardGeSe> serviceArray;
    private final Context context;
    private final int resourceLay;
    File tempfile;
    private final BasePage baseP = new BasePage();
    private File extBaseDir;

    /**
     * Holds the view references for one row, so a recycled row is rebound without searching its
     * view tree again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        Button imgComplaint;
        ImageView imgIcon;
        TextView txtTrnNo;
        TextView txtMobNo;
        TextView txtTrnDate;
        TextView txtAmount;
        Button imgdownload;
        TextView txtStatus;
        TextView txtoprid;
        TextView txtDiscR;
        TextView txtDiscP;
        TextView txtsername;

        /**
         * Each lookup runs once per inflated row, not once per bind; the same holder is reused for
         * many records as the user scrolls.
         */
        MyViewHolder(View view) {
            super(view);
            imgComplaint = view.findViewById(R.id.cmplnt_image);
            imgIcon = view.findViewById(R.id.opr_image);
            txtTrnNo = view.findViewById(R.id.trnNo);
            txtMobNo = view.findViewById(R.id.mobNo);
            txtTrnDate = view.findViewById(R.id.trndate);
            txtAmount = view.findViewById(R.id.trnamount);
            imgdownload = view.findViewById(R.id.downloadrecip);
            txtStatus = view.findViewById(R.id.trnstatus);
            txtoprid = view.findViewById(R.id.oprid);
            txtDiscR = view.findViewById(R.id.disc_R);
            txtDiscP = view.findViewById(R.id.disc_P);
            txtsername = view.findViewById(R.id.txtsername);

        }
    }

    public AdapterCCReport(Context context, List<CreditcardGeSe> serviceArray, int resourceLay) {

        // The list is stored, not copied, so getItemCount and onBindViewHolder always see the
        // caller's current contents.
        this.serviceArray = serviceArray;
        this.context = context;
        this.resourceLay = resourceLay;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row root's layout params be resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(resourceLay, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The record is looked up by the holder's adapter position rather than the position
        // argument, so both must refer to the same index in serviceArray.
        CreditcardGeSe rpt = serviceArray.get(holder.getAdapterPosition());
        holder.txtTrnNo.setText(rpt.gettrnno());
        holder.txtTrnDate.setText(rpt.gettrndate());
        holder.txtMobNo.setText(rpt.getmno());
        holder.txtsername.setText(rpt.getchname());
        holder.txtAmount.setText(rpt.getamount());
        // These three calls target the same view, and each replaces the text before it, so the row
        // ends up showing getbname's value.
        holder.txtoprid.setText(rpt.getbankrefno());
        holder.txtoprid.setText(rpt.getcno());
        holder.txtoprid.setText(rpt.getbname());

        holder.txtStatus.setText(rpt.getstatus());
        // Matching ignores case, so "pending" and "PENDING" both give blue. A status matching none
        // of these branches leaves the tint unchanged, so a recycled row keeps the colour of the
        // record it showed before.
        if (rpt.getstatus().equalsIgnoreCase("PENDING")) {
            ViewCompat.setBackgroundTintList(holder.txtStatus, ColorStateList.valueOf(Color.BLUE));
        } else if (rpt.getstatus().equalsIgnoreCase("Success")) {
            ViewCompat.setBackgroundTintList(holder.txtStatus, ColorStateList.valueOf(Color.GREEN));
        } else if (rpt.getstatus().equalsIgnoreCase("Failed")) {
            ViewCompat.setBackgroundTintList(holder.txtStatus, ColorStateList.valueOf(Color.RED));
        } else if (rpt.getstatus().equalsIgnoreCase("Hold")) {
            ViewCompat.setBackgroundTintList(holder.txtStatus, ColorStateList.valueOf(Color.YELLOW));
        } else if (rpt.getstatus().equalsIgnoreCase("Refunded")) {
            ViewCompat.setBackgroundTintList(holder.txtStatus, ColorStateList.valueOf(Color.MAGENTA));
        } else if (rpt.getstatus().equalsIgnoreCase("Under Queue")) {
            ViewCompat.setBackgroundTintList(holder.txtStatus, ColorStateList.valueOf(Color.CYAN));
        }
    }


    @Override
    public int getItemCount() {
        // The row count is the list size at call time; an empty list shows no rows.
        return serviceArray.size();
    }
}
