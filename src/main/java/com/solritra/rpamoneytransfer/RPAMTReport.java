package com.solritra.rpamoneytransfer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.solritra.rpamoneytransfer.RPAMTCardsClass.CardItem;
import com.solritra.rpamoneytransfer.adapter.RPAMTReportAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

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
        BasePage.showProgressDialog(this);
        AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(BasePage.soapRequestdata(request, "RPA_TransactionReport").getBytes())
                .setTag("RPA_TransactionReport")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        BasePage.closeProgressDialog();
                        try {
                            JSONObject resp = BasePage.getMRRESP(response);
                            if (resp.getInt("STCODE") != 0) {
                                showErrorDialog(RPAMTReport.this, resp.getString("STMSG"));
                                return;
                            }
                            JSONArray rows = resp.getJSONArray("STMSG");
                            ArrayList<CardItem> cards = new ArrayList<>();
                            for (int i = 0; i < rows.length(); i++) {
                                cards.add(new CardItem(rows.getJSONObject(i)));
                            }
                            findViewById(R.id.nofound).setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
                            list.setAdapter(new RPAMTReportAdapter(RPAMTReport.this, cards));
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorDialog(RPAMTReport.this, getString(com.example.commonutils.R.string.common_error));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        BasePage.closeProgressDialog();
                        showErrorDialog(RPAMTReport.this, getString(com.example.commonutils.R.string.common_error));
                    }
                });
    }
}
