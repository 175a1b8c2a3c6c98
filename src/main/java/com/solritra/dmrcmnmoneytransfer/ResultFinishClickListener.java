/*
 * Sets RESULT_OK on the activity reached through owner.page.activity of a
 * BeneficiaryAddResponseListener and finishes that activity, in that order, when clicked.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.app.Activity;

public final class ResultFinishClickListener implements ClickListener {

    public final BeneficiaryAddResponseListener owner;

    public ResultFinishClickListener(BeneficiaryAddResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.page.activity.setResult(Activity.RESULT_OK);
        owner.page.activity.finish();
    }
}
