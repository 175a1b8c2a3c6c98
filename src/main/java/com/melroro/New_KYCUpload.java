/*
 * Uses the literal title KYC Upload and lists the starting intent's extras beneath the header.
 */
package com.melroro;

import android.os.Bundle;

/** Opened from the profile tab. */
public class New_KYCUpload extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen(savedInstanceState, "KYC Upload");
    }
}
