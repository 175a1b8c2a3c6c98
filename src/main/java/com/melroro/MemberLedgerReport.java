/*
 * Lists the member ledger rows in a vertical RecyclerView. The rows come from the static
 * AsynctaskLedger.ledgerArray, not from the Intent, so the screen shows whatever that array holds
 * when it is created. MemberLedger starts this screen after a reply with status "0". The back
 * arrow goes through the back dispatcher, and the crash handler is installed only when it is not
 * already present.
 */
package com.melroro;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.AsynctaskLedger;
import com.example.commonutils.SafeClickListener;
import com.melroro.CrashingReport.ExceptionHandler;
import com.melroro.adapter.AdapterLedger;

public class MemberLedgerReport extends BaseActivity {

	RecyclerView lv;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memberledger_report);
		
		initBackPress(this, null);
		
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(MemberLedgerReport.this));
		}
		
		Updatetollfrg(getResources().getString(com.example.commonutils.R.string.lbl_memberledger));
		ImageView imgBack = findViewById(com.norvalia.R.id.back);

		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!SafeClickListener.checkValidation()) {
					return;
				}

				getOnBackPressedDispatcher().onBackPressed();
			}
		});

		lv = findViewById(R.id.listTrnReport);
		// The adapter gets the shared static array itself, so it shows the contents at creation
		// time.
		AdapterLedger adapter = new AdapterLedger(AsynctaskLedger.ledgerArray, MemberLedgerReport.this);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);

		lv.setLayoutManager(mLayoutManager);
		lv.setItemAnimator(new DefaultItemAnimator());
		lv.setAdapter(adapter);

	}

}
