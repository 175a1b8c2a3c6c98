/*
 * Shows the member list from GetList in a RecyclerView and filters it live from a search box. Each
 * keystroke filters the full mlistArray afresh, so deleting characters brings earlier matches
 * back. A member matches when the typed text appears, ignoring case, in its firm name, mobile
 * number or member code. The result is passed to the adapter's onFilterData.
 */
package com.melroro;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BeansLib.MemebrListGeSe;
import com.norvalia.HelperLib.DatabaseHelper;
import com.crashlytics.android.Crashlytics;
import com.example.commonutils.SafeClickListener;
import com.melroro.CrashingReport.ExceptionHandler;
import com.melroro.adapter.AdapterMemberList;

import java.util.ArrayList;

public class MemberList extends BaseActivity {
	RecyclerView lv;
	EditText search_member;
	AdapterMemberList mAdapter;
	MemebrListGeSe mlistSetterGetter;
	ArrayList<MemebrListGeSe> mlistArray = new ArrayList<>();
	DatabaseHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memberlist);

		initBackPress(this, null);

		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(MemberList.this));
		}

		Updatetollfrg(getResources().getString(com.example.commonutils.R.string.lbl_memberlst));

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

		mlistArray = new ArrayList<>();
		lv = findViewById(R.id.listMemberlist);
		search_member = findViewById(R.id.dialog_et_member);

		search_member.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
				search_member.setFocusable(true);
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				String enteredText = s.toString();
				// Empty search text restores the full list. If the loaded list is itself empty,
				// nothing is passed to the adapter.
				if (enteredText.isEmpty() || mlistArray.isEmpty()) {
					if(!mlistArray.isEmpty() && mAdapter != null){
						mAdapter.onFilterData(mlistArray);
					}
				} else {
					ArrayList<MemebrListGeSe> filteredArrayList = new ArrayList();
					for (MemebrListGeSe model : mlistArray) {
						// Both sides are lower-cased, so typing "ab" matches a firm named "Abc
						// Traders", and "98" matches any mobile number or code containing 98.
						if (model.getFirmName().toLowerCase().contains(enteredText.toLowerCase())
								|| model.getMobileNo().toLowerCase().contains(enteredText.toLowerCase())
								|| model.getMemberCode().toLowerCase().contains(enteredText.toLowerCase())) {
							filteredArrayList.add(model);
						}
					}
					// When nothing matches, the list is emptied.
					if(mAdapter != null){
						mAdapter.onFilterData(filteredArrayList);
					}
				}
			}
		});

		// If GetList or the setup throws, mAdapter stays null, so the filter's null checks skip
		// the adapter and the list is not made visible here. mlistArray then keeps the empty list
		// created above.
		try {
			mlistArray = GetList(this);
			mAdapter = new AdapterMemberList(this,mlistArray, R.layout.memberlist_custom_row);
			RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);

			lv.setLayoutManager(mLayoutManager);
			lv.setItemAnimator(new DefaultItemAnimator());
			lv.setAdapter(mAdapter);
			lv.setVisibility(View.VISIBLE);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Besides the printed stack trace, the exception is sent to Crashlytics.
			Crashlytics.logException(ex);
		}

	}
}
