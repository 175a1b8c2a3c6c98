package com.solritra.rpamoneytransfer.Interface;

import com.solritra.rpamoneytransfer.Beans.RPARecepientDetailGeSe;

import java.util.ArrayList;

/** What the recipient list hands back to the send screen. */
public interface onSendListener {
    void selectRecepient(int pos);

    void verifyRecepient(ArrayList<RPARecepientDetailGeSe> arrayList);

    void deleteRecepient(String recpNo, int isOTPRequired, String sOTP, ArrayList<RPARecepientDetailGeSe> arrayList);
}
