/*
 * Shows the one-time registration layout, sets the title through Updatetollfrg, and makes the back
 * icon trigger the same back dispatch as the system back button.
 */
package com.melroro

import android.os.Bundle
import android.widget.ImageView

class OneTimeRegistration_Activity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.onetime_registration)
        initBackPress(this, null)
        findViewById<ImageView>(com.norvalia.R.id.back).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        Updatetollfrg("Onetime Registration");

    }

}
