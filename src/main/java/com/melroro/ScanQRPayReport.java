/*
 * Lists scan-and-pay report entries in a vertical RecyclerView, titled from the scanpayreport
 * string. onCreate sets the crash handler if the default is not already an ExceptionHandler and
 * wires the back arrow to the back dispatcher, gated by SafeClickListener.checkValidation(). It
 * then shows the rows held in ScanQRPayReportInput.scanArray.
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

public class ScanQRPayReport extends BaseActivity {
    RecyclerView recyclerview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanqrpayreport);
        initBackPress(ScanQRPayReport.this, null);
        // The handler is replaced only when the default is some other type, so the first
        // ExceptionHandler instance stays installed.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof  ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                    ScanQRPayReport.this));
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
        // The data is read from the shared static ScanQRPayReportInput.scanArray at creation time,
        // with no fetch here, so the list shows whatever that field held before this screen
        // started.
        ScanpayReportAdapter   adapter = new ScanpayReportAdapter(  ScanQRPayReportInput.scanArray, this);
        LinearLayoutManager   mLayoutManager = new LinearLayoutManager (this);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(adapter);


    }
}
