package com.solritra.dmrcmnmoneytransfer;

/** Holds the add screen for RecipientListListener. */
public final class RecipientPageHolder {
    public final DMRCMNAddRecipient recipientPage;

    public RecipientPageHolder(DMRCMNAddRecipient page) {
        this.recipientPage = page;
    }
}
