/*
 * Looks up the spinner's selected item in send.rdServicePackages, keeps the package name on the
 * send screen and saves it under the RDSERVICE preference key.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

/** The chosen RD service (fingerprint device app) is the package of the capture intents, and is remembered. */
public final class RdServiceSelectListener implements AdapterView.OnItemSelectedListener {
    public final DMRCMNBMTSend send;
    public final SharedPreferences preferences;

    public RdServiceSelectListener(DMRCMNBMTSend send, SharedPreferences preferences) {
        this.send = send;
        this.preferences = preferences;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The map is keyed by the spinner item itself, so an item missing from the map gives null.
        send.rdServicePackage = (String) send.rdServicePackages.get(parent.getItemAtPosition(position));
        preferences.edit().putString("RDSERVICE", send.rdServicePackage).apply();
    }

    /**
     * When nothing is selected, the last chosen package stays in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
