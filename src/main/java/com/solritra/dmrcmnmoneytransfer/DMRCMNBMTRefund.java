/*
 * Shows the refund screen by passing the title "Refund" and the saved state to BaseActivity's
 * showPlainScreen.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.os.Bundle;

import com.melroro.BaseActivity;

/** The money-transfer refund screen that MoneyTransferHome opens. */
public class DMRCMNBMTRefund extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen(savedInstanceState, "Refund");
    }
}
