/*
 * On click, sets RESULT_OK on the page held by the owning RecipientListListener's holder and
 * finishes that page.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.app.Activity;

public final class ResultFinishListener implements ClickListener {

    public final RecipientListListener owner;

    public ResultFinishListener(RecipientListListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        // The result is set before finish, so the caller receives RESULT_OK.
        owner.holder.recipientPage.setResult(Activity.RESULT_OK);
        owner.holder.recipientPage.finish();
    }
}
