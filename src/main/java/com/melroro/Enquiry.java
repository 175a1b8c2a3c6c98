package com.melroro;

import android.os.Bundle;

/** The enquiry screen that the login screen opens. */
public class Enquiry extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen(savedInstanceState, getString(com.example.commonutils.R.string.enquiry));
    }
}
