package com.solritra.dmrcmnmoneytransfer;

/**
 * Resend Click Listener.
 *
 * <p>Repeats the transfer request with the parent listener's values.</p>
 */
public final class ResendClickListener implements ClickListener {
    public final TransferConfirmListener parent;

    public ResendClickListener(TransferConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick() {
        // Sends the transfer again with the amount and type held by the parent listener, read at
        // the moment of the click.
        DMRCMNBMTSend.sendTransaction(parent.sendPage, parent.amount, parent.transferType, "", 0);
    }
}
