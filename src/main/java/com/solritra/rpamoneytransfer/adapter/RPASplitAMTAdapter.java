/*
 * Lists the parts of a split transfer, each with its amount and charge, where only the row at
 * index is active. The active row offers Send OTP until its item's OTP flag is set, then an OTP
 * field and Transfer button. Clicks go to an OnSplitTrnListener with the row position and, for a
 * transfer, the entered OTP. The owner moves forward by calling refreshdata with a new index and
 * list. Once that index equals the list size, refreshdata calls onDone and then rebinds every row.
 */
package com.solritra.rpamoneytransfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.solritra.rpamoneytransfer.Beans.RPASplitGeSe;
import com.solritra.rpamoneytransfer.Interface.OnSplitTrnListener;
import com.solritra.rpamoneytransfer.R;

import java.util.ArrayList;

public class RPASplitAMTAdapter extends RecyclerView.Adapter<RPASplitAMTAdapter.MyViewHolder> {

    private ArrayList<RPASplitGeSe> splitArray;
    private int resourceLay;
    /**
     * Position of the one active row. Every other row hides its send and transfer controls and, if
     * transferred, shows its message.
     */
    public int index=0;
    private Context context;
    public OnSplitTrnListener onSplitTrnListener;
    BasePage basePage=new BasePage();
    /**
     * res is the row layout inflated for every item; index sets which row starts active.
     */
    public RPASplitAMTAdapter(Context context,ArrayList<RPASplitGeSe> splitArray, int res, int index) {
        this.splitArray = splitArray;
        this.context=context;
        this.index=index;
        this.resourceLay=res;


    }
    public void refreshdata(int index,ArrayList<RPASplitGeSe> splitArray){
        this.index=index;
        this.splitArray=splitArray;
        // An index equal to the size means every part has been handled. For example, with 3 parts,
        // index 3 triggers onDone before the redraw. The listener must already be set.
        if(index==splitArray.size()){
            onSplitTrnListener.onDone();
        }
        // A full rebind is needed because moving index changes the visibility of both the old and
        // the new active row.
        notifyDataSetChanged();

    }
    public void setonSplitTrnListener(OnSplitTrnListener onSplitTrnListener) {
        this.onSplitTrnListener = onSplitTrnListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(resourceLay,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The holder's adapter position is what bindData compares with index to decide if this row
        // is active.
        holder.bindData(splitArray.get(position),holder.getAdapterPosition(),index);
        holder.btnsendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time; the listener decides how an OTP is
                // sent for that part.
                onSplitTrnListener.senotprequest(position);
            }
        });
        holder.btntransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp=holder.edtotp.getText().toString();
                // An empty OTP only shows a toast and the listener is not called.
                if (otp.isEmpty()){
                    BasePage.toastValidationMessage(context,context.getResources().getString(R.string.msg_otp),com.example.commonutils.R.drawable.error);
                }else {
                    // The field is cleared before the OTP is handed on, so the code does not stay
                    // visible when the row is rebound.
                    holder.edtotp.getText().clear();
                    onSplitTrnListener.transactionrequest(position,otp);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return splitArray.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView txtamount,txtcharge;
        EditText edtotp;
        Button btnsendotp,btntransfer;
        LinearLayout transferlayout,llOTPView;
        TextView txtmsg;

        MyViewHolder(View itemView) {
            super(itemView);
            txtamount=itemView.findViewById(R.id.txt_amt);
            txtcharge=itemView.findViewById(R.id.txt_charge);
            edtotp=itemView.findViewById(R.id.edt_otp);
            btnsendotp=itemView.findViewById(R.id.btn_sendotp);
            btntransfer=itemView.findViewById(R.id.btn_transfer);
            transferlayout=itemView.findViewById(R.id.transfer_layout);
            llOTPView=itemView.findViewById(R.id.ll_otp_view);
            txtmsg=itemView.findViewById(R.id.txt_msg);
        }

        public void bindData(RPASplitGeSe rpaSplitGeSe, int i,int Index){

            txtamount.setText(""+rpaSplitGeSe.getAmount());
            txtcharge.setText(""+rpaSplitGeSe.getCharge());
            // Reset to visible on every bind because a transferred row hides it, and recycled
            // holders would otherwise keep it hidden.
            llOTPView.setVisibility(View.VISIBLE);
            // In the active row, the OTP flag chooses between the Send OTP button and the
            // OTP-and-transfer layout, and any message is hidden.
            if(Index==i){
                if(rpaSplitGeSe.isIsotpsend()){
                    btnsendotp.setVisibility(View.GONE);
                    transferlayout.setVisibility(View.VISIBLE);
                }else {
                    transferlayout.setVisibility(View.GONE);
                    btnsendotp.setVisibility(View.VISIBLE);
                }
                txtmsg.setVisibility(View.GONE);
            }else {
                // Inactive rows that were transferred replace the OTP area with their stored
                // message. Others show neither, and all inactive rows hide both controls.
                if(rpaSplitGeSe.isIstransfer()){
                    txtmsg.setVisibility(View.VISIBLE);
                    llOTPView.setVisibility(View.GONE);
                    txtmsg.setText(""+rpaSplitGeSe.getMsg());
                }else {
                    txtmsg.setVisibility(View.GONE);
                }
                btnsendotp.setVisibility(View.GONE);
                transferlayout.setVisibility(View.GONE);

            }
        }
    }
}
