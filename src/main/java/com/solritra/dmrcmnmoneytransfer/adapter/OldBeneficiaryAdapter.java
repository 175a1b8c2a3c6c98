/*
 * Lists previously used recipients, one row each, showing bank, mobile number, account number,
 * name, IFSC code, last transaction date and API status. Each row's add button passes that
 * recipient's bank, mobile, account number, name and IFSC to AddBeneficiaryInf.bankdetails, so the
 * listener can fill in the add-beneficiary form. The list is held by reference, so later changes
 * to it are shown once the adapter is notified.
 */
package com.solritra.dmrcmnmoneytransfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNPOLDRecepientDetailGeSe;
import com.solritra.dmrcmnmoneytransfer.Interface.AddBeneficiaryInf;
import com.solritra.dmrcmnmoneytransfer.R;

import java.util.List;

public class OldBeneficiaryAdapter extends RecyclerView.Adapter<OldBeneficiaryAdapter.MyViewHolder> {

    private List<DMRCMNPOLDRecepientDetailGeSe> beneficiaryArray;
    private Context context;
    private int resourceLay;
    /**
     * Receives the selected recipient's details when a row's add button is clicked.
     */
    private AddBeneficiaryInf addBeneficiaryListener;

    public OldBeneficiaryAdapter(Context context, List<DMRCMNPOLDRecepientDetailGeSe> beneficiaryArray, int resourceLay
     , AddBeneficiaryInf addBeneficiaryListener) {
        this.beneficiaryArray = beneficiaryArray;
        this.context = context;
        this.resourceLay = resourceLay;
        this.addBeneficiaryListener = addBeneficiaryListener;
    }

    @Override
    public int getItemCount() {
        return beneficiaryArray.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The item is read at the holder's adapter position, and the click handler keeps this same
        // object, so it sends the details shown in the row.
        final DMRCMNPOLDRecepientDetailGeSe beneficiary = beneficiaryArray.get(holder.getAdapterPosition());
        holder.txtBankName.setText(beneficiary.getRecepientBank());
        holder.txtBeneficiaryNo.setText(beneficiary.getRecepientMob());
        holder.txtAccountNo.setText(beneficiary.getRecepientAcNo());
        holder.txtBeneficiaryName.setText(beneficiary.getRecepientName());
        holder.txtIFSCCode.setText(beneficiary.getRecepientIFSC());
        // Fills the last-transaction-date view; this value and the API status are shown but not
        // passed on when adding.
        holder.txtltd.setText(beneficiary.getLsttrndate());
        holder.txtVerified.setText(beneficiary.getAPIStatus());
        holder.btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the five form values go to the listener, in the order bank, mobile,
                // account, name, IFSC.
                addBeneficiaryListener.bankdetails(beneficiary.getRecepientBank(),beneficiary.getRecepientMob(),
                        beneficiary.getRecepientAcNo(),beneficiary.getRecepientName(),beneficiary.getRecepientIFSC());

            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(resourceLay, parent, false);

        return new MyViewHolder(view);

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each view is looked up once when the holder is created and reused on every bind.
         */
        TextView txtBankName, txtBeneficiaryNo, txtAccountNo, txtBeneficiaryName, txtIFSCCode, txtltd,txtVerified;
        Button btnadd;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtBankName = itemView.findViewById(R.id.txtBankName);
            txtAccountNo = itemView.findViewById(R.id.txtAccNo);
            txtBeneficiaryName = itemView.findViewById(R.id.txtBeneficiaryName);
            txtBeneficiaryNo = itemView.findViewById(R.id.txtBeneficiaryNo);
            txtIFSCCode = itemView.findViewById(R.id.txtIFSCCode);
            txtVerified = itemView.findViewById(R.id.txtVerified);
            // The last transaction date view has the layout id txtlasttrndate.
            txtltd = itemView.findViewById(R.id.txtlasttrndate);
            btnadd = itemView.findViewById(R.id.btnadd);

        }
    }

}
