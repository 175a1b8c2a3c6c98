/*
 * Maps the selected label to its type id through kycTypeIds and switches the capture views. Any
 * type other than "3" or "2" hides both groups.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.view.View;
import android.widget.AdapterView;

/** KYC type of the eKYC dialog: fingerprint shows the device choice and finger capture, face the face capture. */
public final class KycStatusSelectListener implements AdapterView.OnItemSelectedListener {
    public final DMRCMNBMTSend send;

    public KycStatusSelectListener(DMRCMNBMTSend send) {
        this.send = send;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String type = (String) send.kycTypeIds.get(parent.getItemAtPosition(position));
        // Type "3" shows the finger layout, the service spinner and its label together. Type "2"
        // hides those three and shows the face layout.
        int finger = "3".equals(type) ? View.VISIBLE : View.GONE;
        send.fingerCaptureLayout.setVisibility(finger);
        send.kycServiceSpinner.setVisibility(finger);
        send.kycServiceView.setVisibility(finger);
        send.faceCaptureLayout.setVisibility("2".equals(type) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
