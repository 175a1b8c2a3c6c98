/*
 * Shows the money-transfer home menu and routes each of its three tiles to its own screen: send,
 * report or refund. onCreate does all the wiring once. It installs the crash handler if needed,
 * stores the incoming title in the shared Constants.title, sets up the back arrow, then attaches
 * one click listener per tile. Every listener, the back arrow included, first asks
 * SafeClickListener.checkValidation() and does nothing when that returns false.
 */
package com.melroro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvalia.Constants;
import com.example.commonutils.SafeClickListener;
import com.solritra.rpamoneytransfer.RPAMTRefund;
import com.solritra.rpamoneytransfer.RPAMTReport;
import com.solritra.rpamoneytransfer.RPAMTSend;
import com.melroro.CrashingReport.ExceptionHandler;

public class RPAMoneyTransferHome extends BaseActivity {
    LinearLayout llsendmoney, llrefund, llreport;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpa_mt_home);
        initBackPress(RPAMoneyTransferHome.this, null);
        // ExceptionHandler is installed only when the current default handler is not already one,
        // so reopening this screen keeps the first installed instance instead of replacing it.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(RPAMoneyTransferHome.this));
        }
        // Overwrites the process-wide Constants.title; getStringExtra gives null when the
        // launching intent carried no "title" extra.
        Constants.title = getIntent().getStringExtra("title");
        ImageView img_back = findViewById(R.id.back);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SafeClickListener.checkValidation())
                    return;
                // Going through the dispatcher rather than calling finish() lets any registered
                // back callbacks handle the tap as they would a system back press.
                getOnBackPressedDispatcher().onBackPressed();

            }
        });
        Updatetollfrg(getResources().getString(R.string.rpa_mtrans));
        llreport = findViewById(R.id.ll_reports);
        llrefund = findViewById(R.id.ll_refund);
        llsendmoney = findViewById(R.id.ll_send);
        llsendmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SafeClickListener.checkValidation()) return;
                Intent intent = new Intent(RPAMoneyTransferHome.this, RPAMTSend.class);
                startActivity(intent);
                // The slide animation must follow startActivity directly to apply to this
                // transition; the report and refund tiles use the same pair.
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

            }
        });
        llreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SafeClickListener.checkValidation()) return;
                Intent intent = new Intent(RPAMoneyTransferHome.this, RPAMTReport.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

            }
        });
        llrefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SafeClickListener.checkValidation()) return;
                Intent intent = new Intent(RPAMoneyTransferHome.this, RPAMTRefund.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

            }
        });



    }
}
