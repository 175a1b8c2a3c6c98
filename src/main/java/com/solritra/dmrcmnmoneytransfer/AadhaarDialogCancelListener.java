/*
 * Click listener that dismisses the BottomSheetDialog it was built with, whichever view was
 * clicked.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Closes the Aadhaar/PAN sheet. */
public final class AadhaarDialogCancelListener implements View.OnClickListener {
    public final BottomSheetDialog sheet;

    public AadhaarDialogCancelListener(BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
    }
}
