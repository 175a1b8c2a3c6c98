package com.solritra.rpamoneytransfer.Interface;

import com.solritra.rpamoneytransfer.Beans.RPARecepierpaetailGeSe;

import java.util.ArrayList;

/** What the recipient list hands back to the send screen. */
public interface onSendListener {
    void selectRecepient(int pos);

    void verifyRecepient(ArrayList<RPARecepierpaetailGeSe> arrayList);

    void deleteRecepient(String recpNo, int isOTPRequired, String sOTP, ArrayList<RPARecepierpaetailGeSe> arrayList);
}
