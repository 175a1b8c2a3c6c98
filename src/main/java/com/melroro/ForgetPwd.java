package com.melroro;

import android.os.Bundle;

/** The forgotten-password screen that the login screen opens. */
public class ForgetPwd extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen(savedInstanceState, getString(com.example.commonutils.R.string.forgot_password));
    }
}
