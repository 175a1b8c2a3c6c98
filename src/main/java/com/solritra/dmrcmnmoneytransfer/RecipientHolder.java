package com.solritra.dmrcmnmoneytransfer;

/** Holds the add screen for ToastResponseListener. */
public final class RecipientHolder {
    public final DMRCMNAddRecipient recipientPage;

    public RecipientHolder(DMRCMNAddRecipient page) {
        this.recipientPage = page;
    }
}
