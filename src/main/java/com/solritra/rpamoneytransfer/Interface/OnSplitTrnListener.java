package com.solritra.rpamoneytransfer.Interface;

/** The split-transfer rows' actions: ask for a part's OTP, send a part, all parts handled. */
public interface OnSplitTrnListener {
    void senotprequest(int pos);

    void transactionrequest(int pos, String otp);

    void onDone();
}
