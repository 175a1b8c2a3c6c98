package com.solritra.dmrcmnmoneytransfer;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull to refresh: loads the sender and the beneficiaries again. */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DMRCMNBMTSend send;

    public RefreshListener(DMRCMNBMTSend send) {
        this.send = send;
    }

    @Override
    public void onRefresh() {
        send.swipeRefresh.setRefreshing(false);
        // the lookup appends to the list
        DMRCMNBMTSend.recipientList.clear();
        DMRCMNBMTSend.loginCustomer(send, send.senderMobField.getText().toString());
    }
}
