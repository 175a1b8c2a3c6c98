/*
 * Checks the registration form in a fixed order and stops at the first failure, which puts an
 * error on that field. Only a form that passes every check is posted as a DMRCR request. The
 * trimmed mobile number goes to RegistrationResponseListener, so the reply works with the same
 * number that was sent.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.view.View;

import com.norvalia.BeansLib.StateData;
import com.norvalia.Constants;
import com.norvalia.customView.SmartInputField;

/** Register button of the registration sheet: checks the form and registers the sender. */
public final class RegisterSubmitListener implements View.OnClickListener {
    public final DMRCMNBMTSend sendPage;

    public RegisterSubmitListener(DMRCMNBMTSend send) {
        this.sendPage = send;
    }

    @Override
    public void onClick(View v) {
        DMRCMNBMTSend s = sendPage;
        String mobile = s.regMobileField.getText().toString().trim();
        // Only the length is checked, and it must be exactly ten characters after trimming.
        if (mobile.length() != 10) {
            s.regMobileField.setError("Please enter valid mobile no.");
            return;
        }
        // The || chain stops at the first empty field, so only that field shows an error. Aadhaar
        // is required only when Constants.SPTP is "2", and the second and third address lines are
        // never required.
        if (empty(s.regFirstNameField, "Please enter first name") || empty(s.regLastNameField, "Please enter last name")
                || empty(s.regAddr1Field, "Please enter address") || empty(s.regCityField, "Please enter city")
                || (Constants.SPTP.equals("2") && empty(s.aadhaarField, "Please enter Aadhaar no."))) {
            return;
        }
        // The pincode must be exactly six characters after trimming.
        if (s.regPincodeField.getText().toString().trim().length() != 6) {
            s.regPincodeField.setError("Please enter valid pincode");
            return;
        }
        // When no states are loaded, the third address line is sent as the state. Otherwise the
        // spinner's position indexes stateList, so the spinner and the list must be in the same
        // order.
        String state = s.stateList.isEmpty() ? s.regAddr3Field.getText().toString()
                : ((StateData) s.stateList.get(s.stateSpinner.getSelectedItemPosition())).getStateName();
        // ADNO is sent even when it is empty, for example when SPTP is not "2".
        DMRCMNRequest.post(s, "DMRCR", DMRCMNRequest.field("CM", mobile) + DMRCMNRequest.field("FNAME", text(s.regFirstNameField))
                        + DMRCMNRequest.field("LNAME", text(s.regLastNameField)) + DMRCMNRequest.field("ADD1", text(s.regAddr1Field))
                        + DMRCMNRequest.field("ADD2", text(s.regAddr2Field)) + DMRCMNRequest.field("ADD3", text(s.regAddr3Field))
                        + DMRCMNRequest.field("ADNO", text(s.aadhaarField)) + DMRCMNRequest.field("PIN", text(s.regPincodeField))
                        + DMRCMNRequest.field("CITY", text(s.regCityField)) + DMRCMNRequest.field("STATE", state),
                "DMRCMN_CustomerRegistration", new RegistrationResponseListener(this, mobile));
    }

    /**
     * Returns true after flagging the field, which lets the checks above be chained with ||.
     */
    private static boolean empty(SmartInputField field, String error) {
        if (text(field).isEmpty()) {
            field.setError(error);
            return true;
        }
        return false;
    }

    private static String text(SmartInputField field) {
        return field.getText().toString().trim();
    }
}
