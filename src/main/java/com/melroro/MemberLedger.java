/*
 * Lets the user pick a member and a date range, then asks for that member's ledger and opens
 * MemberLedgerReport when the reply status is "0". Picking a suggestion in the autocomplete box
 * sets selectedMcode and selectedFirm. The date pickers update the static day, month and year ints
 * and the date views. Submit checks the fields in order, copies the view text into fromDate and
 * toDate, and runs validateDate on the ints. It then either asks for a wallet through
 * walletSelection or goes straight to webServiceCalling with wallet 1. The inherited
 * selectedWallet is reset to 1 on create, on cancel and after each reply.
 */
package com.melroro;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.AsynctaskLedger;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.AutocompletetextviewGeSe;
import com.norvalia.BeansLib.LedgerGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.LedgerCallback;
import com.example.commonutils.DateUtils;
import com.example.commonutils.SafeClickListener;
import com.melroro.CrashingReport.ExceptionHandler;
import com.melroro.adapter.AutoCompleteAdapter2;

import java.util.ArrayList;
import java.util.Calendar;

public class MemberLedger extends BaseActivity {
	RecyclerView rechargeList;
	static int i;
	TextView dateFromEdit;
	TextView dateToEdit;
	Button btn_ledgersubmit;
	/**
	 * Picked dates are kept as ints with 1-based months, and these ints, not the view text, are
	 * what validateDate compares. Being static, they are shared by every instance of this screen.
	 */
	private static int fromyear;
	private static int frommonth;
	private static int fromday;
	private static int toyear;
	private static int tomonth;
	private static int today;
	private DatePickerDialog fromDatePickerDialog;
	private DatePickerDialog toDatePickerDialog;
	String currentdate, fromDate, toDate;
	Calendar c;
	Boolean alertdialog = false;
	ArrayList<AutocompletetextviewGeSe> members = null;
	AutoCompleteTextView ledgerMemberView;
	/**
	 * Only selectedMcode starts as "". selectedFirm and selectedMob stay null until a suggestion
	 * is picked, and the firm check on submit tests selectedMcode first.
	 */
	String selectedMob, selectedFirm, selectedMcode = "";
	AutoCompleteAdapter2 adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memberledger);

		initBackPress(this, null);

		// The crash handler is installed only when the current default is not already an
		// ExceptionHandler, so reopening the screen does not replace it.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(MemberLedger.this));
		}

		Updatetollfrg(getResources().getString(com.example.commonutils.R.string.lbl_memberledger));

		ImageView imgBack = findViewById(com.norvalia.R.id.back);

		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When SafeClickListener.checkValidation() returns false, the tap is ignored and
				// the screen stays open.
				if (!SafeClickListener.checkValidation()) {
					return;
				}

				getOnBackPressedDispatcher().onBackPressed();
			}
		});

		// Wallet 1 is the default, and walletSelection pre-checks entry selectedWallet - 1, so 1
		// maps to the first entry, "Regular Wallet".
		selectedWallet = 1;

		members = new ArrayList<>();
		dateFromEdit = findViewById(R.id.setTrnFromdate);
		dateToEdit = findViewById(R.id.setTrnTodate);
		btn_ledgersubmit = findViewById(R.id.btn);
		rechargeList = findViewById(R.id.listTrnReport);
		c = Calendar.getInstance();
		fromyear = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so January gives 0 + 1 = 1, matching the 1-based months
		// the pickers store.
		frommonth = c.get(Calendar.MONTH) +1;
		fromday = c.get(Calendar.DAY_OF_MONTH);
		toyear = fromyear;
		tomonth = frommonth;
		today = fromday;
		currentdate = fromday + "/" + frommonth + "/" + fromyear;

		dateFromEdit.setText(DateUtils.getCurrentDate());
		dateToEdit.setText(DateUtils.getCurrentDate());
		dateFromEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateUtils.showPastDatePicker(MemberLedger.this, new DateUtils.OnDatePickListener() {
					@Override
					public void onDatePick(int year, int month, int day) {
						fromday = day;
						// Stores month + 1, the same 1-based form used for the start-up values.
						frommonth = month+1;
						fromyear = year;
						// The trailing space becomes part of the text later copied into fromDate and
						// sent with the request.
						dateFromEdit.setText(new StringBuilder().append(fromday)
								.append("/").append(frommonth).append("/")
								.append(fromyear).append(" "));

					}
				});
			}
		});
		dateToEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateUtils.showPastDatePicker(MemberLedger.this, new DateUtils.OnDatePickListener() {
					@Override
					public void onDatePick(int year, int month, int day) {
						today = day;
						tomonth = month+1;
						toyear = year;
						dateToEdit.setText(new StringBuilder().append(today)
								.append("/").append(tomonth).append("/")
								.append(toyear).append(" "));

					}
				});

			}
		});

		ledgerMemberView = findViewById(R.id.autoCompleteTextView1);

		ledgerMemberView.requestFocus();

		// If GetList returns null, no adapter is attached and no suggestion can be picked.
		// selectedMcode then stays "", and every submit stops at the firm check.
		members = GetList(this, "");
		if (members != null) {
			adapter = new AutoCompleteAdapter2(MemberLedger.this, R.layout.autocompletetextview_layout, members);
			// Suggestions appear only once at least three characters are typed.
			ledgerMemberView.setThreshold(3);
			ledgerMemberView.setAdapter(adapter);
		}

		ledgerMemberView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {

				// selectedMcode is set only by picking a suggestion. Submit rejects typed text with
				// no pick, or text changed after the pick, as an invalid firm name.
				if (adapter.getCount() > 0) {
					closeKeyboard(MemberLedger.this);
					AutocompletetextviewGeSe myObj = adapter.getItem(position);
					selectedFirm = myObj.getAfirm();
					selectedMob = myObj.getAmob();
					selectedMcode = myObj.getAmcode();

				}
			}

		});

		btn_ledgersubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Only the first failing check shows a toast. For example, typing a full firm name
				// without tapping its suggestion passes the three emptiness checks but fails the
				// fourth, because selectedMcode is still "".
				if (ledgerMemberView.getText().toString().length() == 0) {
					BasePage.toastValidationMessage(MemberLedger.this, getResources().getString(com.example.commonutils.R.string.plsenterfirm), com.example.commonutils.R.drawable.error);
					ledgerMemberView.requestFocus();
				} else if (dateFromEdit.getText().toString().length() == 0) {
					BasePage.toastValidationMessage(MemberLedger.this, getResources().getString(com.example.commonutils.R.string.plsenterdate), com.example.commonutils.R.drawable.error);
				} else if (dateToEdit.getText().toString().length() == 0) {
					BasePage.toastValidationMessage(MemberLedger.this, getResources().getString(com.example.commonutils.R.string.plsenterdate), com.example.commonutils.R.drawable.error);
				}  else if (selectedMcode.isEmpty() || !ledgerMemberView.getText().toString().equals(selectedFirm)) {
					BasePage.toastValidationMessage(MemberLedger.this, "Firm name is not Valid", com.example.commonutils.R.drawable.error);
					ledgerMemberView.requestFocus();
				} else {

					// webServiceCalling reads fromDate and toDate from these fields, so they must be
					// set before it runs.
					fromDate = dateFromEdit.getText().toString();
					toDate = dateToEdit.getText().toString();

					// Receives the 1-based months set by the pickers or at start-up. The request
					// goes ahead only when this returns true.
					if (validateDate(MemberLedger.this, frommonth, fromyear, fromday, tomonth, toyear, today,
							"validatebothFromToDate")) {
						try {
							// When getDMR() is 2, the wallet dialog makes the request from its OK
							// button. Otherwise the request goes out at once for wallet 1.
							if (ResponseString.getDMR() == 2) {
								CharSequence[] items = new CharSequence[] { "Regular Wallet", "AEPS Wallet" };
								walletSelection(MemberLedger.this, items);
							} else {
								selectedWallet = 1;
								webServiceCalling(MemberLedger.this, selectedWallet);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}

				}

			}

		});

	}


	/**
	 * Sends the request with the fromDate, toDate and selectedMcode fields. With no connection it only
	 * shows a toast.
	 */
	private void webServiceCalling(final MemberLedger activity, int selectedWallet) throws Exception {
		// Without a connection, no task is built and only the check-internet toast appears.
		if (isInternetConnected(this)) {

			LedgerCallback ledgerCallback = new LedgerCallback() {
				@Override
				public void run(ArrayList<LedgerGeSe> ledgerGeSes) {
					// The list passed to the callback is not read here. The report screen builds
					// its rows from AsynctaskLedger.ledgerArray instead.
					String status = ResponseString.getStcode();
					if (status.equals("0")) {
						BaseActivity.selectedWallet = 1;
						Intent intent = new Intent(MemberLedger.this, MemberLedgerReport.class);
						startActivity(intent);
						overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
					} else {
						BasePage.toastValidationMessage(MemberLedger.this, ResponseString.getStmsg(), com.example.commonutils.R.drawable.error);
					}
					// Runs on success and failure alike, so the next submit starts again from
					// wallet 1.
					BaseActivity.selectedWallet = 1;
				}
			};


			// The task gets fromDate, toDate and selectedMcode as they stand now. It is started by
			// calling onPreExecute with "GetMemberLedger".
			AsynctaskLedger ledgerTask = new AsynctaskLedger(this, fromDate, toDate, ledgerCallback, selectedMcode, selectedWallet, "TRNDATE","PARTICULARS", "CRAMT","DRAMT","BALANCE");
			ledgerTask.onPreExecute("GetMemberLedger");

		} else {
			BasePage.toastValidationMessage(MemberLedger.this, getResources().getString(com.example.commonutils.R.string.checkinternet), com.example.commonutils.R.drawable.error);
		}
	}

	/**
	 * Shows a wallet dialog that cannot be cancelled. Tapping entry which stores which + 1, so
	 * "AEPS Wallet" (which = 1) sets selectedWallet to 2. OK sends the request with that value,
	 * and Cancel resets it to 1.
	 */
	@Override
	public void walletSelection(Context context, final CharSequence[] items) {
		AlertDialog walletSelectDialog;
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context, com.example.commonutils.R.style.MyAlertDialogTheme);
		alertDialogBuilder.setTitle("\ud83d\udcbc Select Wallet");
		alertDialogBuilder.setCancelable(false);
		// Pre-checks entry selectedWallet - 1, so a value of 2 left from an earlier choice opens
		// with "AEPS Wallet" checked.
		alertDialogBuilder.setSingleChoiceItems(items, (selectedWallet - 1), (dialog, which) -> selectedWallet = (which + 1));
		alertDialogBuilder.setPositiveButton("\u2705 OK", (dialog, which) -> {
					try {
						webServiceCalling(this, selectedWallet);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				});

		alertDialogBuilder.setNegativeButton("\u274c Cancel", (dialog, which) -> {
					selectedWallet = 1;
					dialog.dismiss();
				});

		alertDialogBuilder.setSingleChoiceItems(items, (selectedWallet - 1),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						selectedWallet = (which + 1);
					}
				});


		walletSelectDialog = alertDialogBuilder.create();
		walletSelectDialog.show();


		// getButton returns the dialog's buttons only once the dialog has been shown, so the
		// colours are set after show().
		Button positiveButton = walletSelectDialog
				.getButton(DialogInterface.BUTTON_POSITIVE);
		positiveButton.setTextColor(ContextCompat.getColor(context, com.example.commonutils.R.color.colorPrimaryApp));


		Button negativeButton = walletSelectDialog
				.getButton(DialogInterface.BUTTON_NEGATIVE);
		negativeButton.setTextColor(ContextCompat.getColor(context, com.example.commonutils.R.color.colorAccentApp));



	}

	}
