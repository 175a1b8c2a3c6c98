/*
 * Runs a money-transfer screen. A sender logs in by mobile number through SOAP calls to
 * DMRService.asmx, picks a saved recipient, and the amount goes out in one or more parts, each
 * confirmed with an OTP. onCreate fetches the bank gateway list, whose first entry becomes the
 * selected gateway, asks for location permissions and wires three reusable bottom-dialog views.
 * CustomerLogin then branches on the server's STCODE into registration, OTP verification, KYC
 * capture or the recipient list. Shared fields carry state between the asynchronous callbacks:
 * stage and OTPType choose which request a button sends; selectedRecp, OtpRefID and BatchNo tie
 * the charge, OTP and transfer requests together; RPARDCI holds the biometric capture that
 * onActivityResult produces for the KYC submit. Each non-empty response is parsed by cutting the
 * text from the first "{" to the last "}" and reading its MRRESP object.
 */
package com.solritra.rpamoneytransfer;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.POST_NOTIFICATIONS;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvalia.AdapterLib.SPStateAdapter;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.StateData;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.SystemBarUtils;
import com.norvalia.awesomedialoglibrary.AwesomeErrorDialog;
import com.norvalia.awesomedialoglibrary.AwesomeSuccessDialog;
import com.norvalia.awesomedialoglibrary.interfaces.Closure;
import com.norvalia.location.LocationPermissionActivity;
import com.norvalia.permissionmadeeasy.enums.Permission;
import com.norvalia.permissionmadeeasy.helper.PermissionHelper;
import com.norvalia.sRequestClass;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.dmgdesignuk.locationutils.easylocationutility.EasyLocationUtility;
import com.dmgdesignuk.locationutils.easylocationutility.LocationRequestCallback;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.example.commonutils.SafeClickListener;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.solritra.rpamoneytransfer.Beans.RPABankGatewayGeSe;
import com.solritra.rpamoneytransfer.Beans.RPARecepientDetailGeSe;
import com.solritra.rpamoneytransfer.Beans.RPASplitGeSe;
import com.solritra.rpamoneytransfer.Interface.OnSplitTrnListener;
import com.solritra.rpamoneytransfer.Interface.onSendListener;
import com.solritra.rpamoneytransfer.adapter.RPAAdapterBANK;
import com.solritra.rpamoneytransfer.adapter.RPARecyclerViewAdapter;
import com.solritra.rpamoneytransfer.adapter.RPASplitAMTAdapter;
import com.solritra.rpamoneytransfer.utils.XmlUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * selectRecepient, verifyRecepient and deleteRecepient implement onSendListener, and initView
 * hands this activity to the recipient adapter. The PermissionListener callbacks near the end of
 * the class are all empty.
 */
public class RPAMTSend extends AppCompatActivity implements onSendListener, PermissionListener {
    private RPARecyclerViewAdapter adapter;
    private EditText editSenderMobile;
    private EditText editSenderOTP;
    private TextView tvTxtService;
    private TextView txtSenderName;
    private TextView txtSenderMob;
    private TextView txtSenderLimit;
    private TextView txtSenderused;
    private TextView txtSenderremaining;
    private TextView txtSenderResendOTP;
    private TextView tvcusno;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView txtNoRecp;
    /**
     * The button's animation follows the login and OTP-verify requests. startLoading runs on tap.
     * STCODE 0 gives loadingSuccessful, followed by reset two seconds later. Failures and parse
     * errors give loadingFailed, and a KYC request (STCODE 4) gives cancelLoading.
     */
    private LoadingButton btnSubmit;
    Button btnAdd;
    /**
     * Built again in selectRecepient around customView each time a recipient is tapped. The send
     * button dismisses it before opening the split dialog. The cancel button and the success path
     * of FinalrpaMTSend also dismiss it, so both depend on selectRecepient having run first.
     */
    private BottomDialog bottomDialog;
    /**
     * Built only when login returns STCODE 2 and the error dialog's button is pressed. The enroll
     * and cancel handlers in onCreate call dismiss on it, so those buttons can only work once that
     * build has happened.
     */
    private BottomDialog bdRegistration;
    private EditText bd_amount;
    private EditText bd_smspin;
    private RadioButton rb_neft;
    private RadioButton rb_imps;
    private TextView summaryRecpName;
    private TextView summaryRecpAcNo;
    private RPASessionManager session;
    private ArrayList<RPARecepientDetailGeSe> RecpArrayList;
    /**
     * Set by selectRecepient from RecpArrayList and cleared to null by the send dialog's cancel
     * button. The send button, both charge requests, setData and both transfer requests read its
     * name, bank, account, mobile and number, so they all need a recipient to have been chosen.
     */
    private RPARecepientDetailGeSe selectedRecp;
    private RPABasePage nBasePage;
    private EditText bd_sendMob;
    private EditText bd_sendFName;
    private EditText bd_sendLName;
    private EditText bd_sendAddress1;
    private EditText bd_sendAddress2;
    private EditText bd_sendAddress3;
    private EditText bd_sendPincode;
    private EditText bd_sendCity;
    private Spinner bd_sendState;
    /**
     * Inflated once in onCreate and reused by every send dialog. Its amount, SMS pin and summary
     * fields keep their text between dialogs unless the cancel button, the split dialog's close
     * button or a successful FinalrpaMTSend clears them.
     */
    private View customView;
    RadioGroup rgBankOptions;
    /**
     * Inflated once and reused each time bdRegistration is rebuilt. The cancel button blanks all
     * its fields, including the values prefilled from the merchant profile, so a later opening
     * shows empty fields.
     */
    private View registrationCustomView;
    private ArrayList<StateData> stateArray;
    /**
     * One OTP dialog around otpCustomView. It is rebuilt for customer enrollment (OTPType 1) and
     * for beneficiary deletion (OTPType 2), and its submit and resend handlers read OTPType when
     * tapped to choose the request.
     */
    private BottomDialog btmOTPDialog;
    private EditText bd_db_sendOTP;
    private TextView bd_db_txtResendOTP;
    private View otpCustomView;
    /**
     * Holds the charge text (the STMSG of the last successful charge request) and is reset to ""
     * when a charge request fails. The send button passes it to the split dialog as the starting
     * charge of every part.
     */
    private String TrnCharge = "";
    private LinearLayout senderInputLayout;
    private LinearLayout senderDetailLayout;
    /**
     * Set to false after a successful login, followed by invalidateOptionsMenu so the options menu
     * is built again.
     */
    private boolean isHideMenu = true;
    /**
     * 0 means no OTP flow is pending, 1 customer verification after enrollment, 2 beneficiary
     * deletion. The OTP dialog's submit and resend treat 1 as the customer flow and any other
     * value, including 0, as the deletion flow.
     */
    private int OTPType = 0;
    Dialog dialogKYC;
    int kycId;
    private String TAG = "RPAMTSend";
    private EasyLocationUtility locationUtility;
    private Spinner spinnerkycStatus;
    RPASplitAMTAdapter splitAdapter;
    /**
     * Copied in showTransactionSplitDialog from the IMPS or NEFT limits that login stored.
     * MaxAmount sets the size of each full part of a split transfer.
     */
    private Double MinAmount, MaxAmount;
    private ImageView ivDoneFinger, ivDoneFace;
    private LinearLayout llCaptureFingerprint, llCaptureFace;
    private Spinner spinnerfingerStatus;
    /**
     * Recipient number stored by deleteRecepient. It goes into the deletion OTP submit (NSDBOTP)
     * and the deletion OTP resend (NRDBOTP).
     */
    private String deleteRecpNo;
    private PermissionHelper permissionHelper;
    /**
     * Built in onCreate according to the API level. getlocation later overwrites it with fine
     * location alone before calling requestPermission.
     */
    String[] PERMISSIONS;
    private Calendar cal;
    private static int birthYear;
    private static int birthMonth;
    private static int birthDay;
    private BasePage basePage;
    private double dAmount;
    /**
     * Empty until a fingerprint or face capture comes back clean, then the Base64 of the PID XML.
     * Opening the KYC dialog, changing the KYC type and starting any capture reset it to "".
     * CustomerKycRegistration sends it as the PID element.
     */
    String RPARDCI = "";
    /**
     * OTP reference from the last successful charge or generate-OTP response. Both transfer
     * requests send it as OTPREF beside the OTP the user typed. It becomes "" when generating an
     * OTP fails.
     */
    String OtpRefID = "";
    /**
     * Package of the RD service app picked in the device-type spinner, taken from the
     * RA_RDservicePackage array. The fingerprint INFO and CAPTURE intents are tied to it with
     * setPackage.
     */
    String RPARD_SERVICE_PACKAGE = "";
    /**
     * Request code for the fingerprint RD service INFO step. onActivityResult routes results to
     * onRDServiceInfoResponse by this value.
     */
    int RPARD_SERVICE_INFO = 7006;
    /**
     * 100 marks a face capture and 7000 a fingerprint capture. onActivityResult tells results
     * apart only by these codes, so they must stay distinct from each other, from 7006 and from
     * Constants.add_recepient_code.
     */
    int CAPTURE_REQ_CODE = 100, RPARD_SERVICE_CAPTURE = 7000;
    /**
     * Maps each KYC type label to the code at the same position in the kyctypeid array. The KYC
     * submit looks up the selected label here. If a label repeated, the later code would win.
     */
    private HashMap<String, String> kyctypeStatus = new HashMap<>();
    /**
     * Maps each device-type label to the package at the same position in RA_RDservicePackage. It
     * is filled the same way as kyctypeStatus.
     */
    private HashMap<String, String> detailservice = new HashMap<>();
    int PERMISSION_ALL = 1;
    /**
     * These two values become the wadh attribute of the face and fingerprint PidOptions. The
     * gateway radio listener swaps both: gateway id 1 gets the pair written here and any other id
     * the second pair.
     */
    String Facewadhvalue = "sgydIC09zzy6f8Lb3xaAqzKquKe9lFcNR9uTvYxFp+A=";
    String Fingerwadhvalue = "E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=";
    /**
     * Empty for the first part of a split transfer. After each successful part it holds the
     * server's BATCHNO, which the next part sends. It is reset on a failed part and when a new
     * split dialog opens.
     */
    private String BatchNo = "";
    private String BatchAmount = "";
    private ArrayList<RPABankGatewayGeSe> bankGatewayArray;
    RPAAdapterBANK spinnerAdapter;
    /**
     * Static, so the last selected gateway name outlives this activity instance for the life of
     * the process. It is passed as BNKPP or to the request builders in most calls here.
     */
    public static String sAPIbankname = "";
    /**
     * Id of the selected gateway. 1 keeps the first wadh pair. 3 hides the KYC type and capture
     * rows in the KYC dialog and lets the KYC submit go without a capture.
     */
    public static int selectAPIGId = 0;
    LinearLayout lycapture;
    TextView txtkyctype;
    /**
     * Both initTRNDialog and showTransactionSplitDialog assign a new Dialog here. Handlers that
     * read the field, such as the split dialog's buttons, act on whichever dialog was created
     * last.
     */
    Dialog dialogMainTrnKYC;
    /**
     * Limits from the login response, 0.0 until a login succeeds. IMaxAmount and IMinAmount apply
     * to IMPS, NMaxAmount and NMinAmount to NEFT. SplitAmount is the working copy of the amount
     * being split.
     */
    Double IMaxAmount = 0.0, IMinAmount = 0.0, SplitMinAmount = 0.0, NMaxAmount = 0.0, NMinAmount = 0.0, SplitAmount = 0.0;
    /**
     * Parts of the current split transfer, shared with RPASplitAMTAdapter. The charge and transfer
     * callbacks change the part at the position they are given and then call refreshdata.
     */
    private ArrayList<RPASplitGeSe> Splitlist = new ArrayList<>();
    /**
     * Number of parts transferred in the current split dialog. It is reset to 0 when the dialog
     * opens and passed to refreshdata after each success.
     */
    int index = 0;


    /**
     * Hides the AppCompat action bar and uses the toolbar views inside the layout instead. The
     * title comes from Constants.title, and ll_default_tool is hidden.
     */
    void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        LinearLayout ll_default_tool = findViewById(com.norvalia.R.id.ll_default_tool);
        TextView hometitle = findViewById(com.norvalia.R.id.hometitle);
        ImageView back = findViewById(com.norvalia.R.id.back);
        hometitle.setText("" + Constants.title);
        ll_default_tool.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored whenever SafeClickListener.checkValidation() returns false.
                if (!SafeClickListener.checkValidation()) {
                    return;
                }
                // Back goes through the OnBackPressedDispatcher instead of calling finish, so any
                // back callbacks registered on this activity run first.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.applySystemBarPadding(this);
        setContentView(R.layout.rpa_mt_sendmoney);
        LocationPermissionActivity.initBackPress(this, null);
        initActionBar();
        btnSubmit = findViewById(R.id.btnSubmit);
        editSenderMobile = findViewById(R.id.senderMob);
        senderInputLayout = findViewById(R.id.senderInputLayout);
        senderDetailLayout = findViewById(R.id.senderDetailLayout);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout_recycler_view);
        rgBankOptions = findViewById(R.id.rgBankOptions);
        txtSenderName = findViewById(R.id.sender_name);
        txtSenderMob = findViewById(R.id.sender_mobile);
        txtSenderLimit = findViewById(R.id.sender_limit);
        txtSenderused = findViewById(R.id.sender_used);
        txtSenderremaining = findViewById(R.id.sender_remaining);
        txtNoRecp = findViewById(R.id.nofound);
        editSenderOTP = findViewById(R.id.senderOTP);
        txtSenderResendOTP = findViewById(R.id.resendOTPTxt);
        btnAdd = findViewById(R.id.btn_add);
        basePage = new BasePage();
        session = new RPASessionManager(this);
        RecpArrayList = new ArrayList<>();
        nBasePage = new RPABasePage();
        stateArray = new ArrayList<>();
        bankGatewayArray = new ArrayList<>();
        // The gateway response is handled after onCreate has returned, so the radio listener
        // attached next is in place by the time addBankData checks the first button.
        GetBankGatewayList();
        rgBankOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The id comes from View.generateViewId in addBankData. A checkedId of -1,
                // reported when the group is cleared, finds no view, and the null check skips it.
                RadioButton selectedRadioButton = findViewById(checkedId);
                if (selectedRadioButton != null) {
                    // The tag holds the button's index in bankGatewayArray, set before the button
                    // was added. It unboxes straight to the list position.
                    int position = (int) selectedRadioButton.getTag();
                    RPABankGatewayGeSe selectedItem = bankGatewayArray.get(position);
                    sAPIbankname = selectedItem.getAPIGatewayName();
                    selectAPIGId = selectedItem.getGatewayId();
                    // Every later request reads the gateway name and id chosen here, and the face
                    // and fingerprint PidOptions read the wadh pair.
                    if (selectAPIGId == 1) {
                        Facewadhvalue = "sgydIC09zzy6f8Lb3xaAqzKquKe9lFcNR9uTvYxFp+A=";
                        Fingerwadhvalue = "E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=";
                    } else {
                        Facewadhvalue = "mtDVz0PM/HvMAWSkCkjcxW+KhNWk2nfbUhfZwLl2faw=";
                        Fingerwadhvalue = "18f4CEiXeXcfGXvgWA/blxD+w2pw7hfQPY45JMytkPw=";
                    }
                }
            }
        });

        // States come from the local database table. They must be loaded before the registration
        // view below builds its spinner adapter and looks up the merchant's state.
        stateArray = basePage.GetStateList(RPAMTSend.this, DatabaseHelper.sqtable_StateInfo);

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so it joins the
        // request only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PERMISSIONS = new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, POST_NOTIFICATIONS};
        } else {
            PERMISSIONS = new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
        }
        // If any of the permissions is missing, all of them are requested. The location is read at
        // once only when everything is already granted.
        if (!BasePage.hasPermissions(RPAMTSend.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        } else {
            getlocation();
        }
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // What a tap does depends on stage. At 0 it logs in with the entered number. At 2
                // it verifies the OTP typed into editSenderOTP. An empty number stops before any
                // loading animation starts.
                String senderMob = editSenderMobile.getText().toString();
                if (senderMob.isEmpty()) {
                    nBasePage.showErrorDialog(RPAMTSend.this, "Kindly Provide Sender Mobile No.");
                    return;
                }
                // Loading starts before the branch, so each failure path below has to call
                // loadingFailed to end the animation.
                btnSubmit.startLoading();
                if (stage == 0)
                    CustomerLogin(senderMob);
                else if (stage == 2) {
                    if (editSenderOTP.getText().toString().isEmpty()) {
                        nBasePage.showErrorDialog(RPAMTSend.this, "Kindly Provide OTP");
                        btnSubmit.loadingFailed();
                        return;
                    }
                    // NVC verifies the customer OTP. The OTP dialog sends the same request when
                    // OTPType is 1.
                    String urlParameters = sRequestClass.getCRegOTP("NVC", editSenderMobile.getText().toString(), editSenderOTP.getText().toString(), sAPIbankname);
                    String soapRequest = basePage.soapRequestdata(urlParameters, "RPA_VerifyCustomer");
                    AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                            .setContentType("application/soap+xml")
                            .addByteBody(soapRequest.getBytes())
                            .setTag("RPA_VerifyCustomer")
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsString(new StringRequestListener() {
                                @Override
                                public void onResponse(String response) {
                                    Log.d(TAG, response);
                                    if (!response.isEmpty()) {
                                        try {
                                            BasePage.closeProgressDialog();
                                            btnSubmit.loadingSuccessful();
                                            btnSubmit.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    btnSubmit.reset();
                                                }
                                            }, 2000);
                                            // Cuts the JSON out of the SOAP envelope. For
                                            // "<r>{"MRRESP":{"STCODE":0}}</r>" the cut runs from
                                            // the first "{" to the last "}" inclusive. With no "{"
                                            // the start index is -1, substring throws, and the
                                            // catch shows the common error.
                                            int indStart = response.indexOf("{");
                                            int indEnd = response.lastIndexOf("}");
                                            String jsonString = response.substring(indStart, indEnd + 1);
                                            JSONObject jMainObject = new JSONObject(jsonString);
                                            JSONObject jMrrsp = jMainObject.getJSONObject("MRRESP");
                                            int stcode = jMrrsp.getInt("STCODE");

                                            // On success the OTP field and resend link are hidden
                                            // and CustomerLogin runs again to load the sender.
                                            // stage stays 2 until that login sets it to 1.
                                            if (stcode == 0) {
                                                nBasePage.showSuccessDialog(RPAMTSend.this, jMrrsp.getString("STMSG"));

                                                editSenderOTP.setVisibility(View.GONE);
                                                txtSenderResendOTP.setVisibility(View.GONE);
                                                CustomerLogin(editSenderMobile.getText().toString());
                                            } else {
                                                nBasePage.showErrorDialog(RPAMTSend.this, jMrrsp.getString("STMSG"));
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
                                            BasePage.closeProgressDialog();
                                        }
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    // A non-zero ANError code carries an HTTP status, so its body
                                    // is logged too. With code 0 only the detail text is logged.
                                    // The same logging pattern repeats in every error callback
                                    // here.
                                    if (anError.getErrorCode() != 0) {
                                        Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                        Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                        Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                    } else {
                                        Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                    }
                                    BasePage.closeProgressDialog();
                                    btnSubmit.loadingFailed();
                                    nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
                                }
                            });
                }
            }
        });
        // Sends NRCOTP through ResendOTP. On STCODE 0 the shared handler disables this link, and
        // it stays disabled on this screen.
        txtSenderResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlParameters = sRequestClass.getrpaCustLogin("NRCOTP", editSenderMobile.getText().toString(), "");
                String soapRequest = basePage.soapRequestdata(urlParameters, "RPA_ResendCOTP");
                ResendOTP(soapRequest, "RPA_ResendCOTP");
            }
        });
        try {
            // The send, registration and OTP views are each inflated once in onCreate and reused
            // every time their bottom dialog is built. A failure while wiring the send view shows
            // the common error.
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            customView = inflater.inflate(R.layout.rpa_send_detail_custom_view, null);
            Button btDialogCancel = customView.findViewById(R.id.bottomDialog_cancel);
            Button btDialogSend = customView.findViewById(R.id.bottomDialog_send);
            bd_amount = customView.findViewById(R.id.send_amount);
            bd_smspin = customView.findViewById(R.id.smsPin);
            rb_neft = customView.findViewById(R.id.radioNEFT);
            rb_imps = customView.findViewById(R.id.radioIMPS);
            summaryRecpName = customView.findViewById(R.id.summary_recepient_name);
            summaryRecpAcNo = customView.findViewById(R.id.summary_recepient_acno);

            btDialogSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The IMPS and NEFT flags are read from the session that login filled. When
                    // both are 0, nothing is sent.
                    if (session.getInt(RPASessionManager.PREFS_NEFT_Status_KEY, 0) == 0 && session.getInt(RPASessionManager.PREFS_IMPS_Status_KEY, 0) == 0) {
                        nBasePage.showErrorDialog(RPAMTSend.this, "Temporary Services Not Available");
                        return;
                    }

                    String strAmount = bd_amount.getText().toString();
                    String strSMSPIn = bd_smspin.getText().toString();

                    if (strAmount.length() <= 0) {
                        nBasePage.showErrorDialog(RPAMTSend.this, "Kindly Enter Amount");
                        return;
                    }

                    // The SMS pin is checked locally against ResponseString.getSmspwd(). On a
                    // mismatch no request goes out and the dialog stays open.
                    if (!strSMSPIn.equals(ResponseString.getSmspwd())) {
                        nBasePage.showErrorDialog(RPAMTSend.this, "Kindly Check SMS Pin");
                    } else {
                        // Mode codes are IMPS 1 and NEFT 2. NEFT is used whenever the IMPS button
                        // is not checked, which matches the 1-to-IMPS, otherwise-NEFT mapping in
                        // the charge requests.
                        String Trfmode = "NEFT";
                        int mode = 2;
                        if (rb_imps.isChecked()) {
                            Trfmode = "IMPS";
                            mode = 1;
                        }
                        // The send dialog closes before the split dialog opens. Its fields keep
                        // their values until the split dialog's close button or a successful
                        // transfer clears them.
                        if (bottomDialog != null) {
                            bottomDialog.dismiss();
                        }
                        // TrnCharge here comes from an earlier charge request, or is "" if none
                        // has succeeded yet. Each part's charge is replaced when its OTP is
                        // requested.
                        showTransactionSplitDialog(selectedRecp.getRecepientName(), selectedRecp.getRecepientBank(),
                                selectedRecp.getRecepientAcNo(), selectedRecp.getRecepientMob(), Trfmode, TrnCharge, strAmount, mode);
                    }
                }
            });
            btDialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel forgets the recipient, blanks the form and puts the mode back to
                    // IMPS.
                    selectedRecp = null;
                    bd_amount.setText("");
                    bd_smspin.setText("");
                    summaryRecpName.setText("");
                    summaryRecpAcNo.setText("");
                    rb_imps.setChecked(true);
                    bottomDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
        }

        try {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            registrationCustomView = inflater.inflate(R.layout.rpa_registration_custom_layout, null);
            Button btDialogCancel = registrationCustomView.findViewById(R.id.bottomDialog_cancel);
            Button btRegistration = registrationCustomView.findViewById(R.id.bottomDialog_register);
            bd_sendMob = registrationCustomView.findViewById(R.id.SenderMob);
            bd_sendFName = registrationCustomView.findViewById(R.id.SenderFName);
            bd_sendLName = registrationCustomView.findViewById(R.id.SenderLName);
            bd_sendAddress1 = registrationCustomView.findViewById(R.id.SenderAddr1);
            bd_sendAddress2 = registrationCustomView.findViewById(R.id.SenderAddr2);
            bd_sendAddress3 = registrationCustomView.findViewById(R.id.SenderAddr3);
            bd_sendPincode = registrationCustomView.findViewById(R.id.SenderPincode);
            bd_sendCity = registrationCustomView.findViewById(R.id.SenderCity);
            bd_sendState = registrationCustomView.findViewById(R.id.senderState);

            SPStateAdapter stateadapter = new SPStateAdapter(RPAMTSend.this, com.norvalia.R.layout.listview_raw, stateArray);
            stateadapter.notifyDataSetChanged();
            bd_sendState.setAdapter(stateadapter);
            int stateFlag = 0;
            for (int i = 0; i < stateArray.size(); i++) {
                if (stateArray.get(i).getStateID().equals(ResponseString.getStateID())) {
                    bd_sendAddress3.setText(stateArray.get(i).getStateName());
                    bd_sendState.setSelection(i);
                    stateFlag = 1;
                }
                if (stateFlag != 0) {
                    break;
                }
            }
            bd_sendAddress1.setText(ResponseString.getFirmCity());
            bd_sendAddress2.setText(ResponseString.getFirmCity());
            bd_sendCity.setText(ResponseString.getFirmCity());
            bd_sendPincode.setText(ResponseString.getPincode());

            btRegistration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String sendMobile = bd_sendMob.getText().toString();
                    String sendFname = bd_sendFName.getText().toString();
                    String sendLName = bd_sendLName.getText().toString();
                    String sendAdd1 = bd_sendAddress1.getText().toString();
                    String sendAdd2 = bd_sendAddress2.getText().toString();
                    String sendAdd3 = bd_sendAddress3.getText().toString();
                    String sendPincode = bd_sendPincode.getText().toString();
                    String sendCity = bd_sendCity.getText().toString();
                    // Checks run in field order. The first empty or invalid field gets focus and
                    // stops the submit.
                    if (sendMobile.isEmpty()) {
                        nBasePage.showErrorDialog(RPAMTSend.this, "Kindly Provide Sender Mobile No.");
                        bd_sendMob.requestFocus();
                        return;
                    }
                    // Only the length is checked. "9876543210" passes, while "98765" and an
                    // eleven-character entry fail.
                    if (sendMobile.length() != 10) {
                        nBasePage.showErrorDialog(RPAMTSend.this, "Kindly Provide 10 Digit Sender Mobile No.");
                        bd_sendMob.requestFocus();
                        return;
                    }
                    if (sendFname.isEmpty()) {
                        nBasePage.showErrorDialog(RPAMTSend.this, "Kindly Provide Sender Name");
                        bd_sendFName.requestFocus();
                        return;
                    }
                    if (sendLName.isEmpty()) {
                        nBasePage.showErrorDialog(RPAMTSend.this, "Kindly Provide Sender Name");
                        bd_sendLName.requestFocus();
                        return;
                    }
                    if (sendAdd1.isEmpty()) {
                        nBasePage.showErrorDialog(RPAMTSend.this, "Kindly Provide Sender Address");
                        bd_sendAddress1.requestFocus();
                        return;
                    }
                    if (sendAdd2.isEmpty()) {
                        nBasePage.showErrorDialog(RPAMTSend.this, "Kindly Provide Sender Address");
                        bd_sendAddress2.requestFocus();
                        return;
                    }
                    if (sendAdd3.isEmpty()) {
                        nBasePage.showErrorDialog(RPAMTSend.this, "Kindly Provide Sender Address");
                        bd_sendAddress3.requestFocus();
                        return;
                    }
                    if (sendPincode.isEmpty()) {
                        nBasePage.showErrorDialog(RPAMTSend.this, "Kindly Provide Sender Pincode");
                        bd_sendPincode.requestFocus();
                        return;
                    }
                    if (sendCity.isEmpty()) {
                        nBasePage.showErrorDialog(RPAMTSend.this, "Kindly Provide Sender City");
                        bd_sendCity.requestFocus();
                        return;
                    }
                    // getSelectedItemPosition returns -1 only when the spinner has nothing to
                    // select.
                    if (bd_sendState.getSelectedItemPosition() < 0) {
                        nBasePage.showErrorDialog(RPAMTSend.this, "Kindly Select Sender State");
                        bd_sendState.requestFocus();
                        return;
                    }

                    // The state goes out as its name from stateArray, not its ID.
                    String urlParameters = sRequestClass.getrpaRegDetail("NCENR", sendMobile, sendFname, sendLName, sendAdd1, sendAdd2,
                            sendAdd3, sendPincode, sendCity, stateArray.get(bd_sendState.getSelectedItemPosition()).getStateName(), sAPIbankname);
                    String soapRequest = basePage.soapRequestdata(urlParameters, "RPA_CustomerEnroll");
                    // The progress dialog shown here is closed first in both callbacks.
                    BasePage.showProgressDialog(RPAMTSend.this);
                    AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                            .setContentType("application/soap+xml")
                            .addByteBody(soapRequest.getBytes())
                            .setTag("RPA_CustomerEnroll")
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsString(new StringRequestListener() {
                                @Override
                                public void onResponse(String response) {
                                    Log.d(TAG, response);
                                    BasePage.closeProgressDialog();
                                    if (!response.isEmpty()) {
                                        try {
                                            int indStart = response.indexOf("{");
                                            int indEnd = response.lastIndexOf("}");
                                            String jsonString = response.substring(indStart, indEnd + 1);
                                            JSONObject jMainObject = new JSONObject(jsonString);
                                            Log.d(TAG, "" + jMainObject);
                                            JSONObject jMrrsp = jMainObject.getJSONObject("MRRESP");
                                            int stcode = jMrrsp.getInt("STCODE");

                                            if (stcode == 0) {
                                                // With OTPREQ 1 the OTP dialog opens in customer
                                                // mode (OTPType 1) for the mobile number just
                                                // enrolled. With any other value a success dialog
                                                // appears, and its OK button logs the new sender in.
                                                int otpRequired = jMrrsp.getInt("OTPREQ");
                                                OTPType = 1;
                                                bd_sendMob.setText("");
                                                // The mobile number is copied into editSenderMobile
                                                // before the OTP dialog opens, because the verify
                                                // and resend requests read it from there.
                                                bdRegistration.dismiss();
                                                if (otpRequired == 1) {
                                                    OTPType = 1;
                                                    editSenderMobile.setText(sendMobile);
                                                    btmOTPDialog = new BottomDialog.Builder(RPAMTSend.this)
                                                            .setTitle("Add Customer OTP")
                                                            .setIcon(CommonSettingGeSe.getAppIcon())
                                                            .setCancelable(false)
                                                            .setCustomView(otpCustomView)
                                                            .build();
                                                    btmOTPDialog.show();
                                                } else {
                                                    OTPType = 0;
                                                    // OTPType is set back to 0 here, so the OTP dialog's
                                                    // handlers would take the deletion branch if they
                                                    // were used next.
                                                    new AwesomeSuccessDialog(RPAMTSend.this)
                                                            .setTitle(CommonSettingGeSe.getAppName())
                                                            .setMessage(jMrrsp.getString("STMSG"))
                                                            .setColoredCircle(com.example.commonutils.R.color.dialogSuccessBackgroundColor)
                                                            .setDialogIconAndColor(com.example.commonutils.R.drawable.ic_success, com.example.commonutils.R.color.white)
                                                            .setCancelable(false)
                                                            .setPositiveButtonText(getString(com.example.commonutils.R.string.dialog_ok_button))
                                                            .setPositiveButtonbackgroundColor(com.example.commonutils.R.color.dialogSuccessBackgroundColor)
                                                            .setPositiveButtonTextColor(com.example.commonutils.R.color.white)
                                                            .setPositiveButtonClick(new Closure() {
                                                                @Override
                                                                public void exec() {
                                                                    // Restarts the loading animation before
                                                                    // CustomerLogin, because the login callbacks end it
                                                                    // through btnSubmit.
                                                                    btnSubmit.startLoading();
                                                                    editSenderMobile.setText(sendMobile);
                                                                    CustomerLogin(sendMobile);
                                                                }
                                                            })
                                                            .show();
                                                }

                                            } else {
                                                nBasePage.showErrorDialog(RPAMTSend.this, jMrrsp.getString("STMSG"));
                                            }
                                        } catch (Exception e) {
                                            BasePage.closeProgressDialog();
                                            nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    BasePage.closeProgressDialog();
                                    if (anError.getErrorCode() != 0) {
                                        Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                        Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                        Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                    } else {
                                        Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                    }
                                    nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
                                }
                            });

                }
            });
            btDialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel clears every field, including the prefilled address, pincode and
                    // city, resets the state selection to 0, and sets OTPType to 0.
                    bd_sendMob.setText("");
                    bd_sendFName.setText("");
                    bd_sendLName.setText("");
                    bd_sendAddress1.setText("");
                    bd_sendAddress2.setText("");
                    bd_sendAddress3.setText("");
                    bd_sendPincode.setText("");
                    bd_sendCity.setText("");
                    bd_sendState.setSelection(0);
                    bdRegistration.dismiss();
                    OTPType = 0;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            // This single OTP view serves both the enrollment and the deletion dialogs. The
            // entered OTP and the resend link's enabled state carry over between them.
            otpCustomView = inflater.inflate(R.layout.rpa_db_otp_custom_layout, null);
            Button btDialogCancel = otpCustomView.findViewById(R.id.bottomDialog_cancel);
            Button btDialogSubmit = otpCustomView.findViewById(R.id.bottomDialog_submit);
            bd_db_sendOTP = otpCustomView.findViewById(R.id.benOTP);
            bd_db_txtResendOTP = otpCustomView.findViewById(R.id.resendDBOTPTxt);

            btDialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-enables the resend link, which ResendOTP disables after a successful
                    // resend.
                    bd_db_sendOTP.setText("");
                    bd_db_txtResendOTP.setEnabled(true);
                    btmOTPDialog.dismiss();
                }
            });

            btDialogSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String enterRegOTP = bd_db_sendOTP.getText().toString();
                    if (enterRegOTP.isEmpty()) {
                        nBasePage.showErrorDialog(RPAMTSend.this, "Kindly Enter OTP");
                        return;
                    }
                    BasePage.showProgressDialog(RPAMTSend.this);
                    String urlParameters;
                    String reqName;
                    // In customer mode, NVC uses the number in editSenderMobile. Otherwise NSDBOTP
                    // uses the sender mobile saved in the session, together with deleteRecpNo.
                    if (OTPType == 1) {
                        urlParameters = sRequestClass.getCRegOTP("NVC", editSenderMobile.getText().toString(), enterRegOTP, sAPIbankname);
                        reqName = "RPA_VerifyCustomer";
                    } else {
                        urlParameters = sRequestClass.getrpaDetail("NSDBOTP", session.getString(RPASessionManager.PREFS_Sender_Mob_No_KEY, ""), deleteRecpNo, enterRegOTP, sAPIbankname);
                        reqName = "RPA_SubmitDBOTP";
                    }
                    String soapRequest = basePage.soapRequestdata(urlParameters, reqName);

                    AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                            .setContentType("application/soap+xml")
                            .addByteBody(soapRequest.getBytes())
                            .setTag(reqName)
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsString(new StringRequestListener() {
                                @Override
                                public void onResponse(String response) {
                                    Log.d(TAG, response);
                                    BasePage.closeProgressDialog();
                                    if (!response.isEmpty()) {
                                        try {
                                            // The OTP dialog closes before parsing, so it also
                                            // closes when the response reports an error. The typed
                                            // OTP stays in its field for the next opening.
                                            if (btmOTPDialog != null) {
                                                btmOTPDialog.dismiss();
                                            }
                                            int indStart = response.indexOf("{");
                                            int indEnd = response.lastIndexOf("}");
                                            String jsonString = response.substring(indStart, indEnd + 1);
                                            JSONObject jMainObject = new JSONObject(jsonString);
                                            Log.d(TAG, "" + jMainObject);
                                            JSONObject jMrrsp = jMainObject.getJSONObject("MRRESP");
                                            int stcode = jMrrsp.getInt("STCODE");

                                            if (stcode == 0) {
                                                btmOTPDialog.dismiss();
                                                // OTPType is read again when the response arrives,
                                                // so it must not change while the request is in
                                                // flight.
                                                if (OTPType == 1) {
                                                    nBasePage.showSuccessDialog(RPAMTSend.this, jMrrsp.getString("STMSG"));
                                                    CustomerLogin(editSenderMobile.getText().toString());
                                                } else {
                                                    // On a successful deletion, STMSG carries the
                                                    // remaining recipients. RecpArrayList is emptied
                                                    // first and then refilled from that data.
                                                    RecpArrayList.clear();
                                                    Object object = jMrrsp.get("STMSG");

                                                    // STMSG arrives as an array for several recipients
                                                    // and as a single object for one. A single object
                                                    // without RNO adds nothing, and the no-recipient
                                                    // text is shown.
                                                    if (object instanceof JSONArray) {
                                                        JSONArray jRecepientArray = jMrrsp.getJSONArray("STMSG");

                                                        for (int r = 0; r < jRecepientArray.length(); r++) {
                                                            JSONObject jRecepientObject = jRecepientArray.getJSONObject(r);
                                                            RPARecepientDetailGeSe list = new RPARecepientDetailGeSe();
                                                            list.setRecepientNo(jRecepientObject.getString("RNO"));
                                                            list.setRecepientId(jRecepientObject.getString("RID"));
                                                            list.setRecepientName(jRecepientObject.getString("RNM"));
                                                            list.setRecepientMob(jRecepientObject.getString("RMNO"));
                                                            list.setRecepientBank(jRecepientObject.getString("RBNM"));
                                                            list.setRecepientIFSC(jRecepientObject.getString("RIFSC"));
                                                            list.setRecepientAcNo(jRecepientObject.getString("RACNO"));
                                                            list.setAPIStatus(jRecepientObject.getInt("ASTATUS"));
                                                            RecpArrayList.add(list);
                                                        }
                                                    } else if (object instanceof JSONObject) {
                                                        JSONObject jRecepientObject = jMrrsp.getJSONObject("STMSG");
                                                        if (jRecepientObject.has("RNO")) {
                                                            RPARecepientDetailGeSe list = new RPARecepientDetailGeSe();
                                                            list.setRecepientNo(jRecepientObject.getString("RNO"));
                                                            list.setRecepientId(jRecepientObject.getString("RID"));
                                                            list.setRecepientName(jRecepientObject.getString("RNM"));
                                                            list.setRecepientMob(jRecepientObject.getString("RMNO"));
                                                            list.setRecepientBank(jRecepientObject.getString("RBNM"));
                                                            list.setRecepientIFSC(jRecepientObject.getString("RIFSC"));
                                                            list.setRecepientAcNo(jRecepientObject.getString("RACNO"));
                                                            list.setAPIStatus(jRecepientObject.getInt("ASTATUS"));
                                                            RecpArrayList.add(list);
                                                        }
                                                    }
                                                    bd_db_sendOTP.setText("");
                                                    nBasePage.showSuccessDialog(RPAMTSend.this, "Beneficiary Deleted Successfully");

                                                    // The adapter is emptied and refilled from the
                                                    // rebuilt list. An empty list swaps the recycler for
                                                    // the no-recipient text instead.
                                                    if (RecpArrayList != null && RecpArrayList.size() > 0) {
                                                        adapter.removeItems();
                                                        adapter.setItems(RecpArrayList);
                                                        adapter.notifyDataSetChanged();
                                                    } else {
                                                        txtNoRecp.setVisibility(View.VISIBLE);
                                                        swipeRefreshLayout.setVisibility(View.GONE);
                                                    }

                                                }
                                            } else if (stcode == 4) {
                                                btnSubmit.loadingFailed();
                                                Getcustkycdialog(editSenderMobile.getText().toString());
                                            } else {
                                                nBasePage.showErrorDialog(RPAMTSend.this, jMrrsp.getString("STMSG"));
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
                                            BasePage.closeProgressDialog();
                                        }
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    if (anError.getErrorCode() != 0) {
                                        Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                        Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                        Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                    } else {
                                        Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                    }
                                    BasePage.closeProgressDialog();
                                    nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
                                }
                            });
                }
            });
            // In customer mode NRCOTP resends for the main number. Otherwise NRDBOTP resends the
            // deletion OTP for the session sender and deleteRecpNo.
            bd_db_txtResendOTP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasePage.showProgressDialog(RPAMTSend.this);
                    String urlParameters;
                    String reqName;
                    if (OTPType == 1) {
                        urlParameters = sRequestClass.getrpaCustLogin("NRCOTP", editSenderMobile.getText().toString(), sAPIbankname);
                        reqName = "RPA_ResendCOTP";
                    } else {
                        urlParameters = sRequestClass.getrpaBenDelete("NRDBOTP", session.getString(RPASessionManager.PREFS_Sender_Mob_No_KEY, ""), deleteRecpNo, sAPIbankname);
                        reqName = "RPA_ResendDBOTP";
                    }
                    String soapRequest = basePage.soapRequestdata(urlParameters, reqName);
                    ResendOTP(soapRequest, reqName);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            BasePage.closeProgressDialog();
            nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
        }
        // The add-recipient screen's OK result makes onActivityResult clear the list and log in
        // again, which reloads the recipients.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RPAMTSend.this, RPAAddRecipient.class);
                startActivityForResult(intent, Constants.add_recepient_code);
            }
        });
    }

    /**
     * Posts a SOAP request that the caller has already built. The progress dialog it closes was
     * opened by the OTP dialog's resend button. Links on the main screen open none.
     */
    private void ResendOTP(String soapRequest, String reqName) {
        try {
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soapRequest.getBytes())
                    .setTag(reqName)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            BasePage.closeProgressDialog();
                            if (!response.isEmpty()) {
                                try {

                                    int indStart = response.indexOf("{");
                                    int indEnd = response.lastIndexOf("}");
                                    String jsonString = response.substring(indStart, indEnd + 1);
                                    JSONObject jMainObject = new JSONObject(jsonString);
                                    JSONObject jMrrsp = jMainObject.getJSONObject("MRRESP");
                                    int stcode = jMrrsp.getInt("STCODE");

                                    // On STCODE 0 both resend links are disabled. Only the OTP
                                    // dialog's cancel button enables its link again.
                                    if (stcode == 0) {
                                        if (bd_db_txtResendOTP != null)
                                            bd_db_txtResendOTP.setEnabled(false);
                                        txtSenderResendOTP.setEnabled(false);
                                    }

                                    // Runs for any STCODE. The main OTP field gets the OTP carried
                                    // in the response, or is cleared when none is sent, and STMSG
                                    // is shown as a toast.
                                    editSenderOTP.setText(jMrrsp.has("OTP") ? jMrrsp.getString("OTP") : "");
                                    Toast.makeText(RPAMTSend.this, jMrrsp.getString("STMSG"), Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            if (anError.getErrorCode() != 0) {
                                Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            }
                            BasePage.closeProgressDialog();
                            nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));

                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
            BasePage.closeProgressDialog();
            nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
        }
    }

    /**
     * Login stage. 0 means no sender is loaded, 1 a sender is loaded, 2 the server asked for an
     * OTP (STCODE 3). Login failures reset it to 0, and so do some error paths of the KYC and
     * generate-OTP requests.
     */
    private int stage = 0;

    /**
     * Sends NCSL for the given number and branches on STCODE. 0 loads the sender, 2 leads to
     * registration, 3 asks for an OTP, 4 opens KYC, and anything else shows the error and the
     * input layout again.
     */
    private void CustomerLogin(final String strSenderMob) {
        String reqName = "RPA_CustomerLogin";
        String urlParameters = sRequestClass.getrpaCustLogin("NCSL", strSenderMob, sAPIbankname);
        String soapRequest = basePage.soapRequestdata(urlParameters, reqName);
        AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(soapRequest.getBytes())
                .setTag(reqName)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        if (!response.isEmpty()) {
                            try {
                                // Same first-brace to last-brace cut as the other handlers. A
                                // response without braces throws and ends in the catch, which
                                // resets stage to 0.
                                int indStart = response.indexOf("{");
                                int indEnd = response.lastIndexOf("}");
                                String jsonString = response.substring(indStart, indEnd + 1);
                                JSONObject jMainObject = new JSONObject(jsonString);
                                Log.d(TAG, "" + jMainObject);
                                JSONObject jMrrsp = jMainObject.getJSONObject("MRRESP");
                                int stcode = jMrrsp.getInt("STCODE");

                                if (stcode == 0) {
                                    btnSubmit.loadingSuccessful();
                                    btnSubmit.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            btnSubmit.reset();
                                        }
                                    }, 2000);
                                    // stage 1 is set before the sender data is read. A later parse
                                    // error in this block resets it to 0 in the catch.
                                    stage = 1;
                                    View focus = getCurrentFocus();
                                    if (focus != null) {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                                    }

                                    JSONObject jSenderDetail = jMrrsp.getJSONObject("STMSG");

                                    // The sender's number, mobile, name, limit, RVC, IMPS and NEFT
                                    // flags and location flag are saved in the session. Later
                                    // requests read the sender mobile and the two mode flags back
                                    // from session keys.
                                    session.setSenderDetail(jSenderDetail.getInt("CNO"), jSenderDetail.getString("CMNO"),
                                            jSenderDetail.getString("CNM"), jSenderDetail.getString("LIMIT"), jSenderDetail.getString("RVC"),
                                            jSenderDetail.getInt("IMPS"), jSenderDetail.getInt("NEFT"), jSenderDetail.getInt("LOCATION"));

                                    txtSenderName.setText(jSenderDetail.getString("CNM"));
                                    txtSenderMob.setText(jSenderDetail.getString("CMNO"));
                                    txtSenderLimit.setText(getString(com.example.commonutils.R.string.rupees) + jSenderDetail.getString("LIMIT"));
                                    txtSenderused.setText(getString(com.example.commonutils.R.string.rupees) + jSenderDetail.getString("USED"));
                                    txtSenderremaining.setText(getString(com.example.commonutils.R.string.rupees) + jSenderDetail.getString("REM"));

                                    // These limits stay as read until the next login.
                                    // showTransactionSplitDialog chooses the IMPS or NEFT pair
                                    // from them.
                                    IMaxAmount = jSenderDetail.getDouble("IMAXAMT");
                                    IMinAmount = jSenderDetail.getDouble("IMIXAMT");
                                    NMaxAmount = jSenderDetail.getDouble("NMAXAMT");
                                    NMinAmount = jSenderDetail.getDouble("NMIXAMT");
                                    SplitMinAmount = jSenderDetail.getDouble("SPLITAMT");

                                    // RECP may be an array or a single object. Recipients are
                                    // appended without clearing RecpArrayList, so onActivityResult
                                    // clears it before logging in again. When RECP is absent, the
                                    // list view is left as it was.
                                    if (jSenderDetail.has("RECP")) {
                                        Object object = jSenderDetail.get("RECP");

                                        if (object instanceof JSONArray) {
                                            JSONArray jRecepientArray = jSenderDetail.getJSONArray("RECP");

                                            for (int r = 0; r < jRecepientArray.length(); r++) {
                                                JSONObject jRecepientObject = jRecepientArray.getJSONObject(r);
                                                RPARecepientDetailGeSe list = new RPARecepientDetailGeSe();
                                                list.setRecepientNo(jRecepientObject.getString("RNO"));
                                                list.setRecepientId(jRecepientObject.getString("RID"));
                                                list.setRecepientName(jRecepientObject.getString("RNM"));
                                                list.setRecepientMob(jRecepientObject.getString("RMNO"));
                                                list.setRecepientBank(jRecepientObject.getString("RBNM"));
                                                list.setRecepientIFSC(jRecepientObject.getString("RIFSC"));
                                                list.setRecepientAcNo(jRecepientObject.getString("RACNO"));
                                                list.setAPIStatus(jRecepientObject.getInt("ASTATUS"));
                                                RecpArrayList.add(list);
                                            }
                                        } else if (object instanceof JSONObject) {
                                            JSONObject jRecepientObject = jSenderDetail.getJSONObject("RECP");
                                            RPARecepientDetailGeSe list = new RPARecepientDetailGeSe();
                                            list.setRecepientNo(jRecepientObject.getString("RNO"));
                                            list.setRecepientId(jRecepientObject.getString("RID"));
                                            list.setRecepientName(jRecepientObject.getString("RNM"));
                                            list.setRecepientMob(jRecepientObject.getString("RMNO"));
                                            list.setRecepientBank(jRecepientObject.getString("RBNM"));
                                            list.setRecepientIFSC(jRecepientObject.getString("RIFSC"));
                                            list.setRecepientAcNo(jRecepientObject.getString("RACNO"));
                                            list.setAPIStatus(jRecepientObject.getInt("ASTATUS"));
                                            RecpArrayList.add(list);
                                        }


                                        // initView builds a new adapter over RecpArrayList on each
                                        // successful login that has recipients.
                                        if (RecpArrayList != null && RecpArrayList.size() > 0)
                                            initView();
                                        else {
                                            txtNoRecp.setVisibility(View.VISIBLE);
                                            swipeRefreshLayout.setVisibility(View.GONE);
                                        }
                                    }
                                    // The menu is rebuilt, the number input is hidden and the
                                    // sender detail panel is shown.
                                    isHideMenu = false;
                                    invalidateOptionsMenu();
                                    senderInputLayout.setVisibility(View.GONE);
                                    senderDetailLayout.setVisibility(View.VISIBLE);
                                } else if (stcode == 2) {
                                    // STCODE 2 shows the server message. Its button opens the
                                    // registration dialog with the mobile number already filled
                                    // in.
                                    btnSubmit.loadingFailed();
                                    new AwesomeErrorDialog(RPAMTSend.this)
                                            .setTitle(CommonSettingGeSe.getAppName())
                                            .setMessage(jMrrsp.getString("STMSG"))
                                            .setColoredCircle(com.example.commonutils.R.color.dialogErrorBackgroundColor)
                                            .setDialogIconAndColor(com.example.commonutils.R.drawable.ic_dialog_error, com.example.commonutils.R.color.white)
                                            .setCancelable(true)
                                            .setButtonText(getString(com.example.commonutils.R.string.dialog_ok_button))
                                            .setButtonBackgroundColor(com.example.commonutils.R.color.dialogErrorBackgroundColor)
                                            .setButtonText(getString(com.example.commonutils.R.string.dialog_ok_button))
                                            .setErrorButtonClick(new Closure() {
                                                @Override
                                                public void exec() {
                                                    bd_sendMob.setText(strSenderMob);
                                                    bdRegistration = new BottomDialog.Builder(RPAMTSend.this)
                                                            .setTitle(getResources().getString(com.example.commonutils.R.string.txt_Registration))
                                                            .setIcon(CommonSettingGeSe.getAppIcon())
                                                            .setCancelable(false)
                                                            .setCustomView(registrationCustomView)
                                                            .build();
                                                    bdRegistration.show();
                                                }
                                            })
                                            .show();
                                } else if (stcode == 3) {
                                    // STCODE 3 shows the OTP input, moves stage to 2 so the next
                                    // submit verifies, and sends a resend request straight away.
                                    // That request passes "" where other calls pass the gateway
                                    // name.
                                    editSenderOTP.setVisibility(View.VISIBLE);
                                    txtSenderResendOTP.setVisibility(View.VISIBLE);
                                    stage = 2;
                                    nBasePage.showErrorDialog(RPAMTSend.this, jMrrsp.getString("STMSG"));
                                    String urlParameters = sRequestClass.getrpaCustLogin("NRCOTP", editSenderMobile.getText().toString(), "");
                                    String soapRequest = basePage.soapRequestdata(urlParameters, "RPA_ResendCOTP");
                                    ResendOTP(soapRequest, "RPA_ResendCOTP");
                                    btnSubmit.loadingFailed();
                                } else if (stcode == 4) {
                                    // cancelLoading ends the animation without the failure state
                                    // before the KYC dialog opens for this number.
                                    btnSubmit.cancelLoading();
                                    Getcustkycdialog(strSenderMob);

                                } else {
                                    // Any other code puts the input layout back and hides the
                                    // sender panel.
                                    btnSubmit.loadingFailed();
                                    nBasePage.showErrorDialog(RPAMTSend.this, jMrrsp.getString("STMSG"));
                                    senderInputLayout.setVisibility(View.VISIBLE);
                                    senderDetailLayout.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                btnSubmit.loadingFailed();
                                e.printStackTrace();
                                nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
                                // A parse failure leaves no sender loaded, so the next submit logs
                                // in again.
                                stage = 0;
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (anError.getErrorCode() != 0) {
                            Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                            Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                        } else {
                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                        }
                        btnSubmit.loadingFailed();
                        nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
                        stage = 0;
                    }
                });
    }

    /**
     * Fetches the charge and OTP reference for the whole amount, then opens the confirmation
     * dialog. The precondition is that selectedRecp is set. initTRNDialog must run before setData
     * and GetTransactionKycdialog, because both look up views in the dialog it creates.
     */
    private void GetTransactionCharge(final String strAmount, final int trnMode) {
        try {
            BasePage.showProgressDialog(RPAMTSend.this);
            // The amount, mode, session sender, recipient number and stored location go to
            // getrpaTrnCharge with the gateway name.
            String reqName = "RPA_GetTransactionCharge";
            String urlParameters = sRequestClass.getrpaTrnCharge("NGTC", strAmount, trnMode, session.getString(RPASessionManager.PREFS_Sender_Mob_No_KEY, ""),
                    selectedRecp.getRecepientNo(), ResponseString.getLongitude(), ResponseString.getLatitude(), ResponseString.getAccurcy(),
                    sAPIbankname);
            String soapRequest = basePage.soapRequestdata(urlParameters, reqName);
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soapRequest.getBytes())
                    .setTag(reqName)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {

                            BasePage.closeProgressDialog();
                            if (!response.isEmpty()) {
                                try {
                                    int indStart = response.indexOf("{");
                                    int indEnd = response.lastIndexOf("}");
                                    String jsonString = response.substring(indStart, indEnd + 1);
                                    JSONObject jMainObject = new JSONObject(jsonString);
                                    Log.d(TAG, "" + jMainObject);
                                    JSONObject jMrrsp = jMainObject.getJSONObject("MRRESP");
                                    int stcode = jMrrsp.getInt("STCODE");
                                    if (stcode == 0) {
                                        String Trfmode = trnMode == 1 ? "IMPS" : "NEFT";

                                        // TrnCharge and OtpRefID are stored before the dialog is
                                        // built. setData shows the charge, and the OTP submit
                                        // later sends the reference.
                                        TrnCharge = jMrrsp.getString("STMSG");
                                        OtpRefID = jMrrsp.getString("OTPREF");

                                        // Creates a new confirmation dialog, fills its text and
                                        // wires its buttons, then shows it. The whole amount goes
                                        // as a single transfer.
                                        initTRNDialog();
                                        setData(strAmount, Trfmode, TrnCharge);
                                        GetTransactionKycdialog(strAmount, trnMode);


                                    } else {
                                        nBasePage.showErrorDialog(RPAMTSend.this, jMrrsp.getString("STMSG"));
                                        TrnCharge = "";
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
                                }
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            if (anError.getErrorCode() != 0) {
                                Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            }
                            BasePage.closeProgressDialog();
                            nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
                        }
                    });
        } catch (Exception e) {
            BasePage.closeProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Builds the recipient list. The column count depends on the width in dp from
     * getScreenWidthDp.
     */
    private void initView() {
        RecyclerView recycler_view = findViewById(R.id.recycler_view_recycler_view);

        // wider screens get a grid layout
        RecyclerView.LayoutManager layoutManager;
        // At 1200 dp or more there are three grid columns, at 800 dp or more two, and below that a
        // plain list. A 411 dp phone gets the list, and an 800 dp tablet gets two columns.
        if (getScreenWidthDp() >= 1200) {
            layoutManager = new GridLayoutManager(RPAMTSend.this, 3);
            recycler_view.setLayoutManager(layoutManager);
        } else if (getScreenWidthDp() >= 800) {
            layoutManager = new GridLayoutManager(RPAMTSend.this, 2);
            recycler_view.setLayoutManager(layoutManager);
        } else {
            recycler_view.setLayoutManager(new LinearLayoutManager(this));
        }
        adapter = new RPARecyclerViewAdapter(RPAMTSend.this);
        recycler_view.setAdapter(adapter);
        adapter.setItems(RecpArrayList);
        adapter.addFooter();
        adapter.removeFooter();

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout_recycler_view);
        txtNoRecp.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.google_blue,
                R.color.google_green,
                R.color.google_red,
                R.color.google_yellow
        );

        //on refresh
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh sends no request. After two seconds it changes the adapter
                // colour and stops the spinner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //cancel the Visual indication of a refresh
                        if (color_2 > 4) {
                            color_2 = 0;
                        }
                        // color_2 cycles through 1 to 5. From 0 it becomes 1, and so on up to 5.
                        // The next refresh sees 5 > 4, resets it to 0, and the increment makes it
                        // 1 again.
                        adapter.setColor(++color_2);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    /**
     * Sends the whole amount as one NTR transfer with the OTP, the KYC type, the PID and OtpRefID.
     * GetTransactionKycdialog calls it with type 2 and an empty PID.
     */
    private void FinalrpaMTSend(final String strAmount, final int mode, String strOTP, int KycType, String PID) {
        try {
            BasePage.showProgressDialog(RPAMTSend.this);
            String reqName = "RPA_TransactionRequest";
            // strAmount, PID and OTP go through escapeXml before being placed in the XML body.
            String urlParameters = "<MRREQ>" +
                    "<REQTYPE>NTR</REQTYPE>" +
                    "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" +
                    "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" +
                    "<CM>" + session.getString(RPASessionManager.PREFS_Sender_Mob_No_KEY, "") + "</CM>" +
                    "<RNO>" + selectedRecp.getRecepientNo() + "</RNO>" +
                    "<AMT>" + escapeXml(strAmount) + "</AMT>" +
                    "<MODE>" + mode + "</MODE>" +
                    "<LG>" + ResponseString.getLongitude() + "</LG>" +
                    "<LT>" + ResponseString.getLatitude() + "</LT>" +
                    "<GAC>" + ResponseString.getAccurcy() + "</GAC>" +
                    "<PID>" + escapeXml(PID) + "</PID>" +
                    "<OTPREF>" + OtpRefID + "</OTPREF>" +
                    "<OTP>" + escapeXml(strOTP) + "</OTP>" +
                    "<KYCTYPE>" + KycType + "</KYCTYPE>" +
                    "<BNKPP>" + sAPIbankname + "</BNKPP>" +
                    "</MRREQ>";
            String soapRequest = basePage.soapRequestdata(urlParameters, reqName);

            // A separate client with three-minute connect, read and write timeouts is built for
            // each call and used only for this request.
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(3, TimeUnit.MINUTES)
                    .readTimeout(3, TimeUnit.MINUTES)
                    .writeTimeout(3, TimeUnit.MINUTES)
                    .build();
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soapRequest.getBytes())
                    .setTag(reqName)
                    .setPriority(Priority.HIGH)
                    .setOkHttpClient(okHttpClient)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {

                            BasePage.closeProgressDialog();
                            if (!response.isEmpty()) {
                                try {
                                    int indStart = response.indexOf("{");
                                    int indEnd = response.lastIndexOf("}");
                                    String jsonString = response.substring(indStart, indEnd + 1);
                                    JSONObject jMainObject = new JSONObject(jsonString);
                                    Log.d(TAG, "" + jMainObject);
                                    JSONObject jMrrsp = jMainObject.getJSONObject("MRRESP");
                                    int stcode = jMrrsp.getInt("STCODE");

                                    if (stcode == 0) {
                                        // Success dismisses bottomDialog, so selectRecepient must
                                        // have built it. Balance, commission and outstanding are
                                        // updated, the send form is cleared, and the home UI is
                                        // refreshed.
                                        bottomDialog.dismiss();
                                        nBasePage.showSuccessDialog(RPAMTSend.this, jMrrsp.getString("STMSG"));

                                        ResponseString.setBal(jMrrsp.getString("BALANCE"));
                                        ResponseString.setCommision(jMrrsp.getString("DISCOUNT"));
                                        ResponseString.setOutstanding(jMrrsp.getString("OS"));
                                        // The sender limit is set here to the raw LIMIT text,
                                        // without the rupee prefix that login adds.
                                        txtSenderLimit.setText(jMrrsp.getString("LIMIT"));
                                        summaryRecpName.setText("");
                                        summaryRecpAcNo.setText("");
                                        rb_imps.setChecked(true);
                                        bd_amount.setText("");
                                        bd_smspin.setText("");
                                        BasePage.updateHomeUI(RPAMTSend.this);

                                    } else {
                                        nBasePage.showErrorDialog(RPAMTSend.this, jMrrsp.getString("STMSG"));
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
                                }
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            if (anError.getErrorCode() != 0) {
                                Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            }
                            BasePage.closeProgressDialog();
                            nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            BasePage.closeProgressDialog();
            nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
        }
    }

    private int color_2 = 0;

    /**
     * Opens the send dialog for the tapped row. The IMPS and NEFT flags from the session decide
     * which mode buttons appear and which one starts checked.
     */
    @Override
    public void selectRecepient(int pos) {
        // With both flags 0, both buttons are unchecked, an error is shown and no dialog opens.
        if (session.getInt(RPASessionManager.PREFS_NEFT_Status_KEY, 0) == 0 && session.getInt(RPASessionManager.PREFS_IMPS_Status_KEY, 0) == 0) {
            rb_imps.setChecked(false);
            rb_neft.setChecked(false);
            nBasePage.showErrorDialog(RPAMTSend.this, "Temporary Services Not Available");
            return;
        }
        // A mode whose flag is 0 is hidden, so only the modes that are on can be picked.
        if (session.getInt(RPASessionManager.PREFS_IMPS_Status_KEY, 0) == 0)
            rb_imps.setVisibility(View.GONE);
        else
            rb_imps.setVisibility(View.VISIBLE);

        if (session.getInt(RPASessionManager.PREFS_NEFT_Status_KEY, 0) == 0)
            rb_neft.setVisibility(View.GONE);
        else
            rb_neft.setVisibility(View.VISIBLE);

        // NEFT off gives IMPS, IMPS off gives NEFT, and with both on IMPS is the default. For
        // example, IMPS 0 and NEFT 1 leaves only NEFT, shown and checked.
        if (session.getInt(RPASessionManager.PREFS_NEFT_Status_KEY, 0) == 0) {
            rb_imps.setChecked(true);
        } else if (session.getInt(RPASessionManager.PREFS_IMPS_Status_KEY, 0) == 0) {
            rb_neft.setChecked(true);
        } else {
            rb_imps.setChecked(true);
        }
        // pos is an index into RecpArrayList, the list that setItems gave the adapter.
        selectedRecp = RecpArrayList.get(pos);
        summaryRecpName.setText("" + selectedRecp.getRecepientName());
        summaryRecpAcNo.setText(selectedRecp.getRecepientBank() + "\n" + selectedRecp.getRecepientAcNo());
        // A new BottomDialog is built around the same customView each time, so the view keeps the
        // amount and pin typed in earlier.
        bottomDialog = new BottomDialog.Builder(RPAMTSend.this)
                .setTitle(getResources().getString(R.string.rpa_send_money))
                .setIcon(CommonSettingGeSe.getAppIcon())
                .setCancelable(false)
                .setCustomView(customView)
                .build();
        bottomDialog.show();
    }

    /**
     * Called with the refreshed recipient list after a beneficiary is added. The success message
     * appears first, whatever the list contains.
     */
    @Override
    public void verifyRecepient(ArrayList<RPARecepientDetailGeSe> arrayList) {
        nBasePage.showSuccessDialog(RPAMTSend.this, "Beneficiary Added Successfully");
        // A non-empty list replaces RecpArrayList's contents and is pushed to the adapter. An
        // empty or null list only shows the no-recipient text.
        if (arrayList != null && arrayList.size() > 0) {
            RecpArrayList.clear();
            RecpArrayList.addAll(arrayList);
            adapter.removeItems();
            adapter.setItems(RecpArrayList);
        } else {
            txtNoRecp.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the recipient number for the OTP requests. It then either asks for a deletion OTP or
     * applies the new list at once. Any exception raised here is caught and dropped.
     */
    @Override
    public void deleteRecepient(String recpNo, int isOTPRequired, String sOTP, ArrayList<RPARecepientDetailGeSe> arrayList) {
        try {
            deleteRecpNo = recpNo;
            // When an OTP is required, the dialog opens in deletion mode (OTPType 2) with sOTP
            // already in the field. The submit handler in onCreate completes the deletion.
            if (isOTPRequired == 1) {
                OTPType = 2;
                bd_db_sendOTP.setText(sOTP);
                btmOTPDialog = new BottomDialog.Builder(RPAMTSend.this)
                        .setTitle("Delete Beneficiary OTP")
                        .setIcon(CommonSettingGeSe.getAppIcon())
                        .setCancelable(false)
                        .setCustomView(otpCustomView)
                        .build();
                btmOTPDialog.show();
            } else {
                // Without an OTP, the deletion is treated as done, and the list handling matches
                // verifyRecepient.
                OTPType = 0;
                nBasePage.showSuccessDialog(RPAMTSend.this, "Beneficiary Deleted Successfully");
                if (arrayList != null && arrayList.size() > 0) {
                    RecpArrayList.clear();
                    RecpArrayList.addAll(arrayList);
                    adapter.removeItems();
                    adapter.setItems(RecpArrayList);
                } else {
                    txtNoRecp.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Converts the screen width from pixels to dp and truncates it.
     */
    int getScreenWidthDp() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // For example, 1080 px at density 2.625 is 411.4, which becomes 411 dp.
        return (int) ((double) dm.widthPixels / dm.density);
    }

    /**
     * Builds a new KYC dialog on each call and binds the fields to its views. It starts with
     * RPARDCI empty, so no capture from an earlier dialog can be submitted.
     */
    private void Getcustkycdialog(String senderno) {
        RPARDCI = "";
        // The dialog uses the DialogSlideAnim style and has no title bar. It can be cancelled, and
        // cancelling sends nothing.
        dialogKYC = new Dialog(this, R.style.DialogSlideAnim);
        dialogKYC.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogKYC.setContentView(R.layout.rpa_kyc_dialog_layout);
        dialogKYC.setCancelable(true);
        // Activity-private preferences. The device-type listener saves the chosen RD service
        // package in them under the selectedservies key.
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);

        tvcusno = dialogKYC.findViewById(R.id.edt_cus_no);
        edtadharno = dialogKYC.findViewById(R.id.edt_aadhaarcard_no);
        btnsubmit = dialogKYC.findViewById(R.id.submitBtn);
        spinnerkycStatus = dialogKYC.findViewById(R.id.kyc_status);
        spinnerfingerStatus = dialogKYC.findViewById(R.id.npp_serviceOption);
        ivDoneFinger = dialogKYC.findViewById(R.id.iv_done_finger);
        ivDoneFace = dialogKYC.findViewById(R.id.iv_done_face);
        tvTxtService = dialogKYC.findViewById(R.id.tv_txt_service);
        llCaptureFace = dialogKYC.findViewById(R.id.ll_capture_face);
        llCaptureFingerprint = dialogKYC.findViewById(R.id.ll_capture_finger);

        txtkyctype = dialogKYC.findViewById(R.id.txt_kyxtype);
        lycapture = dialogKYC.findViewById(R.id.layout_caputre);
        tvcusno.setText(senderno);

        // Gateway 3 hides the KYC type label, the capture rows and the type spinner. The submit
        // then needs only the Aadhaar number.
        if (selectAPIGId == 3) {
            txtkyctype.setVisibility(View.GONE);
            lycapture.setVisibility(View.GONE);
            spinnerkycStatus.setVisibility(View.GONE);
        }
        // kyctypeoption and kyctypeid are paired by position. Each label maps to its code in
        // kyctypeStatus for the submit.
        String[] typelist = getResources().getStringArray(R.array.kyctypeoption);
        String[] typecode = getResources().getStringArray(R.array.kyctypeid);

        for (int i = 0; i < typelist.length; i++) {
            kyctypeStatus.put(typelist[i], typecode[i]);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RPAMTSend.this, android.R.layout.simple_spinner_dropdown_item, typelist);
        spinnerkycStatus.setAdapter(adapter);
        // Position 2 is selected by default. In the listener in effect, that position shows the
        // fingerprint row and the device-type spinner.
        spinnerkycStatus.setSelection(2);
        // Clears any capture and hides the finished ticks. Position 3 shows the face row, position
        // 2 the fingerprint row and device spinner. Other positions leave both capture rows as
        // they were and hide only the service text and device spinner.
        spinnerkycStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                RPARDCI = "";
                ivDoneFinger.setVisibility(View.GONE);
                ivDoneFace.setVisibility(View.GONE);
                tvTxtService.setVisibility(View.GONE);
                spinnerfingerStatus.setVisibility(View.GONE);
                if (position == 3) {
                    llCaptureFingerprint.setVisibility(View.GONE);
                    tvTxtService.setVisibility(View.VISIBLE);
                    spinnerfingerStatus.setVisibility(View.GONE);
                    llCaptureFace.setVisibility(View.VISIBLE);

                } else if (position == 2) {
                    llCaptureFingerprint.setVisibility(View.VISIBLE);
                    tvTxtService.setVisibility(View.VISIBLE);
                    spinnerfingerStatus.setVisibility(View.VISIBLE);
                    llCaptureFace.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Device-type labels and RD service packages are paired by position. Position 0 counts as
        // "no device chosen" in the fingerprint click handler.
        String[] typelist1 = getResources().getStringArray(R.array.RA_RDserviceType);
        String[] typecode1 = getResources().getStringArray(R.array.RA_RDservicePackage);

        for (int i = 0; i < typelist1.length; i++) {
            detailservice.put(typelist1[i], typecode1[i]);
        }
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(RPAMTSend.this, android.R.layout.simple_spinner_dropdown_item, typelist1);
        spinnerfingerStatus.setAdapter(adapter1);
        // Picking a device type hides both ticks and stores its package, both in the field and in
        // the activity preferences. The capture already taken is kept.
        spinnerfingerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ivDoneFinger.setVisibility(View.GONE);
                ivDoneFace.setVisibility(View.GONE);
                String type = spinnerfingerStatus.getSelectedItem().toString();
                // If the label had no mapping, the package would become null, and the INFO intent
                // would then go out without a package restriction.
                RPARD_SERVICE_PACKAGE = detailservice.get(type);
                if (getPreferences(Context.MODE_PRIVATE) != null) {
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString(getString(com.example.commonutils.R.string.selectedservies), RPARD_SERVICE_PACKAGE);
                    editor.apply();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Setting the listener a second time replaces the one set above. This body is identical,
        // so it is the one in effect.
        spinnerkycStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                RPARDCI = "";
                ivDoneFinger.setVisibility(View.GONE);
                ivDoneFace.setVisibility(View.GONE);
                tvTxtService.setVisibility(View.GONE);
                spinnerfingerStatus.setVisibility(View.GONE);
                if (position == 3) {
                    llCaptureFingerprint.setVisibility(View.GONE);
                    tvTxtService.setVisibility(View.VISIBLE);
                    spinnerfingerStatus.setVisibility(View.GONE);
                    llCaptureFace.setVisibility(View.VISIBLE);

                } else if (position == 2) {
                    llCaptureFingerprint.setVisibility(View.VISIBLE);
                    tvTxtService.setVisibility(View.VISIBLE);
                    spinnerfingerStatus.setVisibility(View.VISIBLE);
                    llCaptureFace.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Starts a face capture. The result comes back under CAPTURE_REQ_CODE to
        // onRDServicefaceInfoResponse.
        llCaptureFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivDoneFinger.setVisibility(View.GONE);
                ivDoneFace.setVisibility(View.GONE);
                RPARDCI = "";
                // The capture intent is tied to the face RD app package and carries the PidOptions
                // from createPidOptionForAuth in the "request" extra.
                Intent intent = new Intent("in.gov.uidai.rdservice.face.CAPTURE");
                intent.setPackage("in.gov.uidai.facerd");
                intent.putExtra("request", createPidOptionForAuth());
                Intent chooser = Intent.createChooser(intent, "Select app for fingerprint capture");
                startActivityForResult(chooser, CAPTURE_REQ_CODE);

            }
        });

        // Starts the fingerprint flow in two steps. INFO asks the RD service for its status, then
        // onRDServiceInfoResponse starts CAPTURE.
        llCaptureFingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivDoneFinger.setVisibility(View.GONE);
                ivDoneFace.setVisibility(View.GONE);
                RPARDCI = "";
                // With no device type chosen (position 0), a toast is shown and nothing is
                // started.
                if (spinnerfingerStatus.getSelectedItemPosition() == 0) {
                    BasePage.toastValidationMessage(RPAMTSend.this, "Please Select Device Type.", com.example.commonutils.R.drawable.error);
                    edtadharno.requestFocus();
                    spinnerfingerStatus.requestFocus();
                } else {
                    try {
                        // The INFO intent is tied to the chosen package and wrapped in a chooser.
                        // Any exception is only printed, and the user gets no message.
                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
                        intent.setPackage(RPARD_SERVICE_PACKAGE);
                        Intent chooser = Intent.createChooser(intent, "Select app for fingerprint capture");
                        startActivityForResult(chooser, RPARD_SERVICE_INFO);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Replaces the face listener set above with the same body, so a tap on the face row starts
        // one capture.
        llCaptureFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivDoneFinger.setVisibility(View.GONE);
                ivDoneFace.setVisibility(View.GONE);
                RPARDCI = "";
                Intent intent = new Intent("in.gov.uidai.rdservice.face.CAPTURE");
                intent.setPackage("in.gov.uidai.facerd");
                intent.putExtra("request", createPidOptionForAuth());
                Intent chooser = Intent.createChooser(intent, "Select app for fingerprint capture");
                startActivityForResult(chooser, CAPTURE_REQ_CODE);
            }
        });

        // The Aadhaar field must not be empty. Then a capture is required unless the gateway is 3,
        // and finally the enrollment request is sent.
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typestring = spinnerkycStatus.getSelectedItem().toString();
                // The selected label is looked up in kyctypeStatus and its code parsed as an int.
                // A missing label throws from requireNonNull, and a non-numeric code from
                // parseInt.
                kycId = Integer.parseInt(Objects.requireNonNull(kyctypeStatus.get(typestring)));
                if (edtadharno.getText().toString().isEmpty()) {
                    BasePage.toastValidationMessage(RPAMTSend.this, "Please Enter Valid Adhar No.", com.example.commonutils.R.drawable.error);
                    edtadharno.requestFocus();
                    return;
                } else if (RPARDCI.isEmpty() && selectAPIGId != 3) {
                    // RPARDCI is non-empty only after a capture came back with error code "0",
                    // because every failure path clears it. Gateway 3 hides the capture and takes
                    // the Aadhaar number alone.
                    BasePage.toastValidationMessage(RPAMTSend.this, "Invalid Fingerprint Data, please try again", com.example.commonutils.R.drawable.error);
                    return;
                }
                CustomerKycRegistration(edtadharno.getText().toString(), senderno, kycId);
            }
        });
        dialogKYC.show();

    }

    private void CustomerKycRegistration(String adharno, String senderNo, int kycId) {
        // Sends NCEKYC with the customer number and Aadhaar number escaped, RPARDCI as PID (""
        // when gateway 3 skips capture), the KYC type code and the stored location.
        String urlParameters = "<MRREQ>" +
                "<REQTYPE>NCEKYC</REQTYPE>" +
                "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" +
                "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" +
                "<CUSTOMERNO>" + escapeXml(senderNo) + "</CUSTOMERNO>" +
                "<ADRNO>" + escapeXml(adharno) + "</ADRNO>" +
                "<PID>" + RPARDCI + "</PID>" +
                "<KYCTYP>" + kycId + "</KYCTYP>" +
                "<LT>" + ResponseString.getLatitude() + "</LT>" +
                "<LG>" + ResponseString.getLongitude() + "</LG>" +
                "<GAC>" + ResponseString.getAccurcy() + "</GAC>" +
                "<BNKPP>" + sAPIbankname + "</BNKPP>" +
                "</MRREQ>";
        // Shows the progress dialog, and both callbacks close it first.
        String soapRequest = basePage.soapRequestdata(urlParameters, "RPA_CustomerEKYC");

        BasePage.showProgressDialog(RPAMTSend.this);
        AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(soapRequest.getBytes())
                .setTag("RPA_CustomerEKYC")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        BasePage.closeProgressDialog();
                        // The KYC dialog is dismissed on every response, before parsing. After a
                        // rejection, it opens again only through another login or OTP response
                        // carrying STCODE 4.
                        if (dialogKYC != null) {
                            dialogKYC.dismiss();
                        }
                        if (!response.isEmpty()) {
                            try {
                                int indStart = response.indexOf("{");
                                int indEnd = response.lastIndexOf("}");
                                String jsonString = response.substring(indStart, indEnd + 1);
                                JSONObject jMainObject = new JSONObject(jsonString);
                                Log.d(TAG, "" + jMainObject);
                                JSONObject jMrrsp = jMainObject.getJSONObject("MRRESP");
                                int stcode = jMrrsp.getInt("STCODE");

                                if (stcode == 0) {

                                    View focus = getCurrentFocus();
                                    if (focus != null) {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                                    }
                                    // Success logs in again with the number in editSenderMobile,
                                    // not with senderNo, so the two must hold the same number for
                                    // the refreshed sender to match.
                                    CustomerLogin(editSenderMobile.getText().toString());
                                } else {
                                    BasePage.toastValidationMessage(RPAMTSend.this, jMrrsp.getString("STMSG"), com.example.commonutils.R.drawable.error);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                BasePage.toastValidationMessage(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error), com.example.commonutils.R.drawable.error);
                                stage = 0;
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        BasePage.closeProgressDialog();
                        if (anError.getErrorCode() != 0) {
                            Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                            Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                        } else {
                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                        }
                        BasePage.toastValidationMessage(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error), com.example.commonutils.R.drawable.error);
                        stage = 0;

                    }
                });
    }

    /**
     * Handles the fingerprint INFO result. A device reported as NOTREADY stops the flow. Otherwise
     * the device's additional info is copied into CustOpts and the CAPTURE intent is started.
     */
    private void onRDServiceInfoResponse(Intent data) {
        // Reads the RD service info and starts the fingerprint capture
        Bundle extras = data.getExtras();
        if (null != extras) {
            String device_info = "";
            Log.i("", "onRDServiceInfoResponse: Device Info: \nDevice = " + extras.getString("DEVICE_INFO", "") + "\nRDService = " + extras.getString("RD_SERVICE_INFO", ""));
            String rdstitle = extras.getString("RD_SERVICE_INFO", "");
            // When RD_SERVICE_INFO contains "NOTREADY", the device-status message is shown and no
            // capture starts.
            if (rdstitle != null && rdstitle.contains("NOTREADY")) {
                BasePage.toastValidationMessage(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.rdservicestatus), com.example.commonutils.R.drawable.error);
                return;
            }
            // An empty RD_SERVICE_INFO shows the other-status message instead of capturing.
            String rdservices = extras.getString("RD_SERVICE_INFO", "");
            if (rdservices != null && !rdservices.isEmpty()) {
                try {

                    // The capture intent goes to the same package that answered INFO.
                    Intent intentRDService = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                    intentRDService.setPackage(RPARD_SERVICE_PACKAGE);

                    PackageManager pm = getPackageManager();
                    pm.queryIntentActivities(intentRDService, PackageManager.MATCH_DEFAULT_ONLY);
                    try {

                        String deviceinfo = extras.getString("DEVICE_INFO", "");
                        if (deviceinfo.contains("<additional_info>")) {
                            // "<additional_info>" is 17 characters, so the cut starts just after
                            // that tag and ends before its closing tag.
                            // "<d><additional_info><x/></additional_info></d>" gives "<x/>". If
                            // the closing tag is missing, the second substring throws, and
                            // device_info keeps everything after the opening tag.
                            device_info = deviceinfo.substring(deviceinfo.indexOf("<additional_info>") + 17);
                            device_info = device_info.substring(0, device_info.indexOf("</additional_info>"));

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    // The fingerprint options use fCount 1, fType 2, pidVer 2.0, a timeout of
                    // 20000 ms and env P. wadh is Fingerwadhvalue, which the gateway selection
                    // sets.
                    String pidOption = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"20000\" wadh=\"" + Fingerwadhvalue + "\" posh=\"UNKNOWN\" env=\"P\"/><CustOpts>" + device_info + "</CustOpts></PidOptions>";


                    try {
                        intentRDService.putExtra("PID_OPTIONS", pidOption);
                        intentRDService.setPackage(RPARD_SERVICE_PACKAGE);
                        // A missing capture activity raises ActivityNotFoundException, which shows
                        // "Device not found".
                        startActivityForResult(intentRDService, RPARD_SERVICE_CAPTURE);

                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        BasePage.toastValidationMessage(RPAMTSend.this, "Device not found", com.example.commonutils.R.drawable.error);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                BasePage.toastValidationMessage(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.rdservicestatusother), com.example.commonutils.R.drawable.error);
            }
        }

    }

    /**
     * & is replaced first so that the & in entities added by the later replacements is not escaped
     * again: "a<b&c" becomes "a&lt;b&amp;c". String.valueOf turns a null argument into the text
     * "null".
     */
    private static String escapeXml(String value) {
        return String.valueOf(value)
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    /**
     * Seeds a new Random from System.nanoTime() and returns an eight-digit string.
     * nextInt(90000000) gives 0 to 89999999, so the result runs from 10000000 to 99999999.
     */
    public static String getRandomNumber() {
        Random r = new Random(System.nanoTime());
        // For example, nextInt returning 1234 gives "10001234".
        return Integer.toString(10000000 + r.nextInt(90000000));
    }

    /**
     * Handles the face capture result. It fills RPARDCI only when the returned XML parses and its
     * error code is "0". Any other outcome leaves it "" and shows a toast.
     */
    private void onRDServicefaceInfoResponse(Intent data) {//It returns captured biometrics
        Bundle extras = data.getExtras();
        if (null != extras) {
            RPARDCI = "";
            // The face app returns its PID XML in the "response" extra, with "" when it is absent.
            RPARDCI = extras.getString("response", "");
            if (RPARDCI.isEmpty()) {
                BasePage.toastValidationMessage(RPAMTSend.this, "Empty data capture , please try again", com.example.commonutils.R.drawable.error);
            } else {
                // getErrorDetails returns the error code and message from the XML, or null when
                // parsing fails. A null result and a non-"0" code both clear RPARDCI.
                Pair<String, String> errorDetails = XmlUtils.getErrorDetails(RPARDCI);
                if (errorDetails != null) {
                    String code = errorDetails.first;
                    String errorstring = errorDetails.second;
                    if (!"0".equals(code)) {
                        RPARDCI = "";
                        BasePage.toastValidationMessage(RPAMTSend.this, errorstring, com.example.commonutils.R.drawable.error);
                    } else {
                        // When latitude or longitude is still empty, a new location lookup starts,
                        // so the KYC request sent next has a chance to carry coordinates.
                        if (ResponseString.getLatitude().isEmpty() || ResponseString.getLongitude().isEmpty()) {

                            getlocation();
                        }

                        byte[] pidBytes = new byte[0];
                        try {
                            pidBytes = RPARDCI.getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // The PID XML is sent as UTF-8 Base64 without line breaks. A 10-byte PID
                        // encodes to 16 characters. If the UTF-8 encoding were missing, the empty
                        // array would give "".
                        RPARDCI = android.util.Base64.encodeToString(pidBytes, android.util.Base64.NO_WRAP);
                        ivDoneFace.setVisibility(View.VISIBLE);
                    }
                } else {
                    RPARDCI = "";
                    BasePage.toastValidationMessage(RPAMTSend.this, "Failed to parse XML Data", com.example.commonutils.R.drawable.error);
                }
            }

        }

    }

    /**
     * Handles the fingerprint capture result in the same way as the face handler. The PID comes in
     * the "PID_DATA" extra, and success shows the fingerprint tick.
     */
    private void onRDServiceCaptureResponse(Intent data) {//It returns captured biometrics
        Bundle extras = data.getExtras();
        if (null != extras) {
            RPARDCI = "";
            // A missing extra gives "", which shows the empty-capture message and leaves RPARDCI
            // empty.
            RPARDCI = extras.getString("PID_DATA", "");
            if (RPARDCI.isEmpty()) {
                BasePage.toastValidationMessage(RPAMTSend.this, "Empty data capture , please try again", com.example.commonutils.R.drawable.error);
            } else {
                Pair<String, String> errorDetails = XmlUtils.getErrorDetails(RPARDCI);
                if (errorDetails != null) {
                    String code = errorDetails.first;
                    String errorstring = errorDetails.second;
                    if (!"0".equals(code)) {
                        RPARDCI = "";
                        BasePage.toastValidationMessage(RPAMTSend.this, errorstring, com.example.commonutils.R.drawable.error);
                    } else {
                        if (ResponseString.getLatitude().isEmpty() || ResponseString.getLongitude().isEmpty()) {

                            getlocation();
                        }
                        byte[] pidBytes = new byte[0];
                        try {
                            pidBytes = RPARDCI.getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        RPARDCI = android.util.Base64.encodeToString(pidBytes, android.util.Base64.NO_WRAP);
                        // Only a clean capture shows the tick, so the tick appears exactly when
                        // the KYC submit will accept the capture.
                        ivDoneFinger.setVisibility(View.VISIBLE);
                    }
                } else {
                    RPARDCI = "";
                    BasePage.toastValidationMessage(RPAMTSend.this, "Failed to parse XML Data", com.example.commonutils.R.drawable.error);
                }
            }

        }

    }

    /**
     * This and the next two PermissionListener callbacks do nothing, so these permission events
     * change no state.
     */
    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {

    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {

    }

    private EditText edtadharno;
    private Button btnsubmit;

    /**
     * Reads a location only when both fine and coarse location are granted. Otherwise it does
     * nothing, and the coordinates keep their earlier values.
     */
    private void getlocation() {
        if (ActivityCompat.checkSelfPermission(RPAMTSend.this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(RPAMTSend.this, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            // Coarse accuracy without cost. getBestProvider is passed false for enabledOnly, so
            // disabled providers can be chosen too.
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setCostAllowed(false);
            // The provider picked here is used only for the last known fix.
            String provider = locationManager.getBestProvider(criteria, false);
            Location location = locationManager.getLastKnownLocation(provider);
            // A cached fix fills longitude, latitude and accuracy at once. With no cached fix, the
            // work moves to EasyLocationUtility, whose result arrives later.
            if (location != null) {
                ResponseString.setLongitude("" + location.getLongitude());
                ResponseString.setLatitude("" + location.getLatitude());
                ResponseString.setAccurcy("" + location.getAccuracy());
                return;
            } else {
                // locationUtility is created here, and requestPermission reads it in its granted
                // branch.
                locationUtility = new EasyLocationUtility(RPAMTSend.this);
                PERMISSIONS = new String[]{ACCESS_FINE_LOCATION};
                requestPermission(PERMISSIONS);
            }
        }
    }

    /**
     * If the permissions are missing, PermissionHelper asks for location with request code 5000.
     * Once they are granted, a single location update is requested.
     */
    private void requestPermission(String[] permissions) {
        if (!BasePage.hasPermissions(RPAMTSend.this, permissions)) {
            // Builds the PermissionHelper with request code 5000 for the location permission group
            // and a rationale message.
            permissionHelper = PermissionHelper.Builder().with(this).requestCode(5000)
                    .setPermissionResultCallback((com.norvalia.permissionmadeeasy.intefaces.PermissionListener) this)
                    .askFor(Permission.LOCATION).rationalMessage("Permissions are required for app to work properly").build();
            permissionHelper.requestPermissions();

        } else {
            // checkDeviceSettings(1) runs before the update request, then the update callback
            // stores the fix.
            if (locationUtility.permissionIsGranted()) {
                locationUtility.checkDeviceSettings(1);
                locationUtility.getCurrentLocationUpdates(new LocationRequestCallback() {
                    @Override
                    public void onLocationResult(Location location
                    ) {

                        // The coordinates are written to ResponseString, which every request reads
                        // for LT, LG and GAC.
                        ResponseString.setLatitude(String.valueOf(location.getLatitude()));
                        ResponseString.setLongitude(String.valueOf(location.getLongitude()));
                        ResponseString.setAccurcy(String.valueOf(location.getAccuracy()));
                        // Updates stop after the first fix. onFailedRequest ignores failures,
                        // which leaves the stored coordinates unchanged.
                        locationUtility.stopLocationUpdates();
                    }

                    @Override
                    public void onFailedRequest(String result) {
                    }
                });
            }
        }
    }

    /**
     * Routes results by request code. Only RESULT_OK with non-null data reaches the capture
     * handlers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from adding a recipient clears RecpArrayList and logs in again, because
        // CustomerLogin appends rather than replaces.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.add_recepient_code) {
                // The list is emptied here so the login that follows refills it without
                // duplicates.
                RecpArrayList.clear();
                CustomerLogin(editSenderMobile.getText().toString());
            } else if (requestCode == RPARD_SERVICE_INFO) {
                if (data != null)
                    onRDServiceInfoResponse(data);

            } else if (requestCode == RPARD_SERVICE_CAPTURE) {
                if (data != null)
                    onRDServiceCaptureResponse(data);
            } else if (requestCode == CAPTURE_REQ_CODE) {
                if (data != null)
                    onRDServicefaceInfoResponse(data);
            }
        } else {
            // Any non-OK result shows a toast only for the INFO and fingerprint capture steps.
            // Failed face captures and a cancelled add-recipient pass silently.
            if (requestCode == RPARD_SERVICE_INFO) {
                BasePage.toastValidationMessage(RPAMTSend.this, "Service Discovery Failed! , please try again", com.example.commonutils.R.drawable.error);
            } else if (requestCode == RPARD_SERVICE_CAPTURE) {
                BasePage.toastValidationMessage(RPAMTSend.this, "Fingerprint capture failed! , please try again", com.example.commonutils.R.drawable.error);
            }
        }
    }

    /**
     * Creates the single-transfer confirmation dialog without showing it. GetTransactionKycdialog
     * shows it after setData has filled it.
     */
    void initTRNDialog() {
        dialogMainTrnKYC = new Dialog(this);
        dialogMainTrnKYC.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMainTrnKYC.setContentView(R.layout.rpa_trnconf_dialog);
    }

    /**
     * Fills the seven confirmation fields from selectedRecp and the given values.
     */
    void setData(String strAmount, String trMode, String charge) {
        TextView beneNme, bankNme, accNo, mobNo, amt, trnmode, trncharge;

        beneNme = dialogMainTrnKYC.findViewById(R.id.tv_bene_name);
        bankNme = dialogMainTrnKYC.findViewById(R.id.tv_bank_name);
        accNo = dialogMainTrnKYC.findViewById(R.id.tv_ac_no);
        mobNo = dialogMainTrnKYC.findViewById(R.id.tv_mo_no);
        amt = dialogMainTrnKYC.findViewById(R.id.tv_amt);
        trnmode = dialogMainTrnKYC.findViewById(R.id.tv_trn_mode);
        trncharge = dialogMainTrnKYC.findViewById(R.id.tv_trn_charge);

        // The "" + prefix turns a null value into the text "null" rather than failing.
        beneNme.setText("" + selectedRecp.getRecepientName());
        bankNme.setText("" + selectedRecp.getRecepientBank());
        mobNo.setText("" + selectedRecp.getRecepientMob());
        accNo.setText("" + selectedRecp.getRecepientAcNo());
        amt.setText("" + strAmount);
        trnmode.setText("" + trMode);
        trncharge.setText("" + charge);
    }

    /**
     * Wires the confirmation dialog and shows it. Resend fetches a new OTP reference, and submit
     * sends the whole amount. Only a ClassCastException from the view lookups is caught.
     */
    private void GetTransactionKycdialog(final String strAmount, final int trnmode) {
        try {
            Button btnsubmit = dialogMainTrnKYC.findViewById(R.id.btnSubmit);
            Button btnCancel = dialogMainTrnKYC.findViewById(R.id.btn_cancel);
            final EditText etOTP = dialogMainTrnKYC.findViewById(R.id.et_otp);
            TextView resendotp = dialogMainTrnKYC.findViewById(R.id.txt_resendotp);

            // Resend calls GetGenerate_Restotp, which replaces OtpRefID, so the OTP entered
            // afterwards has to be the new one.
            resendotp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetGenerate_Restotp();
                }
            });
            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (etOTP.getText().toString().isEmpty()) {
                        BasePage.toastValidationMessage(RPAMTSend.this, "Please Enter Otp", com.example.commonutils.R.drawable.error);
                        return;
                    } else {
                        dialogMainTrnKYC.dismiss();
                        // The dialog closes before the transfer is sent, with KYC type 2 and an
                        // empty PID.
                        FinalrpaMTSend(strAmount, trnmode, etOTP.getText().toString().trim(), 2, "");
                    }
                }

            });

            btnCancel.setVisibility(View.VISIBLE);
            // Cancel clears RPARDCI and closes the dialog. Nothing is sent.
            btnCancel.setOnClickListener(view -> {
                RPARDCI = "";
                dialogMainTrnKYC.dismiss();
            });

            dialogMainTrnKYC.show();

        } catch (ClassCastException e) {
            e.printStackTrace();
            BasePage.toastValidationMessage(this, getResources().getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error);
        }

    }

    /**
     * Sends NGO for the session sender with the stored location. Success stores the new OTPREF,
     * and failure clears it.
     */
    private void GetGenerate_Restotp() {
        // The customer number comes from the session sender mobile, not from the main input field.
        String urlParameters = "<MRREQ>" +
                "<REQTYPE>NGO</REQTYPE>" +
                "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" +
                "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" +
                "<CUSTOMERNO>" + session.getString(RPASessionManager.PREFS_Sender_Mob_No_KEY, "") + "</CUSTOMERNO>" +
                "<LT>" + ResponseString.getLatitude() + "</LT>" +
                "<LG>" + ResponseString.getLongitude() + "</LG>" +
                "<GAC>" + ResponseString.getAccurcy() + "</GAC>" +
                "<BNKPP>" + sAPIbankname + "</BNKPP>" +
                "</MRREQ>";
        String soapRequest = basePage.soapRequestdata(urlParameters, "RPA_GenerateOTP");

        BasePage.showProgressDialog(RPAMTSend.this);
        AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(soapRequest.getBytes())
                .setTag("RPA_GenerateOTP")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        BasePage.closeProgressDialog();
                        if (!response.isEmpty()) {
                            try {
                                int indStart = response.indexOf("{");
                                int indEnd = response.lastIndexOf("}");
                                String jsonString = response.substring(indStart, indEnd + 1);
                                JSONObject jMainObject = new JSONObject(jsonString);
                                Log.d(TAG, "" + jMainObject);
                                JSONObject jMrrsp = jMainObject.getJSONObject("MRRESP");
                                int stcode = jMrrsp.getInt("STCODE");

                                // The new reference replaces the one from the charge request, so
                                // the next transfer pairs the entered OTP with this reference.
                                if (stcode == 0) {
                                    OtpRefID = jMrrsp.getString("OTPREF");
                                    BasePage.toastValidationMessage(RPAMTSend.this, jMrrsp.getString("STMSG"), com.example.commonutils.R.drawable.success);
                                } else {
                                    // Clearing it means the next transfer sends an empty OTPREF
                                    // until a reference is fetched again.
                                    OtpRefID = "";
                                    BasePage.toastValidationMessage(RPAMTSend.this, jMrrsp.getString("STMSG"), com.example.commonutils.R.drawable.error);
                                }

                            } catch (Exception e) {
                                OtpRefID = "";
                                e.printStackTrace();
                                BasePage.toastValidationMessage(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error), com.example.commonutils.R.drawable.error);
                                stage = 0;
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        OtpRefID = "";
                        BasePage.closeProgressDialog();
                        if (anError.getErrorCode() != 0) {
                            Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                            Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                        } else {
                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                        }

                        BasePage.toastValidationMessage(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error), com.example.commonutils.R.drawable.error);
                        stage = 0;
                    }
                });
    }

    /**
     * Fetches the gateway list only when BasePage reports a connection. Without a connection
     * nothing is requested, no radio buttons are built and no gateway is selected.
     */
    private void GetBankGatewayList() {
        if (BasePage.isInternetConnected(RPAMTSend.this)) {
            BasePage.showProgressDialog(RPAMTSend.this);
            String reqType = "DMRBGL";
            // The gateway name sent here is "" on the first run in a process, or the last selected
            // name, because sAPIbankname is static.
            String urlParameters = "<MRREQ>" +
                    "<REQTYPE>" + reqType + "</REQTYPE>" +
                    "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" +
                    "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>" +
                    "<BNKPP>" + sAPIbankname + "</BNKPP>" +
                    "</MRREQ>";
            String soapRequest = basePage.soapRequestdata(urlParameters, "RPA_BankGatewayList");
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soapRequest.getBytes())
                    .setTag("RPA_BankGatewayList")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            BasePage.closeProgressDialog();
                            if (!response.isEmpty()) {
                                try {
                                    int indStart = response.indexOf("{");
                                    int indEnd = response.lastIndexOf("}");
                                    String jsonString = response.substring(indStart, indEnd + 1);
                                    JSONObject jMainObject = new JSONObject(jsonString);
                                    Log.d(TAG, "" + jMainObject);
                                    JSONObject jMrrsp = jMainObject.getJSONObject("MRRESP");
                                    int stcode = jMrrsp.getInt("STCODE");

                                    if (stcode == 0) {

                                        // The list is cleared before refilling, so a repeated
                                        // fetch replaces the gateways instead of adding to them.
                                        bankGatewayArray.clear();
                                        Object object = jMrrsp.get("STMSG");
                                        if (object instanceof JSONArray) {
                                            JSONArray jInstMenuArray = jMrrsp.getJSONArray("STMSG");
                                            for (int d = 0; d < jInstMenuArray.length(); d++) {
                                                JSONObject mainmenu = jInstMenuArray.getJSONObject(d);
                                                RPABankGatewayGeSe list = new RPABankGatewayGeSe();
                                                list.setGatewayId(mainmenu.getInt("GTID"));
                                                list.setGatewayName(mainmenu.getString("GTNAME"));
                                                list.setAPIGatewayName(mainmenu.getString("APIGN"));
                                                bankGatewayArray.add(list);
                                            }
                                        } else if (object instanceof JSONObject) {
                                            JSONObject mainmenu = jMrrsp.getJSONObject("STMSG");
                                            RPABankGatewayGeSe list = new RPABankGatewayGeSe();
                                            list.setGatewayId(mainmenu.getInt("GTID"));
                                            list.setGatewayName(mainmenu.getString("GTNAME"));
                                            list.setAPIGatewayName(mainmenu.getString("APIGN"));
                                            bankGatewayArray.add(list);
                                        }
                                        // Building the radio buttons checks the first one, which
                                        // sets the gateway for the whole screen.
                                        addBankData();
                                    } else {
                                        BasePage.toastValidationMessage(RPAMTSend.this, jMrrsp.getString("STMSG"), com.example.commonutils.R.drawable.error);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.toastValidationMessage(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error), com.example.commonutils.R.drawable.error);
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            if (anError.getErrorCode() != 0) {
                                Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            }
                            BasePage.closeProgressDialog();
                            BasePage.toastValidationMessage(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error), com.example.commonutils.R.drawable.error);
                        }
                    });
        }
    }

    /**
     * Face PidOptions with most attributes left empty and pidVer 2.0. wadh is Facewadhvalue,
     * chosen by the gateway selection, and the custom options carry fixed txnId, purpose and
     * language parameters.
     */
    public String createPidOptionForAuth() {
        return "<PidOptions ver=\"1.0\" env=\"P\"><Opts fCount=\"\" fType=\"\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\"\n" +
                "format=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"\"\n" +
                "wadh=\"" + Facewadhvalue + "\" posh=\"\" /><CustOpts><Param\n" +
                "name=\"txnId\" value=\"76435891\"/><Param name=\"purpose\" value=\"auth\"/><Param name=\"language\"\n" +
                "value=\"en\"/></CustOpts></PidOptions>";
    }

    /**
     * Hashes a fixed input through getWADHValue and rethrows a missing-algorithm error as a
     * RuntimeException.
     */
    public String getWADH() {
        try {
            return getWADHValue("1000PYNNN");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the Base64 of the digest of input's default-charset bytes, without line breaks.
     * A 32-byte digest, as SHA-256 gives, encodes to 44 characters. getInstance throws
     * NoSuchAlgorithmException when no provider has the name, and getWADH rethrows it unchecked.
     */
    private String getWADHValue(String input) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA256");
        byte[] inputBytes = input.getBytes();
        byte[] digest = md.digest(inputBytes);
        return android.util.Base64.encodeToString(digest,  Base64.NO_WRAP);
    }

    /**
     * Opens the split confirmation dialog. It resets the batch state, splits the amount into parts
     * no larger than the mode's maximum, and wires the part adapter's OTP and transfer callbacks.
     */
    private void showTransactionSplitDialog(String strrecpname, String strrecpbank, String strrecpac, String strrecpmob, String trfmode,
                                            String strtrncharge, String strAmount, int mode) {
        try {
            // Each dialog starts a new batch: no parts done, no batch number, no parts listed.
            index = 0;
            BatchNo = "";
            Splitlist.clear();
            dialogMainTrnKYC = new Dialog(this);
            dialogMainTrnKYC.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogMainTrnKYC.setContentView(R.layout.rpa_split_trnconf_dialog);
            dialogMainTrnKYC.setCancelable(false);
            Button bt_pay = dialogMainTrnKYC.findViewById(R.id.btnSubmit);
            Button btnClose = dialogMainTrnKYC.findViewById(R.id.btn_cancel);
            RecyclerView rcview = dialogMainTrnKYC.findViewById(R.id.rvlist_sendotp);
            TextView txt_name = dialogMainTrnKYC.findViewById(R.id.text_name);
            TextView txt_mobno = dialogMainTrnKYC.findViewById(R.id.txt_mobileno);
            TextView txt_mode = dialogMainTrnKYC.findViewById(R.id.txt_mode);
            TextView txt_accno = dialogMainTrnKYC.findViewById(R.id.txt_accno);
            TextView txt_bank = dialogMainTrnKYC.findViewById(R.id.txt_bank);

            //Set Data

            txt_name.setText(": " + strrecpname);
            txt_bank.setText(": " + strrecpbank);
            txt_accno.setText(": " + strrecpac);
            txt_mobno.setText(": " + strrecpmob);
            txt_mode.setText(": " + trfmode);
            // A non-numeric amount throws NumberFormatException, which the catch turns into the
            // error toast.
            dAmount = Double.parseDouble(strAmount);

            SplitAmount = dAmount;
            // IMPS uses the IMPS limits, and any other mode the NEFT limits.
            if (trfmode.equals("IMPS")) {
                MaxAmount = IMaxAmount;
                MinAmount = IMinAmount;
            } else {
                MaxAmount = NMaxAmount;
                MinAmount = NMinAmount;
            }
            // split the amount into parts of at most MaxAmount, with the remainder last
            double splitTemp = SplitAmount;
            // With 12000 and a maximum of 5000, tamt is 2, giving two parts of 5000, and the 2000
            // left becomes a third part. With 10000 the two full parts use it all. With 3000 the
            // else branch makes a single part of 3000.
            if (SplitAmount >= MaxAmount) {
                int tamt = (int) (SplitAmount / MaxAmount);
                for (int b = 0; b < tamt; b++) {
                    splitTemp -= MaxAmount;
                    RPASplitGeSe list = new RPASplitGeSe();
                    list.setAmount(MaxAmount);
                    list.setCharge(strtrncharge);
                    list.setIcount(0);
                    list.setIsotpsend(false);
                    list.setIstransfer(false);
                    list.setMsg("");
                    Splitlist.add(list);
                }
                // Only an exact zero remainder is skipped. 10000.5 with a maximum of 5000 gives
                // parts of 5000, 5000 and 0.5.
                if (splitTemp != 0) {
                    RPASplitGeSe list = new RPASplitGeSe();
                    list.setAmount(splitTemp);
                    list.setCharge(strtrncharge);
                    list.setIcount(0);
                    list.setIsotpsend(false);
                    list.setIstransfer(false);
                    list.setMsg("");
                    Splitlist.add(list);
                }
            } else {
                // Below the maximum the whole amount is one part.
                splitTemp = SplitAmount;
                SplitAmount = SplitAmount - splitTemp;
                RPASplitGeSe list = new RPASplitGeSe();
                list.setAmount(splitTemp);
                list.setCharge(strtrncharge);
                list.setIcount(0);
                list.setIsotpsend(false);
                list.setIstransfer(false);
                list.setMsg("");
                Splitlist.add(list);
            }

            // Every part starts with the same charge, no OTP sent and no transfer done.
            splitAdapter = new RPASplitAMTAdapter(this, Splitlist, R.layout.rpa_split_row, 0);
            // The layout manager turns off vertical scrolling, so the list does not scroll inside
            // the dialog.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rcview.setHasFixedSize(false);
            rcview.setLayoutManager(layoutManager);
            rcview.setItemAnimator(new DefaultItemAnimator());
            rcview.setAdapter(splitAdapter);

            // Each part is handled in two steps. senotprequest runs a charge request for that
            // part's amount, which also issues the OTP reference. transactionrequest then sends
            // the part with the entered OTP.
            splitAdapter.setonSplitTrnListener(new OnSplitTrnListener() {
                @Override
                public void senotprequest(int pos) {
                    // The part's amount is sent as String.valueOf of a double, for example
                    // "5000.0". Isresend is given as false.
                    GetTransactionCharge(String.valueOf(Splitlist.get(pos).getAmount()), mode, false, pos);
                }

                @Override
                public void transactionrequest(int pos, String otp) {
                    // The whole amount goes as the batch amount, and the part itself comes from
                    // Splitlist at pos. OtpRefID is whatever the latest charge request returned,
                    // so each part's OTP must be requested just before that part is sent.
                    FinalNTDMTSend(strAmount, mode, otp, "2", "", pos);
                }

                @Override
                public void onDone() {
                    // onDone only changes the close button's label.
                    btnClose.setText("Done");
                }
            });

            // The pay button only closes the dialog. The transfers are started from the part rows.
            bt_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogMainTrnKYC.dismiss();

                }
            });
            btnClose.setVisibility(View.VISIBLE);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close clears the amount and SMS pin in the send view before dismissing.
                    bd_amount.getText().clear();
                    bd_smspin.getText().clear();
                    dialogMainTrnKYC.dismiss();
                }
            });
            dialogMainTrnKYC.show();

        } catch (ClassCastException | NumberFormatException e) {
            e.printStackTrace();
            BasePage.toastValidationMessage(this, getResources().getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error);
        }

    }

    /**
     * Sends one part of a split transfer as NTR. The part amount is AMT, the whole amount BAMT,
     * and the running BatchNo is sent, with TMOD APP.
     */
    private void FinalNTDMTSend(final String strAmount, final int mode, String strOTP, String KycType, String PID, int pos) {
        try {
            // If longitude, latitude or accuracy is empty, a location lookup starts and nothing is
            // sent. The part stays untransferred until the user tries again.
            if (ResponseString.getLongitude().isEmpty() || ResponseString.getLatitude().isEmpty() || ResponseString.getAccurcy().isEmpty()) {
                getlocation();
            } else {


                BasePage.showProgressDialog(RPAMTSend.this);
                String reqName = "RPA_TransactionRequest";
                // Only the batch amount, OTP and KYC type are escaped. The part amount is the
                // double's string form, for example 5000.0.
                String urlParameters = "<MRREQ><REQTYPE>NTR</REQTYPE>" +
                        "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" +
                        "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" +
                        "<CM>" + session.getString(RPASessionManager.PREFS_Sender_Mob_No_KEY, "") + "</CM>" +
                        "<RNO>" + selectedRecp.getRecepientNo() + "</RNO>" +
                        "<AMT>" + Splitlist.get(pos).getAmount() + "</AMT>" +
                        "<BAMT>" + escapeXml(strAmount) + "</BAMT>" +
                        "<BATCHNO>" + BatchNo + "</BATCHNO>" +
                        "<MODE>" + mode + "</MODE>" +
                        "<LG>" + ResponseString.getLongitude() + "</LG>" +
                        "<LT>" + ResponseString.getLatitude() + "</LT>" +
                        "<GAC>" + ResponseString.getAccurcy() + "</GAC>" +
                        "<PID></PID>" +
                        "<OTPREF>" + OtpRefID + "</OTPREF>" +
                        "<OTP>" + escapeXml(strOTP) + "</OTP>" +
                        "<KYCTYPE>" + escapeXml(KycType) + "</KYCTYPE>" +
                        "<BNKPP>" + sAPIbankname + "</BNKPP>" +
                        "<GI></GI>" +
                        "<TMOD>APP</TMOD></MRREQ>";
                String soapRequest = basePage.soapRequestdata(urlParameters, reqName);

                // A separate three-minute client is used, as in FinalrpaMTSend.
                OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                        .connectTimeout(3, TimeUnit.MINUTES)
                        .readTimeout(3, TimeUnit.MINUTES)
                        .writeTimeout(3, TimeUnit.MINUTES)
                        .build();
                AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(soapRequest.getBytes())
                        .setTag("RPA_TransactionRequest")
                        .setPriority(Priority.HIGH)
                        .setOkHttpClient(okHttpClient)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {

                                BasePage.closeProgressDialog();
                                if (!response.isEmpty()) {
                                    try {
                                        int indStart = response.indexOf("{");
                                        int indEnd = response.lastIndexOf("}");
                                        String jsonString = response.substring(indStart, indEnd + 1);
                                        JSONObject jMainObject = new JSONObject(jsonString);
                                        JSONObject jMrrsp = jMainObject.getJSONObject("MRRESP");
                                        int stcode = jMrrsp.getInt("STCODE");

                                        if (stcode == 0) {
                                            // The batch number returned here goes with the next
                                            // part, so later parts join the same batch.
                                            BatchNo = jMrrsp.getString("BATCHNO");
                                            ResponseString.setBal(jMrrsp.getString("BALANCE"));
                                            ResponseString.setCommision(jMrrsp.getString("DISCOUNT"));
                                            ResponseString.setOutstanding(jMrrsp.getString("OS"));
                                            if (splitAdapter != null) {
                                                // index counts completed parts. The part is marked
                                                // transferred with the server message before the
                                                // adapter refreshes.
                                                index++;
                                                Splitlist.get(pos).setIstransfer(true);
                                                Splitlist.get(pos).setMsg(jMrrsp.getString("STMSG"));
                                                splitAdapter.refreshdata(index, Splitlist);
                                            }
                                        } else {
                                            // After a failed part BatchNo is cleared, so the next
                                            // part that is sent starts a new batch number.
                                            BatchNo = "";
                                            nBasePage.showErrorDialog(RPAMTSend.this, jMrrsp.getString("STMSG"));
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        BasePage.closeProgressDialog();
                                        nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
                                    }
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                BatchNo = "";
                                if (anError.getErrorCode() != 0) {
                                    Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                    Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                    Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                } else {
                                    Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                                }
                                BasePage.closeProgressDialog();
                                nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            BasePage.closeProgressDialog();
            nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
        }
    }

    /**
     * The charge request for one part of a split. It stores the charge and OTP reference and marks
     * that part as having had its OTP sent.
     */
    private void GetTransactionCharge(final String strAmount, final int trnMode, final boolean Isresend, final int pos) {
        try {
            BasePage.showProgressDialog(RPAMTSend.this);
            String reqName = "RPA_GetTransactionCharge";
            // This builds the XML inline, using the part's escaped amount, the mode, the session
            // sender, the recipient and the location.
            String urlParameters = "<MRREQ><REQTYPE>NGTC</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>" +
                    "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>" +
                    "<CM>" + session.getString(RPASessionManager.PREFS_Sender_Mob_No_KEY, "") + "</CM>" +
                    "<RNO>" + selectedRecp.getRecepientNo() + "</RNO>" +
                    "<AMT>" + escapeXml(strAmount) + "</AMT>" +
                    "<MODE>" + trnMode + "</MODE>" +
                    "<LT>" + ResponseString.getLatitude() + "</LT>" +
                    "<LG>" + ResponseString.getLongitude() + "</LG>" +
                    "<GAC>" + ResponseString.getAccurcy() + "</GAC>" +
                    "<BNKPP>" + sAPIbankname + "</BNKPP>" +
                    "</MRREQ>";
            String soapRequest = basePage.soapRequestdata(urlParameters, reqName);
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soapRequest.getBytes())
                    .setTag(reqName)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {

                            BasePage.closeProgressDialog();
                            if (!response.isEmpty()) {
                                try {
                                    int indStart = response.indexOf("{");
                                    int indEnd = response.lastIndexOf("}");
                                    String jsonString = response.substring(indStart, indEnd + 1);
                                    JSONObject jMainObject = new JSONObject(jsonString);
                                    JSONObject jMrrsp = jMainObject.getJSONObject("MRRESP");
                                    int stcode = jMrrsp.getInt("STCODE");
                                    if (stcode == 0) {
                                        String Trfmode = trnMode == 1 ? "IMPS" : "NEFT";

                                        // TrnCharge and OtpRefID are overwritten for each part, so
                                        // only the reference from the most recent part request is
                                        // kept.
                                        TrnCharge = jMrrsp.getString("STMSG");
                                        OtpRefID = jMrrsp.getString("OTPREF");

                                        String payDetailsCusView = "Recipient Name : " + selectedRecp.getRecepientName() +
                                                "\nBank Name : " + selectedRecp.getRecepientBank() +
                                                "\nA/c no : " + selectedRecp.getRecepientAcNo() +
                                                "\nMobile No : " + selectedRecp.getRecepientMob() +
                                                "\nAmount : " + strAmount +
                                                "\nTrnMode : " + Trfmode +
                                                "\nCharge : " + TrnCharge;

                                        TrnCharge = jMrrsp.getString("STMSG");
                                        OtpRefID = jMrrsp.getString("OTPREF");
                                        // The part is marked as OTP-sent and its charge replaced
                                        // with the server's value, then refreshed at its position.
                                        if (splitAdapter != null) {
                                            Splitlist.get(pos).setIsotpsend(true);
                                            Splitlist.get(pos).setCharge(TrnCharge);
                                            splitAdapter.refreshdata(pos, Splitlist);
                                        }
                                    } else {
                                        // A failure leaves the part unchanged and clears
                                        // TrnCharge, so the user can request that part's OTP
                                        // again.
                                        nBasePage.showErrorDialog(RPAMTSend.this, jMrrsp.getString("STMSG"));
                                        TrnCharge = "";
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
                                }
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            if (anError.getErrorCode() != 0) {
                                Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                                Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            } else {
                                Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                            }
                            BasePage.closeProgressDialog();
                            nBasePage.showErrorDialog(RPAMTSend.this, getResources().getString(com.example.commonutils.R.string.common_error));
                        }
                    });
        } catch (Exception e) {
            BasePage.closeProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the gateway radio group from bankGatewayArray, one button per entry, labelled with
     * the gateway name.
     */
    void addBankData() {

        // Existing buttons are removed first, so a repeated fetch does not stack duplicate buttons
        // or leave stale tags pointing into the refilled list.
        rgBankOptions.removeAllViews();
        for (int i = 0; i < bankGatewayArray.size(); i++) {
            String item = bankGatewayArray.get(i).getGatewayName();
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText("" + item);
            // The tag and ID must be set before addView. Checking a button once it is in the group
            // fires the listener, which finds it by ID and reads the tag as an index into
            // bankGatewayArray. The first gateway is therefore selected, and sAPIbankname,
            // selectAPIGId and the wadh values are set, as soon as the list arrives.
            radioButton.setTag(i); // Set tag to index
            radioButton.setId(View.generateViewId()); // Generate unique ID
            radioButton.setTextSize(16); // Set text size
            radioButton.setPadding(10, 10, 10, 10); // Set padding if needed
            rgBankOptions.addView(radioButton);
            radioButton.setChecked(i == 0); // Check the first item
        }
    }
}
