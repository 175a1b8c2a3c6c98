package com.solritra.dmrcmnmoneytransfer;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click listener for the dialog's confirm button: closes the dialog and
 * opens the registration dialog.
 */
public final class DialogConfirmClickListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final ConfirmClickListener holder;

    public DialogConfirmClickListener(AlertDialog dialog, ConfirmClickListener holder) {
        this.dialog = dialog;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The confirm dialog closes first. Then the registration dialog opens with the mobile number
        // held by the SenderLookupListener behind holder.
        dialog.dismiss();
        SenderLookupListener parent = holder.parent;
        parent.send.showRegistrationDialog(parent.mobile);
    }
}
