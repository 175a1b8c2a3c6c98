package com.solritra.dmrcmnmoneytransfer.Interface;

/** Actions of the split-transfer rows. */
public interface OnSplitTrnListener {
    void senotprequest(int position);

    void transactionrequest(int position, String otp);

    void onDone();
}
