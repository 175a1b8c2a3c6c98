package com.solritra.dmrcmnmoneytransfer;

/**
 * Confirm Click Listener.
 *
 * <p>Triggers registration dialog on confirmation action.</p>
 */
public final class ConfirmClickListener implements ClickListener {
    public final SenderLookupListener parent;

    public ConfirmClickListener(SenderLookupListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick() {
        // Opens registration with the mobile number that the sender lookup was started with.
        parent.send.showRegistrationDialog(parent.mobile);
    }
}
