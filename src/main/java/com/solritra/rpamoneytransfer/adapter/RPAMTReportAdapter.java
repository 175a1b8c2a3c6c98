/*
 * Binds money-transfer report records to cards in a RecyclerView, fills each card's text fields
 * and colours the status text by its value. Each card also gets three controls. A fee toggle masks
 * or unmasks the fee. A download button, shown only for successful records, passes the record's
 * fields to RPABasePage.doWebViewPrint. A status button sends a SOAP inquiry through
 * AndroidNetworking and reports the parsed STCODE and STMSG on the button and in a dialog. The
 * adapter keeps the context and list given to its constructor and reads the list by position on
 * every bind and click.
 */
package com.solritra.rpamoneytransfer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.sRequestClass;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.crashlytics.android.Crashlytics;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.example.commonutils.R;
import com.solritra.rpamoneytransfer.RPABasePage;
import com.solritra.rpamoneytransfer.RPAMTCardsClass.CardItem;
import com.solritra.rpamoneytransfer.RPAMTSend;

import java.util.List;

import org.json.JSONObject;

public class RPAMTReportAdapter extends RecyclerView.Adapter<RPAMTReportAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held as passed in, not copied, so getItemCount and each bind see the caller's list directly.
     */
    private List<CardItem> mData;
    private float mBaseElevation;

    public RPAMTReportAdapter(Context context, List<CardItem> data) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself; passing the parent
        // still lets the layout's params resolve.
        View view = LayoutInflater.from(mContext).inflate(com.solritra.rpamoneytransfer.R.layout.rpa_card_mtreport, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CardItem item = mData.get(position);

        // Concatenating with "" turns each getter result into text whatever its type, so a null
        // shows as "null" and a number is never taken by setText(int) as a resource id.
        holder.txtTrnNo.setText("" + item.getTransactionID());
        holder.txtTrnDate.setText("" + item.getTransactionDate());
        holder.txtCustname.setText("" + item.getCustomerName());
        holder.txtSenderMob.setText("" + item.getCustomerMobileNo());
        holder.txtAmount.setText("" + item.getAmount());
        holder.txtRecname.setText("" + item.getRecipientName());
        holder.txtBankName.setText("" + item.getBankName());
        holder.txtAcNO.setText("" + item.getAccountNo());
        holder.tvTransType.setText("" + item.getChannel());
        holder.txtStatus.setText("" + item.getStatus());
        holder.txtTrnFee.setText("" + item.getTransactionFee());
        holder.txtRemark.setText("" + item.getRemarks());
        holder.txtRefNo.setText("" + item.getBankRefNo());

        // Holders are recycled, so download is hidden on every bind first and only the Success
        // branch shows it again; otherwise a reused card could keep the button from an earlier
        // successful record.
        holder.download.setVisibility(View.GONE);
        // Matching ignores case, so "success" and "SUCCESS" both take the green branch. A status
        // matching none of these branches leaves the text colour unchanged.
        if (item.getStatus().equalsIgnoreCase("PENDING")) {
            holder.txtStatus.setTextColor(Color.BLUE);
        } else if (item.getStatus().equalsIgnoreCase("Success")) {
            // Dark green, because the plain Color.GREEN is too light to read as text.
            holder.txtStatus.setTextColor(Color.rgb(0, 100, 0));
            holder.download.setVisibility(View.VISIBLE);
        } else if (item.getStatus().equalsIgnoreCase("Failed")) {
            holder.txtStatus.setTextColor(Color.RED);
        } else if (item.getStatus().equalsIgnoreCase("Hold")) {
            // A darkened yellow (204, 204, 0) so the Hold status stays readable on a light card.
            holder.txtStatus.setTextColor(Color.rgb(204, 204, 0));
        } else if (item.getStatus().equalsIgnoreCase("Refunded")) {
            holder.txtStatus.setTextColor(Color.MAGENTA);
        } else if (item.getStatus().equalsIgnoreCase("Under Queue")) {
            holder.txtStatus.setTextColor(Color.CYAN);
        } else if (item.getStatus().equalsIgnoreCase("Initiated")) {
            // An orange-red (200, 51, 2) that sets Initiated apart from Failed's pure red.
            holder.txtStatus.setTextColor(Color.rgb(200, 51, 2));
        }

        holder.tvShowFees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fee's current transformation decides the toggle. Unmasked text is masked and
                // the label offers "Show Fees"; masked text gets a null transformation, showing
                // plain digits, and the label offers "Hide Fees".
                if (!(holder.txtTrnFee.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                    holder.txtTrnFee.setTransformationMethod(new PasswordTransformationMethod());

                    holder.tvShowFees.setText("Show Fees");
                } else {
                    holder.txtTrnFee.setTransformationMethod(null);

                    holder.tvShowFees.setText("Hide Fees");
                }

                // Move the cursor to the end of the text
                holder.txtTrnFee.setSelection(holder.txtTrnFee.getText().length());
            }
        });

        // The status button is shown on every card, whatever the status.
        holder.lb_status.setVisibility(View.VISIBLE);

        holder.lb_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Connectivity is checked here as well as inside CheckTransaction. When
                    // offline, a toast is shown and cancelLoading returns the button to its idle
                    // look.
                    if (BasePage.isInternetConnected(mContext)) {
                        CheckTransaction(item.getTransactionID(), holder.lb_status);
                    } else {
                        BasePage.toastValidationMessage(mContext, mContext.getString(R.string.checkinternet), R.drawable.error);
                        holder.lb_status.cancelLoading();
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                    // Any exception from the tap is logged to Crashlytics instead of ending the
                    // app.
                    Crashlytics.logException(err);
                }
            }
        });

        // position is the index captured when this card was bound, and every getter below reads
        // mData at that index.
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RPABasePage rpaBasePage = new RPABasePage();
                // An empty batch number prints the transaction's own bank reference, ID and
                // amount. Otherwise the batch reference, batch transaction ID and batch amount go
                // into the same argument slots.
                if (mData.get(position).getBatchNo().isEmpty()) {
                    rpaBasePage.doWebViewPrint(mContext, mData.get(position).getBankRefNo(), mData.get(position).getTransactionID(), mData.get(position).getCustomerName(), mData.get(position).getCustomerMobileNo(),
                            mData.get(position).getRecipientName(), mData.get(position).getBankName(), mData.get(position).getAccountNo(), mData.get(position).getAmount(), mData.get(position).getTransactionDate(), mData.get(position).getStatus(), mData.get(position).getChannel());
                } else {
                    rpaBasePage.doWebViewPrint(mContext, mData.get(position).getBBankRefNo(), mData.get(position).getBTrnID(), mData.get(position).getCustomerName(), mData.get(position).getCustomerMobileNo(),
                            mData.get(position).getRecipientName(), mData.get(position).getBankName(), mData.get(position).getAccountNo(), mData.get(position).getBatchAmount(), mData.get(position).getTransactionDate(), mData.get(position).getStatus(), mData.get(position).getChannel());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTrnNo;
        TextView txtTrnDate;
        TextView txtSenderMob;
        TextView txtCustname;
        /**
         * The amount and fee are EditTexts; the fee toggle relies on this for setSelection.
         */
        EditText txtAmount;
        TextView txtRecname;
        TextView txtBankName;
        TextView txtAcNO;
        TextView txtStatus, tvTransType;
        EditText txtTrnFee;
        TextView txtRemark;
        TextView txtRefNo, tvShowFees;
        /**
         * Both are LoadingButtons, but only lb_status runs the loading, success and failure
         * states.
         */
        LoadingButton lb_status, download;


        public ViewHolder(View itemView) {
            super(itemView);

            txtTrnNo = itemView.findViewById(com.solritra.rpamoneytransfer.R.id.mt_trnid);
            txtTrnDate = itemView.findViewById(com.solritra.rpamoneytransfer.R.id.mt_trndate);
            txtSenderMob = itemView.findViewById(com.solritra.rpamoneytransfer.R.id.mt_sender_mobno);
            txtCustname = itemView.findViewById(com.solritra.rpamoneytransfer.R.id.mt_cust_name);
            txtRecname = itemView.findViewById(com.solritra.rpamoneytransfer.R.id.mt_rec_name);
            txtAmount = itemView.findViewById(com.solritra.rpamoneytransfer.R.id.mt_amount);
            txtBankName = itemView.findViewById(com.solritra.rpamoneytransfer.R.id.mt_bank_name);
            tvTransType = itemView.findViewById(com.solritra.rpamoneytransfer.R.id.mt_transfertype);
            txtAcNO = itemView.findViewById(com.solritra.rpamoneytransfer.R.id.mt_bank_ac_mode);
            txtStatus = itemView.findViewById(com.solritra.rpamoneytransfer.R.id.mt_status);
            txtTrnFee = itemView.findViewById(com.solritra.rpamoneytransfer.R.id.mt_trnfee);
            txtRemark = itemView.findViewById(com.solritra.rpamoneytransfer.R.id.mt_remark);
            txtRefNo = itemView.findViewById(com.solritra.rpamoneytransfer.R.id.mt_refno);
            tvShowFees = itemView.findViewById(com.solritra.rpamoneytransfer.R.id.tv_show_fees);
            lb_status = itemView.findViewById(com.solritra.rpamoneytransfer.R.id.loading_btn);
            download = itemView.findViewById(com.solritra.rpamoneytransfer.R.id.download);

        }
    }

    /**
     * Sends a SOAP inquiry for TrnNo and shows the result on lb_Status. The button spins while the
     * request is pending, then shows success or failure, and the server's STMSG appears in a
     * dialog.
     */
    private void CheckTransaction(String TrnNo, final LoadingButton lb_Status) {
        try {
            if (BasePage.isInternetConnected(mContext)) {

                // The button starts spinning before the request is built. Each path below that
                // handles a non-empty reply or a network error then calls loadingSuccessful or
                // loadingFailed.
                lb_Status.startLoading();

                // The inquiry payload carries the code "NTINQ", the transaction number and the
                // bank name held statically on RPAMTSend.
                String inquiryRequest = sRequestClass.getrpaRefundRequest("NTINQ", TrnNo, RPAMTSend.sAPIbankname);

                BasePage basePage = new BasePage();
                // Wraps the payload in a SOAP envelope for the RPA_TransactionInquiry method,
                // matching the tag set on the request below.
                String soapRequest = basePage.soapRequestdata(inquiryRequest, "RPA_TransactionInquiry");
                // Posted as a raw SOAP body to DMRService.asmx under the base URL from
                // CommonSettingGeSe. The tag lets the request be found or cancelled by name.
                AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(soapRequest.getBytes())
                        .setTag("RPA_TransactionInquiry")
                        .setPriority(Priority.HIGH)
                        .build().getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        // Only a non-empty body is parsed; an empty one takes no branch and leaves
                        // the button as it is.
                        if (!response.isEmpty()) {
                            try {
                                // The JSON sits inside the SOAP reply and is cut out from the
                                // first "{" to the last "}" inclusive. For example,
                                // <r>{"MRRESP":{"STCODE":0}}</r> yields {"MRRESP":{"STCODE":0}}.
                                // With no brace, indexOf gives -1, so substring(-1, 0) throws and
                                // the catch below shows the common error.
                                String jsonString = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                JSONObject reader = new JSONObject(jsonString);
                                JSONObject obj = reader.getJSONObject("MRRESP");
                                int rc = obj.getInt("STCODE");
                                // STCODE 0 is the success path. Any other code marks the button
                                // failed and shows the server's STMSG as an error.
                                if (rc == 0) {
                                    lb_Status.loadingSuccessful();
                                    // After 3000 ms the button returns to its idle state so the
                                    // status can be checked again; the failure paths do not reset
                                    // it.
                                    lb_Status.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            lb_Status.reset();
                                        }
                                    }, 3000L);
                                    RPABasePage rpaBasePage = new RPABasePage();
                                    rpaBasePage.showSuccessDialog(mContext, obj.getString("STMSG"));
                                } else {
                                    lb_Status.loadingFailed();
                                    RPABasePage rpaBasePage = new RPABasePage();
                                    rpaBasePage.showErrorDialog(mContext, obj.getString("STMSG"));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                lb_Status.loadingFailed();
                                RPABasePage rpaBasePage = new RPABasePage();
                                rpaBasePage.showErrorDialog(mContext, mContext.getResources().getString(R.string.common_error));

                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (anError.getErrorCode() != 0) {
                            // received error from server
                            Log.d("AppDebug", "onError errorCode : " + anError.getErrorCode());
                            Log.d("AppDebug", "onError errorBody : " + anError.getErrorBody());
                            Log.d("AppDebug", "onError errorDetail : " + anError.getErrorDetail());
                        } else {
                            // connection, parse or cancellation error
                            Log.d("AppDebug", "onError errorDetail : " + anError.getErrorDetail());
                        }
                        // Both kinds of network error end the same way: a failed button and the
                        // generic error dialog.
                        lb_Status.loadingFailed();
                        RPABasePage rpaBasePage = new RPABasePage();
                        rpaBasePage.showErrorDialog(mContext, mContext.getResources().getString(R.string.common_error));

                    }
                });

            } else {
                // Reached when connectivity is lost between the caller's check and this one. This
                // path shows a dialog rather than a toast and leaves the button's state untouched.
                RPABasePage rpaBasePage = new RPABasePage();
                rpaBasePage.showErrorDialog(mContext, mContext.getResources().getString(R.string.checkinternet));
            }
        } catch (Exception ex) {
            // Exceptions while building or sending the request are only printed.
            ex.printStackTrace();
        }
    }
}
