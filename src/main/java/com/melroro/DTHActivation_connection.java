/*
 * DTH activation screen; showPlainScreen shows its header and lists each extra it received as key:
 * value.
 */
package com.melroro;

import android.os.Bundle;

public class DTHActivation_connection extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen(savedInstanceState, getString(com.example.commonutils.R.string.dth_activation));
    }
}
