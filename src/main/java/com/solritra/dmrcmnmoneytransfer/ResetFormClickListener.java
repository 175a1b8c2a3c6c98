package com.solritra.dmrcmnmoneytransfer;

import android.view.View;

/**
 * OnClickListener that clears the selected recipient, empties the amount,
 * SMS PIN, recipient name and account number fields, selects IMPS and
 * dismisses the dialog.
 */
public final class ResetFormClickListener implements View.OnClickListener {

    public final DMRCMNBMTSend sendPage;

    public ResetFormClickListener(DMRCMNBMTSend sendPage) {
        this.sendPage = sendPage;
    }

    @Override
    public void onClick(View v) {
        // While selectedRecipient is null, a later charge response fails into the generic error
        // until a recipient is chosen again.
        sendPage.selectedRecipient = null;

        sendPage.amountField.setText("");
        sendPage.smsPinField.setText("");
        sendPage.recipientNameView.setText("");
        sendPage.recipientAccountView.setText("");
        sendPage.impsRadio.setChecked(true);
        sendPage.sendDetailDialog.dismiss();
    }
}
