package com.solritra.dmrcmnmoneytransfer;

/**
 * Send Transfer Click Listener.
 *
 * <p>Sends the transfer request with the parent listener's values.</p>
 */
public final class SendTransferClickListener implements ClickListener {
    public final TransferConfirmListener parent;

    public SendTransferClickListener(TransferConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick() {
        // Sends the transfer with the amount and type held by the parent listener, read at the
        // moment of the click.
        DMRCMNBMTSend.sendTransaction(parent.sendPage, parent.amount, parent.transferType, "", 0);
    }
}
