// Stand-in for the NovityPay SDK's screen (an outside service that cannot be had here): shows what it was handed and
// returns on back with no result.
package com.novitypayrecharge;

import android.os.Bundle;

import com.melroro.BaseActivity;

public class NPHomePage extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen(savedInstanceState, "NovityPay");
    }
}
