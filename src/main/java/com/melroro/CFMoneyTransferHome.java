/*
 * Sets up the money-transfer home screen: it loads the layout, wires the back arrow to normal back
 * navigation and sets the toolbar title. It installs the crash handler only when none is installed
 * yet, and looks up the report and send-money rows.
 */
package com.melroro;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.commonutils.SafeClickListener;
import com.melroro.CrashingReport.ExceptionHandler;

public class CFMoneyTransferHome extends BaseActivity {

    /**
     * These rows are only looked up here; this class attaches no click handlers to them.
     */
    LinearLayout llreport, llsendmoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.melroro.R.layout.cf_mt_home);
        initBackPress(this, null);
        // The instanceof check means a handler already installed by an earlier screen is kept, not
        // wrapped or replaced.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }

        ImageView back = findViewById(com.norvalia.R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SafeClickListener.checkValidation())
                    return;
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
        Updatetollfrg(getResources().getString(com.example.commonutils.R.string.mtransfer3));
        llreport = findViewById(com.melroro.R.id.llreport);
        llsendmoney = findViewById(com.melroro.R.id.llsend);

    }

}
