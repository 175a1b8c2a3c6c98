/*
 * Shows a scan-and-pay report list under the scanpayreport title. onCreate installs the crash
 * handler when none of that type is set and routes the back arrow through
 * SafeClickListener.checkValidation() and the back dispatcher. It then binds a vertical
 * RecyclerView to ScanQRPayReportInput.scanArray.
 */
package com.melroro;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.commonutils.SafeClickListener;
import com.melroro.CrashingReport.ExceptionHandler;
import com.melroro.adapter.ScanpayReportAdapter;

public class ScanPayReport extends BaseActivity {
    RecyclerView recyclerview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanqrpayreport);
        initBackPress(ScanPayReport.this, null);
        // The type check keeps an already installed ExceptionHandler in place rather than
        // replacing it each time this screen opens.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof  ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                    ScanPayReport.this));
        }
        Updatetollfrg(getResources().getString(R.string.scanpayreport));
        ImageView img_back = findViewById(R.id.back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SafeClickListener.checkValidation()) return;
                getOnBackPressedDispatcher().onBackPressed();

            }
        });
        recyclerview=findViewById(R.id.recyclerview);
        recyclerview.setVisibility(View.VISIBLE);
        // No request is made here; the rows depend entirely on what the shared static
        // ScanQRPayReportInput.scanArray holds when the screen is created.
        ScanpayReportAdapter   adapter = new ScanpayReportAdapter(  ScanQRPayReportInput.scanArray, this);
        LinearLayoutManager   mLayoutManager = new LinearLayoutManager (this);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(adapter);


    }
}
