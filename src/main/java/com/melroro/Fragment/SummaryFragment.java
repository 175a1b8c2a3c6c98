/*
 * Shows a wallet summary for one date: the user picks a wallet type in a spinner and a date in a
 * picker, and each pick, as well as the refresh control, calls GetTransactionSummary. That method
 * reads the date label and the spinner text, sends an XML request wrapped as SOAP to the member
 * summary service, and pulls a JSON object out of the reply text. A status of 0 fills the amount
 * labels from the reply; any other status sets them to "0.00" and shows the server message. The
 * chosen date is kept both in static day, month and year fields and in the date label, and the
 * request reads only the label.
 */
package com.melroro.Fragment;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.example.commonutils.SafeClickListener;
import com.melroro.BaseActivity;
import com.melroro.R;
import com.melroro.adapter.SpinnerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class SummaryFragment extends Fragment {

    Spinner Spwallettype;
    TextView TVOpen;
    TextView TVClose;
    TextView TVAaddbal;
    TextView TVBaltransfer;
    TextView TVTotalrecharge;
    TextView TVTrndisc;
    TextView TVRedeemamt;
    TextView TVAddoldrefund;
    TextView TVCharge;
    LinearLayout LLlaytopup, LLlayreddeem;
    TextView TVAddnewrefund;
    LinearLayout LLsettlemnt;
    TextView TVAepsWithAmt, TVSettlementAmt;
    TextView TVSuccess;
    TextView TVRefund;
    TextView TVFail, TVPending;
    TextView btnrefersh;
    TextView dateFromEdit;
    LinearLayout dateFromEditlayout;
    /**
     * Static, so the chosen date is shared by every instance of this fragment; frommonth is kept
     * 1-based (1 to 12) after the +1 steps below.
     */
    static int fromyear, frommonth, fromday;
    Calendar c;

    private DatePickerDialog fromDatePickerDialog;

    SpinnerAdapter wallettypeadapter;
    /**
     * Maps each spinner label to its position as a string, so the third label maps to "2";
     * walletTypeArray keeps the same labels in array order for the adapter.
     */
    private final HashMap<String, String> walletType = new HashMap<>();
    ArrayList<String> walletTypeArray = new ArrayList<>();
    String currentdate;
    BaseActivity baseActivity = new BaseActivity();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.summary_fragment, container, false);



        Spwallettype = view.findViewById(R.id.walletGroup);
        dateFromEdit = view.findViewById(R.id.fdate);
        dateFromEditlayout = view.findViewById(R.id.fdatelayout);
        TVSuccess = view.findViewById(R.id.success);
        TVRefund = view.findViewById(R.id.hold);
        TVFail = view.findViewById(R.id.fail);
        TVOpen = view.findViewById(R.id.open);
        TVClose = view.findViewById(R.id.close);
        TVAaddbal = view.findViewById(R.id.addbal);
        TVBaltransfer = view.findViewById(R.id.baltransfer);
        TVTotalrecharge = view.findViewById(R.id.totalrecharge);
        TVTrndisc = view.findViewById(R.id.trndisc);
        TVRedeemamt = view.findViewById(R.id.redeemamt);
        TVAddoldrefund = view.findViewById(R.id.addoldbal);
        TVAddnewrefund = view.findViewById(R.id.addnewbal);
        TVCharge = view.findViewById(R.id.charge);

        LLsettlemnt = view.findViewById(R.id.settlemnt);
        LLlayreddeem = view.findViewById(R.id.layreddeem);
        LLlaytopup = view.findViewById(R.id.laytopup);
        TVSettlementAmt = view.findViewById(R.id.settlementamt);
        TVAepsWithAmt = view.findViewById(R.id.withdrawamt);
        btnrefersh = view.findViewById(R.id.refresh);

        // The order of the Summarymenu array fixes the spinner positions, and position 1 is the
        // one that shows the settlement row below.
        String[] SpWallettypeArray = getResources().getStringArray(com.example.commonutils.R.array.Summarymenu);
        for (int i = 0; i < SpWallettypeArray.length; i++) {
            walletType.put(SpWallettypeArray[i], String.valueOf(i));
            walletTypeArray.add(SpWallettypeArray[i]);
        }
        wallettypeadapter = new SpinnerAdapter(getContext(), com.norvalia.R.layout.listview_raw, R.id.desc, walletTypeArray);
        Spwallettype.setAdapter(wallettypeadapter);


        // Calendar.MONTH is zero-based, so 1 is added: a day of 5 with MONTH 2 gives a label
        // starting "5/3/". Day and month are not zero-padded.
        c = Calendar.getInstance();
        fromyear = c.get(Calendar.YEAR);
        frommonth = c.get(Calendar.MONTH);
        frommonth += 1;
        fromday = c.get(Calendar.DAY_OF_MONTH);

        currentdate = fromday + "/" + frommonth + "/" + fromyear;
        dateFromEdit.setText(currentdate);

        btnrefersh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // When checkValidation returns false the click is ignored and no request is sent.
                if (!SafeClickListener.checkValidation())
                    return;

                GetTransactionSummary();
            }
        });



        // Android's Spinner reports its initial selection once it is laid out, so this listener
        // also sends the first request when the screen opens.
        Spwallettype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // Position 1 shows the settlement row and leaves the redeem and top-up rows as
                // they were; every other position hides the settlement row and shows the other
                // two.
                if (position == 1) {
                    LLsettlemnt.setVisibility(View.VISIBLE);
                    GetTransactionSummary();
                } else {
                    LLsettlemnt.setVisibility(View.GONE);
                    LLlayreddeem.setVisibility(View.VISIBLE);
                    LLlaytopup.setVisibility(View.VISIBLE);
                    GetTransactionSummary();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        dateFromEditlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onDateSet reports a zero-based month, so one is added before storing it; for the
                // same reason frommonth - 1 is passed when the dialog is built, so it opens on the
                // last chosen date.
                fromDatePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        fromday = dayOfMonth;
                        frommonth = month;
                        frommonth += 1;
                        fromyear = year;
                        // The label gets a trailing space, which the trim on the date in the
                        // request removes.
                        dateFromEdit.setText(new StringBuilder().append(fromday).append("/").append(frommonth).append("/").append(fromyear).append(" "));

                        // Choosing a date fetches the summary for it straight away, with no
                        // refresh needed.
                        GetTransactionSummary();
                    }

                }, fromyear, frommonth - 1, fromday);
                fromDatePickerDialog.show();
            }
        });




        return view;
    }

    @Override
    public void onResume() {
        super.onResume();


    }



    @Override
    public void onPause() {
        BasePage.unregisterBroadCast(getContext(), update_broadcast);

        super.onPause();
    }

    private final BroadcastReceiver update_broadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };




    /**
     * Runs on each spinner pick, date pick and allowed refresh. It maps the selected label to a
     * wallet code, builds the request body, posts it and updates the labels in the callback. An
     * exception thrown before the post is only printed, and no request is sent.
     */
    private void GetTransactionSummary() {

        try {

            // The date is sent in the d/m/yyyy form the label shows, without padding, for example
            // "5/3/" followed by the year.
            String fromdate = dateFromEdit.getText().toString();
            String txttype = Spwallettype.getSelectedItem().toString();

            // The comparison is exact and case-sensitive on the label text: only "AePS Wallet
            // Report" gives "2", and every other label, including one that differs only in case,
            // gives "1".
            if (txttype.equals("Regular Wallet Report")) {

                txttype = "1";
            } else if (txttype.equals("AePS Wallet Report")) {
                txttype = "2";
            } else {
                txttype = "1";
            }


            // The dialog is closed in onError, after an empty response, and after a non-empty
            // response has been parsed or has failed to parse.
            BasePage.showProgressDialog(getContext());


            // The body carries the request type GMSR, the mobile number and SMS password from
            // ResponseString, the trimmed date, the wallet code and the member type.
            String Req = "<MRREQ>" +
                    "<REQTYPE>GMSR</REQTYPE>" +
                    "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" +
                    "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" +
                    "<FDT>" + fromdate.trim() + "</FDT>" +
                    "<WT>" + txttype.trim() + "</WT>" +
                    "<MT>" + ResponseString.getMemberType() + "</MT>" +
                    "</MRREQ>";

            // soapRequestdata receives the body together with the operation name
            // GetMemberSummaryReport.
            String requestData = BaseActivity.soapRequestdata(Req, "GetMemberSummaryReport");

            // The tag names this request inside AndroidNetworking, and the body is sent as raw
            // bytes with the SOAP 1.2 content type.
            AndroidNetworking.post("https://api.example/mRechargeWSA/OtherService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(requestData.getBytes())
                    .setTag("GetMemberSummaryReport")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {

                            // An empty response leaves every field unchanged and only closes the dialog.
                            if (!response.isEmpty()) {
                                try {
                                    String message = "";
                                    JSONObject jobj, jobj1;
                                    // Only the text from the first "{" to the last "}" is parsed,
                                    // which drops any wrapper around the JSON. A reply with no "{"
                                    // gives substring(-1, 0), which throws and lands in the catch
                                    // below.
                                    jobj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));

                                    jobj = jobj.getJSONObject("MRRESP");

                                    // Status 0 means STMSG is an object of amounts; any other
                                    // status means STMSG is a message string. A missing amount key
                                    // throws part-way, so labels set before it keep the new values
                                    // and the rest keep the old ones.
                                    int statuscode = jobj.getInt("STCODE");
                                    if (statuscode == 0) {
                                        jobj1 = jobj.getJSONObject("STMSG");

                                        TVOpen.setText(jobj1.getString("OPENBAL"));
                                        TVClose.setText(jobj1.getString("CLOSEBAL"));
                                        TVAaddbal.setText(jobj1.getString("TCAMT"));
                                        TVBaltransfer.setText(jobj1.getString("TDAMT"));
                                        TVTotalrecharge.setText(jobj1.getString("TRNAMT"));
                                        TVTrndisc.setText(jobj1.getString("TMD"));
                                        TVRedeemamt.setText(jobj1.getString("REDAMT"));
                                        TVAddoldrefund.setText(jobj1.getString("OLDADJ"));
                                        TVAepsWithAmt.setText(jobj1.getString("AEPSWITAMT"));
                                        TVSettlementAmt.setText(jobj1.getString("WSAMT"));
                                        TVCharge.setText(jobj1.getString("CHARGE"));

                                        TVAddnewrefund.setText(jobj1.getString("NEWADJ"));
                                    } else {
                                        message = jobj.getString("STMSG");

                                        // On a failed status every amount label is reset to "0.00"
                                        // so that amounts from an earlier date are not left on
                                        // screen.
                                        TVOpen.setText("0.00");
                                        TVClose.setText("0.00");
                                        TVAaddbal.setText("0.00");
                                        TVBaltransfer.setText("0.00");
                                        TVTotalrecharge.setText("0.00");
                                        TVTrndisc.setText("0.00");
                                        TVRedeemamt.setText("0.00");
                                        TVAddoldrefund.setText("0.00");
                                        TVAepsWithAmt.setText("0.00");
                                        TVSettlementAmt.setText("0.00");
                                        TVCharge.setText("0.00");
                                        TVAddnewrefund.setText("0.00");
                                        BasePage.toastValidationMessage(getContext(), message, com.example.commonutils.R.drawable.error);

                                    }

                                    BasePage.closeProgressDialog();
                                } catch (Exception e) {

                                    BasePage.closeProgressDialog();
                                    e.printStackTrace();
                                    // getResources throws IllegalStateException once the fragment
                                    // is detached, so the toast is shown only while it is still
                                    // added.
                                    if (isAdded()) {
                                        BasePage.toastValidationMessage(getContext(), getResources().getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error);
                                    }
                                }

                            } else {
                                BasePage.closeProgressDialog();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {

                            anError.getErrorCode();
                            BasePage.closeProgressDialog();
                            // The fragment may have left its screen before the reply came.
                            if (isAdded()) {
                                BasePage.toastValidationMessage(getContext(), getResources().getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error);
                            }
                        }
                    });


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
