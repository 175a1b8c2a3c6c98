/*
 * Shows the parts of a split money transfer as rows and makes only the row at index actionable.
 * That row shows either a send-OTP button or the OTP field and transfer button, depending on
 * whether its OTP has been sent. Other rows hide both controls and show their message once
 * transferred. Clicks go to the OnSplitTrnListener, which must be set through
 * setonSplitTrnListener before any click or refreshdata call. The listener's owner advances the
 * flow by calling refreshdata with a new index and updated data.
 */
package com.solritra.dmrcmnmoneytransfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.customView.SmartInputField;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNSplitGeSe;
import com.solritra.dmrcmnmoneytransfer.Interface.OnSplitTrnListener;
import com.solritra.dmrcmnmoneytransfer.R;

import java.util.ArrayList;

public class DMRCMNSplitAMTAdapter extends RecyclerView.Adapter<DMRCMNSplitAMTAdapter.MyViewHolder> {
    /**
     * Position of the active row; a value equal to the list size means every part is done.
     */
    public int index;
    private ArrayList<DMRCMNSplitGeSe> splitArray;
    private Context context;
    private int resourceLay;
     public OnSplitTrnListener onSplitTrnListener;
    BasePage basePage=new BasePage();


    public DMRCMNSplitAMTAdapter(Context context, ArrayList<DMRCMNSplitGeSe> splitArray, int resourceLay,int index) {
        this.splitArray = splitArray;
        this.context = context;
        this.index=index;
        this.resourceLay = resourceLay;
    }

    @Override
    public int getItemCount() {
        return splitArray.size();
    }
    /**
     * Replaces the index and data and redraws. For example, with 3 parts and index 3, onDone fires
     * before the redraw.
     */
    public void refreshdata(int index, ArrayList<DMRCMNSplitGeSe> splitdata)
    {
        this.index=index;
        this.splitArray=splitdata;
        if(index==splitdata.size())
        {
            onSplitTrnListener.onDone();
        }
        notifyDataSetChanged();
    }

    public void setonSplitTrnListener( OnSplitTrnListener onSplitTrnListener) {
        this.onSplitTrnListener = onSplitTrnListener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The holder's adapter position is compared with index to decide whether this row is the
        // active one.
        holder.bindData(splitArray.get(position),holder.getAdapterPosition(),index);
        holder.btnsendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the position captured at bind time, so the listener can tell which part
                // needs an OTP.
                onSplitTrnListener.senotprequest(position);

            }
        });
        holder.btntransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otp=holder.edtotp.getText().toString();
                // An empty OTP shows a validation toast and sends nothing.
                if(otp.isEmpty()){
                    BasePage.toastValidationMessage(context,context.getResources().getString(R.string.msg_otp), com.example.commonutils.R.drawable.error);

                    return;
                }
                // The field is cleared before the request so a recycled row does not keep an old
                // OTP.
                holder.edtotp.clear();
                onSplitTrnListener.transactionrequest(position,otp);

            }
        });
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(resourceLay, parent, false);

        return new MyViewHolder(view);

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtamount, txtcharge, txtmsg;
        SmartInputField edtotp;
        Button btnsendotp, btntransfer;
        LinearLayout transferlayout, llTrnView;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtamount = itemView.findViewById(R.id.txt_amt);
            txtcharge = itemView.findViewById(R.id.txt_charge);
            edtotp = itemView.findViewById(R.id.edt_otp);
            btnsendotp = itemView.findViewById(R.id.btn_sendotp);
            btntransfer = itemView.findViewById(R.id.btn_transfer);
            transferlayout = itemView.findViewById(R.id.transfer_layout);
            llTrnView = itemView.findViewById(R.id.ll_trn_view);
            txtmsg = itemView.findViewById(R.id.txt_msg);

        }

        /**
         * Sets every visibility on each bind because holders are reused, and a recycled row may
         * still carry another row's state.
         */
        public void bindData(DMRCMNSplitGeSe splitGeSe, int adapterPosition,int index) {
            txtamount.setText(""+splitGeSe.getAmount());
            txtcharge.setText(""+splitGeSe.getCharge());
            // Restored first because a transferred row hides this view further down.
            llTrnView.setVisibility(View.VISIBLE);
            // Active row: isIsotpsend chooses between the send-OTP button and the
            // OTP-plus-transfer layout.
            if(index==adapterPosition)
            {
                if(splitGeSe.isIsotpsend())
                {
                    btnsendotp.setVisibility(View.GONE);
                    transferlayout.setVisibility(View.VISIBLE);
                } else
                {
                    transferlayout.setVisibility(View.GONE);
                    btnsendotp.setVisibility(View.VISIBLE);
                }
                txtmsg.setVisibility(View.GONE);
            }
            else
            {
                // Transferred inactive rows replace the amount view with the part's message;
                // untransferred ones show the amounts with no message.
                if(splitGeSe.isIstransfer())
                {
                    llTrnView.setVisibility(View.GONE);
                    txtmsg.setVisibility(View.VISIBLE);
                    txtmsg.setText(""+splitGeSe.getMsg());

                }  else
                {
                    txtmsg.setVisibility(View.GONE);
                }
                // Inactive rows never show either action, so only one part can be acted on at a
                // time.
                btnsendotp.setVisibility(View.GONE);
                transferlayout.setVisibility(View.GONE);
            }
        }
    }

}
