/*
 * Builds and drives the split-transfer dialog. show cuts the total into pieces in the send
 * screen's splitAmountList, resets the split counters and opens a non-cancelable dialog whose rows
 * report back through this listener. Each row first asks for its charge and OTP, then sends its
 * transfer with the typed OTP, and onDone relabels the dialog's close button.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNSplitGeSe;
import com.solritra.dmrcmnmoneytransfer.Interface.OnSplitTrnListener;
import com.solritra.dmrcmnmoneytransfer.adapter.DMRCMNSplitAMTAdapter;

/** The split-transfer dialog: one row per piece, each with its own charge/OTP request and transfer. */
public final class SplitTrnListener implements OnSplitTrnListener {
    public final DMRCMNBMTSend send;
    public final String amount;
    public final int mode;
    /**
     * The dialog's close button, kept so onDone can change its label.
     */
    public final Button closeButton;

    SplitTrnListener(DMRCMNBMTSend send, String amount, int mode, Button closeButton) {
        this.send = send;
        this.amount = amount;
        this.mode = mode;
        this.closeButton = closeButton;
    }

    /** Pieces of at most max, the remainder last. */
    static void show(DMRCMNBMTSend send, double value, double max, int mode) {
        send.splitAmountList.clear();
        // Subtracts max until nothing is left: a value of 12000 with max 5000 gives pieces 5000.0,
        // 5000.0 and 2000.0; a value of zero or less gives no rows.
        for (double left = value; left > 0; left -= max) {
            DMRCMNSplitGeSe piece = new DMRCMNSplitGeSe();
            piece.setAmount(String.valueOf(Math.min(left, max)));
            send.splitAmountList.add(piece);
        }
        // Counters are reset before the dialog opens, so a new split does not carry on an earlier
        // one's progress.
        send.splitDoneCount = 0;
        send.batchNumber = "0";
        Dialog dialog = new Dialog(send);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dmrcmn_split_trnconf_dialog);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.text_name)).setText(send.selectedRecipient.getRecepientName());
        ((TextView) dialog.findViewById(R.id.txt_mobileno)).setText(send.selectedRecipient.getRecepientMob());
        ((TextView) dialog.findViewById(R.id.txt_bank)).setText(send.selectedRecipient.getRecepientBank());
        ((TextView) dialog.findViewById(R.id.txt_accno)).setText(send.selectedRecipient.getRecepientAcNo());
        ((TextView) dialog.findViewById(R.id.txt_mode)).setText(mode == 1 ? "IMPS" : "NEFT");
        Button close = dialog.findViewById(R.id.btn_cancel);
        // The dialog is not cancelable, so this button is the only shown way to close it.
        close.setOnClickListener(v -> dialog.dismiss());
        RecyclerView list = dialog.findViewById(R.id.rvlist_sendotp);
        list.setLayoutManager(new LinearLayoutManager(send));
        send.splitAdapter = new DMRCMNSplitAMTAdapter(send, send.splitAmountList, R.layout.dmrcmn_split_row, 0);
        send.splitAdapter.setonSplitTrnListener(new SplitTrnListener(send, String.valueOf(value), mode, close));
        list.setAdapter(send.splitAdapter);
        dialog.show();
    }

    @Override
    public void senotprequest(int position) {
        // Asks for the charge of this row's own piece; SplitOtpListener receives the row position.
        DMRCMNRequest.post(send, "DMRGTC", SendConfirmListener.chargeFields(send, send.splitAmountList.get(position).getAmount(), mode),
                "DMRCMN_GetTransactionCharge", new SplitOtpListener(send, 0, position));
    }

    @Override
    public void transactionrequest(int position, String otp) {
        // Uses the amount and mode fixed when the dialog was built, together with this row's OTP
        // and position.
        DMRCMNBMTSend.sendTransferRequest(send, amount, mode, otp, position);
    }

    @Override
    public void onDone() {
        closeButton.setText("Done");
    }
}
