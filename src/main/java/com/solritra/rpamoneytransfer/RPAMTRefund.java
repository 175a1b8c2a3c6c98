/*
 * Shows BaseActivity's plain screen under the refund title string when created, and does nothing
 * else.
 */
package com.solritra.rpamoneytransfer;

import android.os.Bundle;

import com.melroro.BaseActivity;

/** The refund screen that RPAMoneyTransferHome opens. */
public class RPAMTRefund extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen(savedInstanceState, getString(R.string.rpa_refund));
    }
}
