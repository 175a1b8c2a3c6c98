/*
 * Shows the total outstanding amount and a list of outstanding entries. Both are read from static
 * fields of AsynctaskMemberOutstanding as they stand when the screen is created, and nothing is
 * passed through the Intent. The options menu depends on Constants.membertype: members at or above
 * Constants.rtlevel get menu_rt, and the rest get the sign-out menu. Selecting sign out calls
 * logout, and selecting recharge status calls lastRechargeStatus.
 */
package com.melroro;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.AsynctaskMemberOutstanding;
import com.norvalia.Constants;
import com.crashlytics.android.Crashlytics;
import com.example.commonutils.SafeClickListener;
import com.melroro.CrashingReport.ExceptionHandler;
import com.melroro.adapter.AdapterMOutstanding;

public class MemberOutstanding extends BaseActivity {

	TextView moutstanding;
	RecyclerView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memberoutstanding);
		
		initBackPress(this, null);
		
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(MemberOutstanding.this));
		}

		Updatetollfrg(getResources().getString(com.example.commonutils.R.string.moutstanding));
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

		moutstanding = findViewById(R.id.txt_ttloutstanding);
		
		// Shows the static totalOutStanding text unchanged.
		moutstanding.setText(AsynctaskMemberOutstanding.totalOutStanding);
		
		lv = findViewById(R.id.listMoutstanding);
		// If the adapter cannot be built, the exception is printed and logged to Crashlytics. The
		// RecyclerView then gets no adapter, and only the total is filled in.
		try {
			AdapterMOutstanding adapter = new AdapterMOutstanding(MemberOutstanding.this,
			AsynctaskMemberOutstanding.outstandingArray, R.layout.moutstanding_custom_layout);
			RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);

			lv.setLayoutManager(mLayoutManager);
			lv.setItemAnimator(new DefaultItemAnimator());
			lv.setAdapter(adapter);
			lv.setVisibility(View.VISIBLE);
		} catch (Exception ex) {
			ex.printStackTrace();
			Crashlytics.logException(ex);
		}
		
	}
	
    /*
  	 * Set Option Menu Overflow Options with custom Menu Handler
  	 */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
  		/*
  		 * Use the Built In MenuInflater to inflate the options menu layout from
  		 * Resources
  		 */
        MenuInflater menuInflater = getMenuInflater();
        // A membertype equal to rtlevel also gets menu_rt. Only lower values get the sign-out
        // menu.
        if(Constants.membertype >= Constants.rtlevel) {
            menuInflater.inflate(com.example.commonutils.R.menu.menu_rt, menu);
        } else {
            menuInflater.inflate(com.example.commonutils.R.menu.menu_signout, menu);
        }

  		/*
  		 * Return true to display menu
  		 */
        return true;
    }

    /**
     * Any item id other than the two checked is ignored, yet the method still returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
  		/*
  		 * Get the Id for the selected Item
  		 */
        int id = item.getItemId();

  		/*
  		 * Check if the selected item's id matches any of your key
  		 */
        if (id == com.example.commonutils.R.id.action_signout) {
            logout(MemberOutstanding.this);
        } else if (id == com.example.commonutils.R.id.action_recharge_status) {
            lastRechargeStatus(MemberOutstanding.this);
        }

  		/*
  		 * Return true to indicate that the click is handled
  		 */
        return true;
    }
}
