/*
 * Spinner listener that stores the chosen gateway's position and its API gateway name in static
 * fields of DMRCMNBMTSend, so the choice is shared by everything that reads them.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.view.View;
import android.widget.AdapterView;

import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNBankGatewayGeSe;

/** The chosen bank gateway becomes BNKPP of the following requests. */
public final class BankSelectListener implements AdapterView.OnItemSelectedListener {
    public final DMRCMNBMTSend send;

    public BankSelectListener(DMRCMNBMTSend send) {
        this.send = send;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position must index bankGatewayList in the same order the spinner shows, or the stored
        // code belongs to another gateway.
        DMRCMNBMTSend.selectedBankIndex = position;
        DMRCMNBMTSend.bankCode = ((DMRCMNBankGatewayGeSe) send.bankGatewayList.get(position)).getAPIGatewayName();
    }

    /**
     * Leaves the previous choice in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
