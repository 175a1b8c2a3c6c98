/*
 * Requests the logged-in member's RPA transaction report and lists each returned row as a card.
 * onCreate builds an NTREP XML request from the session's trimmed mobile number and SMS password
 * plus the bank code RPAMTSend holds statically, and posts it through postDmrService. The reply
 * callback turns the STMSG array into CardItems for a new RPAMTReportAdapter.
 */
package com.solritra.rpamoneytransfer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BeansLib.ResponseString;
import com.solritra.rpamoneytransfer.RPAMTCardsClass.CardItem;
import com.solritra.rpamoneytransfer.adapter.RPAMTReportAdapter;

import org.json.JSONArray;

import java.util.ArrayList;

/** The member's RPA transactions (NTREP), newest first, as report cards. */
public class RPAMTReport extends RPABasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpa_mt_report);
        ((TextView) findViewById(R.id.hometitle)).setText(R.string.rpa_report);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.rv_reports);
        list.setLayoutManager(new LinearLayoutManager(this));
        String request = "<MRREQ><REQTYPE>NTREP</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>"
                + ResponseString.getSmspwd().trim() + "</SMSPWD><BNKPP>" + RPAMTSend.sAPIbankname + "</BNKPP></MRREQ>";
        postDmrService(this, "RPA_TransactionReport", request, resp -> {
            // getJSONArray throws when STMSG is absent or not an array, so only an array reply
            // reaches the lines below. An empty array shows the nofound view over an empty list.
            JSONArray rows = resp.getJSONArray("STMSG");
            ArrayList<CardItem> cards = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                cards.add(new CardItem(rows.getJSONObject(i)));
            }
            findViewById(R.id.nofound).setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
            list.setAdapter(new RPAMTReportAdapter(RPAMTReport.this, cards));
        });
    }
}
