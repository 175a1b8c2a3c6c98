/*
 * Sets a fixed Edit Profile title, not a string resource, and lists any extras it got.
 */
package com.melroro;

import android.os.Bundle;

/** Opened from the profile tab. */
public class EditProfile extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen(savedInstanceState, "Edit Profile");
    }
}
