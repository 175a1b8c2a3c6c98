package com.solritra.dmrcmnmoneytransfer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

/** Starts the face capture app with the face PID options; the PID comes back under "response". */
public final class FaceCaptureClickListener implements View.OnClickListener {
    public final DMRCMNBMTSend send;

    public FaceCaptureClickListener(DMRCMNBMTSend send) {
        this.send = send;
    }

    @Override
    public void onClick(View v) {
        try {
            send.startActivityForResult(new Intent("in.gov.uidai.rdservice.face.CAPTURE").putExtra("request", send.buildPidOptions()),
                    send.faceCaptureCode);
        } catch (ActivityNotFoundException e) {
            DMRCMNBasePage.showErrorMessage(send, "Device not found");
        }
    }
}
