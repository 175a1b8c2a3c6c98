package com.solritra.dmrcmnmoneytransfer;

public final class TextSuggestionClickListener implements ClickListener {
    public final OtpRequestListener pendingAction;

    public TextSuggestionClickListener(OtpRequestListener loginAction) {
        this.pendingAction = loginAction;
    }

    @Override
    public final void onClick() {
        // The field gets the same value that is used for the login, so the screen matches the
        // customer being loaded.
        this.pendingAction.holder.sendPage.senderMobField.setText(this.pendingAction.reference);
        DMRCMNBMTSend.loginCustomer(this.pendingAction.holder.sendPage, this.pendingAction.reference);
    }
}
