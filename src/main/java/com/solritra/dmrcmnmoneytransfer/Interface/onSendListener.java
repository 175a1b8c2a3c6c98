package com.solritra.dmrcmnmoneytransfer.Interface;

import java.util.ArrayList;

/** Row actions of the beneficiary list, handled by the send screen. */
public interface onSendListener {
    void verifyRecepient(ArrayList list);

    void selectRecepient(int position);

    void deleteRecepient(String recipientNo, int otpRequired, String otp, ArrayList list);
}
