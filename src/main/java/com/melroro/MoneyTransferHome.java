/*
 * Opens the money transfer menu, whose three tiles start the send, refund and report screens. The
 * "SPTP" and "title" extras are copied into static Constants fields and stay there after this
 * screen closes. A missing or empty SPTP shows a toast and closes the screen before any view is
 * wired. A missing title falls back to the mtransfer string for the toolbar.
 */
package com.melroro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norvalia.Constants;
import com.example.commonutils.SafeClickListener;
import com.solritra.dmrcmnmoneytransfer.DMRCMNBMTRefund;
import com.solritra.dmrcmnmoneytransfer.DMRCMNBMTSend;
import com.solritra.dmrcmnmoneytransfer.DMRCMNMTReport;

public class MoneyTransferHome extends BaseActivity {
    LinearLayout llreport, llrefund, llsendmoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fio_mt_home);

        // Both values are overwritten on every creation, even with null when the extra is absent.
        Constants.SPTP = getIntent().getStringExtra("SPTP");
        Constants.title = getIntent().getStringExtra("title");
        if(Constants.SPTP == null || Constants.SPTP.isEmpty()){
            Toast.makeText(this, "Invalid SPTP Value", Toast.LENGTH_SHORT).show();
            // finish() does not end onCreate, so the else branch is what keeps the rest of the
            // setup from running.
            finish();
        } else {

            ImageView imgBack = findViewById(com.norvalia.R.id.back);

            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SafeClickListener.checkValidation()) {
                        return;
                    }

                    // Unlike the other screens, the back arrow here calls finish() directly
                    // instead of going through the back dispatcher.
                    finish();
                }
            });


            if(Constants.title == null || Constants.title.isEmpty()){
                // The fallback title is written back into Constants.title as well, not only shown
                // in the toolbar.
                Constants.title  = getResources().getString(com.example.commonutils.R.string.mtransfer);
            }
            Updatetollfrg(Constants.title);
            llreport = findViewById(R.id.ll_reports);
            llrefund = findViewById(R.id.ll_refund);
            llsendmoney = findViewById(R.id.ll_send);

            llsendmoney.setOnClickListener(view -> startActivity(new Intent(MoneyTransferHome.this, DMRCMNBMTSend.class)));
            llrefund.setOnClickListener(view -> startActivity(new Intent(MoneyTransferHome.this, DMRCMNBMTRefund.class)));
            llreport.setOnClickListener(view -> startActivity(new Intent(MoneyTransferHome.this, DMRCMNMTReport.class)));
        }
    }

}
