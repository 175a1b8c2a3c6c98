package com.solritra.dmrcmnmoneytransfer;

/** OK of the registration message: loads the sender that was just registered. */
public final class RegisteredLoginClickListener implements ClickListener {
    public final RegistrationResponseListener registration;

    public RegisteredLoginClickListener(RegistrationResponseListener registration) {
        this.registration = registration;
    }

    @Override
    public final void onClick() {
        // The field gets the same value that is used for the login, so the screen matches the
        // customer being loaded.
        this.registration.holder.sendPage.senderMobField.setText(this.registration.mobile);
        DMRCMNBMTSend.loginCustomer(this.registration.holder.sendPage, this.registration.mobile);
    }
}
