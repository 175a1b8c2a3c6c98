/*
 * Shows the report screen by passing the title "Report" and the saved state to BaseActivity's
 * showPlainScreen.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.os.Bundle;

import com.melroro.BaseActivity;

/** The money-transfer report screen that MoneyTransferHome opens. */
public class DMRCMNMTReport extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen(savedInstanceState, "Report");
    }
}
