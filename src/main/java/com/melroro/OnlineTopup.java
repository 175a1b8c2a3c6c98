/*
 * Shows the rzrpay title and the caller's extras; the screen does nothing else.
 */
package com.melroro;

import android.os.Bundle;

public class OnlineTopup extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen(savedInstanceState, getString(com.example.commonutils.R.string.rzrpay));
    }
}
