/*
 * Drives a money-transfer screen: it looks up a sender by mobile number, registers new senders,
 * lists recipients, and sends transfers either whole or in split parts, each as an XML request
 * wrapped by BasePage.soapRequestdata and posted to AppService.asmx. onCreate binds the views,
 * fetches a bank gateway list when Constants.SPTP is "2", and gathers the device location; later
 * requests read it back from ResponseString as LT, LG and GAC. The onSendListener callbacks open
 * bottom sheets whose buttons are handled by separate listener classes, each given this activity.
 * Those listeners and the static request builders share state through public and static fields
 * such as recipientList, bankCode, selectedRecipient, otpPurpose, otpReference, pidData and
 * splitAmountList, so a dialog has to be opened before anything reads the views it assigns.
 * Biometric KYC runs through onActivityResult: a service discovery result starts a capture, and
 * the capture result is checked and stored as Base64 in pidData.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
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
import com.norvalia.apiInterceptor.BalanceInterceptor;
import com.norvalia.customView.SmartInputField;
import com.norvalia.location.LocationPermissionActivity;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNRecepientDetailGeSe;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNSplitGeSe;
import com.solritra.dmrcmnmoneytransfer.DBHelper.DMRCMNDatabaseHelper;
import com.solritra.dmrcmnmoneytransfer.Interface.onSendListener;
import com.solritra.dmrcmnmoneytransfer.adapter.DMRCMNAdapterBANK;
import com.solritra.dmrcmnmoneytransfer.adapter.DMRCMNRecyclerViewAdapter;
import com.solritra.dmrcmnmoneytransfer.adapter.DMRCMNSplitAMTAdapter;
import com.solritra.dmrcmnmoneytransfer.utils.XmlUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class DMRCMNBMTSend extends DMRCMNBasePage implements onSendListener {

    /**
     * Static, so it outlives any one activity instance. onCreate swaps in a new empty list, while
     * verifyRecepient and deleteRecepient refill the existing instance with clear and addAll
     * rather than replacing it.
     */
    public static ArrayList recipientList = new ArrayList();
    public Button addButton;
    public TextView senderNameView, senderMobileView, senderLimitView, noDataView, resendOtpView;
    public LinearLayout senderInputLayout, senderDetailLayout;
    public SwipeRefreshLayout swipeRefresh;
    public BottomSheetDialog sendDetailDialog;
    public SmartInputField senderMobField, amountField, senderOtpField, smsPinField, benOtpField;
    public TextView recipientNameView, recipientAccountView;
    /**
     * Request codes must differ so onActivityResult picks the right branch: 100 for face capture,
     * 1 for the location permission request, 7006 for service discovery and 7000 for fingerprint
     * data capture.
     */
    public final int faceCaptureCode = 100;
    public DMRCMNRecyclerViewAdapter recipientAdapter;
    /**
     * Static and sent as BNKPP in every request built here. Within this class only onCreate writes
     * it, and only in the non-"2" SPTP branch, so in the "2" branch it keeps whatever an earlier
     * instance left.
     */
    public static String bankCode = "";
    public static int selectedBankIndex = 0;
    /**
     * otpPurpose tells what the OTP sheet confirms: 1 a registration, 2 a recipient delete; 0 when
     * neither asked for an OTP.
     */
    public int pendingAction = 0, otpPurpose = 0;
    public DMRCMNAdapterBANK bankAdapter;
    public RadioButton neftRadio, impsRadio;
    public BasePage basePage;
    public final String TAG = "DMRCMNBMTSend";

    public String transferCharge = "";
    public int dmrState = 0;

    public BottomSheetDialog dbOtpDialog, registrationDialog, otpDialog;
    public Button submitButton;
    /**
     * Preference wrapper read for neftKey and impsKey in selectRecepient, and for cmKey, which
     * both transfer builders send as CM.
     */
    public PrefStore settings;
    public Spinner stateSpinner, bankSpinner;
    public SmartInputField regAddr3Field, regLastNameField, regFirstNameField, regMobileField, regAddr1Field, regAddr2Field, aadhaarField, regPincodeField, regCityField;

    /**
     * Stored before the OTP sheet opens, so the recipient number is still available after
     * deleteRecepient has returned.
     */
    public String deleteRecipientNo;
    /**
     * Raw list of StateData loaded in onCreate from the state table. showRegistrationDialog feeds
     * it to the state spinner and searches it for the logged-in state ID.
     */
    public ArrayList stateList;
    /**
     * Set only by selectRecepient. Both transfer builders dereference it inside their try blocks,
     * so calling them before a recipient is chosen lands in their catch, which closes the progress
     * dialog and shows the common error.
     */
    public DMRCMNRecepientDetailGeSe selectedRecipient;
    public DMRCMNBasePage dmrBasePage;
    /**
     * Assigned only in onCreate, and only when no location was stored yet;
     * onRequestPermissionsResult checks this same array again.
     */
    public String[] permissionList;
    public final int locationRequestCode = 1;
    public final int serviceDiscoveryCode = 7006;
    public final int dataCaptureCode = 7000;
    public Double feeAmount;
    public Double totalAmount = 0.0;
    public Double chargeAmount = 0.0;
    public Double balanceAmount = 0.0;
    public double impsMaxAmount, neftMaxAmount;

    /**
     * REQTYPE values chosen in submitKycOtp: AADHAAR sends the first, AADHAAR_RESEND the second,
     * and OTP and PAN both fall through to the third.
     */
    private static final String AADHAAR_VERIFY_AADHAAR_OTP = "DMRVAO";
    private static final String AADHAAR_RESEND_AADHAAR_OTP = "DMRRAO";
    private static final String AADHAAR_CUSTOMER_VALIDATE_OTP = "DMRSLO";

    /**
     * Holds the raw capture XML while it is being checked, then the Base64 text of its UTF-8
     * bytes. It is reset to "" when the KYC dialog opens and on every failed check, so a rejected
     * capture does not linger.
     */
    public String pidData = "";
    public String senderType = "2";

    /**
     * Package the capture intent is pinned to in the service discovery branch; while it is "" or
     * names an app that is not installed, startActivityForResult throws ActivityNotFoundException
     * and "Device not found" is shown.
     */
    public String rdServicePackage = "";

    /**
     * Sent as OTPREF by sendTransaction and sendTransferRequest; it stays "" until something
     * assigns it.
     */
    public String otpReference = "";
    public Dialog kycDialog, trnConfirmDialog, dialog;
    public TextView kycCustomerNoView, kycServiceView;
    public SmartInputField aadhaarCardField;
    public Button kycSubmitButton;
    public Spinner kycStatusSpinner, kycServiceSpinner;
    public ImageView doneFingerImage, doneFaceImage;
    public LinearLayout faceCaptureLayout, fingerCaptureLayout;
    /**
     * Filled by showKycDialog from parallel string arrays, each mapping a display title to an id
     * or package name; a repeated title keeps only the last value.
     */
    public HashMap kycTypeIds, rdServicePackages;
    public TextView resendDbOtpView;
    /**
     * posWadhKey goes into the wadh attribute of buildPidOptions, and wadhKey into the wadh
     * attribute of the fingerprint PID options built in onActivityResult.
     */
    public String posWadhKey = "mtDVz0PM/HvMAWSkCkjcxW+KhNWk2nfbUhfZwLl2faw=";
    public String wadhKey = "18f4CEiXeXcfGXvgWA/blxD+w2pw7hfQPY45JMytkPw=";

    /**
     * Sent as BATCHNO with each split part; it starts at "0".
     */
    public String batchNumber = "0";
    /**
     * Final, so listeners and adapters holding it always see this one list. sendTransferRequest
     * reads the part amount at its position argument, which must be a valid index.
     */
    public final ArrayList<DMRCMNSplitGeSe> splitAmountList = new ArrayList<>();
    public int splitDoneCount = 0;
    public ArrayList bankGatewayList;
    public DMRCMNSplitAMTAdapter splitAdapter;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Base setup has to run before setContentView and the findViewById calls below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmrcmn_mt_sendmoney);
        LocationPermissionActivity.initBackPress(this,null);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }
        // The shared default toolbar is hidden; the back arrow and title views from the shared
        // layout are still used.
        LinearLayout ll_tool = findViewById(com.norvalia.R.id.ll_default_tool);
        TextView tv_title = findViewById(com.norvalia.R.id.hometitle);
        ImageView ivBack = findViewById(com.norvalia.R.id.back);
        tv_title.setText(Constants.title + "");
        ll_tool.setVisibility(View.GONE);
        ivBack.setOnClickListener(new BackClickListener(this));
        submitButton = findViewById(R.id.btnSubmit);
        senderMobField = findViewById(R.id.senderMob);
        senderInputLayout = findViewById(R.id.senderInputLayout);
        senderDetailLayout = findViewById(R.id.senderDetailLayout);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout_recycler_view);
        bankSpinner = findViewById(R.id.Sp_Banklist);
        senderNameView = findViewById(R.id.sender_name);
        senderMobileView = findViewById(R.id.sender_mobile);
        senderLimitView = findViewById(R.id.sender_limit);
        noDataView = findViewById(R.id.nofound);
        senderOtpField = findViewById(R.id.senderOTP);
        resendOtpView = findViewById(R.id.resendOTPTxt);
        addButton = findViewById(R.id.btn_add);

        // The helpers are created before the gateway request and the state list load below, which
        // both depend on them.
        basePage = new BasePage();
        settings = new PrefStore(this);
        // Replaces the static list so a new instance starts empty instead of showing recipients
        // left by an earlier instance.
        recipientList = new ArrayList();
        dmrBasePage = new DMRCMNBasePage();
        stateList = new ArrayList();
        bankGatewayList = new ArrayList();

        // SPTP "2" turns on bank choice: the spinner is shown, the gateway list is requested and a
        // selection listener is attached. Any other value clears bankCode, so BNKPP goes out
        // empty.
        if (Constants.SPTP.equals("2")) {
            bankSpinner.setVisibility(View.VISIBLE);
            final DMRCMNDatabaseHelper mdh = new DMRCMNDatabaseHelper(this);

            // Without a connection no request is sent and no progress dialog opens, but the
            // selection listener below is still attached to the empty spinner.
            if (BasePage.isInternetConnected(this)) {
                BasePage.showProgressDialog(this);

                // BNKPP here carries the static bankCode, which may still hold the bank chosen in
                // an earlier instance of this screen.
                String strreq = "<MRREQ><REQTYPE>DMRBGL</REQTYPE><MOBILENO>"
                        + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>"
                        + ResponseString.getSmspwd() + "</SMSPWD><SPTP>" + Constants.SPTP + "</SPTP><BNKPP>" + bankCode + "</BNKPP></MRREQ>";
                String inputrequest;
                inputrequest = BasePage.soapRequestdata(strreq, "DMRCMN_BankGatewayList");

                // The reply is handled asynchronously by BankGatewayListener, which receives the
                // module database helper created above.
                AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(inputrequest.getBytes())
                        .setTag("DMRCMN_BankGatewayList")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new BankGatewayListener(this, mdh));
            }
            bankSpinner.setOnItemSelectedListener(new BankSelectListener(this));
        } else {
            bankCode = "";
        }
        // Loaded on every path, because the registration dialog needs it regardless of SPTP.
        stateList = basePage.GetStateList(this, DatabaseHelper.sqtable_StateInfo);
        // Location is gathered only when all three values are empty. For example, with a stored
        // longitude but an empty latitude, nothing is fetched here; sendTransferRequest later
        // notices the gap and calls fetchLocation.
        if (ResponseString.getLongitude().isEmpty() && ResponseString.getLatitude().isEmpty() && ResponseString.getAccurcy().isEmpty()) {
            permissionList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            // When permission is missing the system prompt opens, and onRequestPermissionsResult
            // calls fetchLocation once the permissions are held.
            if (!BasePage.hasPermissions(DMRCMNBMTSend.this, permissionList)) {
                ActivityCompat.requestPermissions(DMRCMNBMTSend.this, permissionList, locationRequestCode);
            } else {
                fetchLocation();
            }
        }
        addButton.setOnClickListener(new AddRecipientClickListener(this));
        submitButton.setOnClickListener(new SenderSubmitClickListener(this));
        resendOtpView.setOnClickListener(new ResendOtpClickListener(this));

    }

    /**
     * Uses only the last cached fix of the best provider for coarse accuracy without cost, and
     * requests no live updates, so a device with no cached fix only gets a toast. Both fine and
     * coarse permission must be granted, otherwise the method does nothing and says nothing.
     */
    @SuppressLint("MissingPermission")
    public final void fetchLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            final LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setCostAllowed(false);
            // enabledOnly is false, so a provider may be returned even while disabled; its cached
            // location can then be null, which leads to the toast below.
            String bestProvider = locationManager.getBestProvider(criteria, false);
            assert bestProvider != null;
            Location location = locationManager.getLastKnownLocation(bestProvider);

            if (location != null) {
                // Concatenating with "" stores the numbers as text, for example 77.209 becomes
                // "77.209", because ResponseString keeps location as strings and requests embed
                // them directly.
                ResponseString.setLongitude(location.getLongitude() + "");
                ResponseString.setLatitude(location.getLatitude() + "");
                ResponseString.setAccurcy(location.getAccuracy() + "");
            } else {
                Toast.makeText(DMRCMNBMTSend.this, "Location not fetched, try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void verifyRecepient(ArrayList list) {
        // The success message shows on every call. A non-empty list replaces the adapter contents;
        // a null or empty list switches to the no-data view instead.
        DMRCMNBasePage.showSuccessMessage(DMRCMNBMTSend.this,"Beneficiary Added Successfully");
        if (list != null && list.size() > 0) {
            recipientList.clear();
            recipientList.addAll(list);
            recipientAdapter.removeItems();
            recipientAdapter.setItems(recipientList);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * This method shares its layout with showDbOtpDialog, and both assign benOtpField and
     * resendDbOtpView. Whichever dialog was opened last owns those fields. otp is written into
     * the OTP input.
     */
    public final void showOtpDialog(String otp) {
        // The title is removed and the window background made transparent so that only the
        // layout's own sheet is visible.
        try {
            otpDialog = new BottomSheetDialog(this);
            otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            otpDialog.setContentView(R.layout.dmrcmn_db_otp_custom_layout);
            // Not cancelable, so back press and outside taps do nothing; only the cancel and
            // submit listeners act on it.
            otpDialog.setCancelable(false);

            Button cancel_dialog = otpDialog.findViewById(R.id.bottomDialog_cancel);
            Button otp_submit = otpDialog.findViewById(R.id.bottomDialog_submit);
            benOtpField = otpDialog.findViewById(R.id.benOTP);
            resendDbOtpView = otpDialog.findViewById(R.id.resendDBOTPTxt);

            benOtpField.setText(otp);

            cancel_dialog.setOnClickListener(new OtpCancelListener(this));
            otp_submit.setOnClickListener(new OtpSubmitListener(this));
            resendDbOtpView.setOnClickListener(new OtpResendListener(this));

            otpDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            BasePage.closeProgressDialog();
            DMRCMNBasePage.showErrorMessage(DMRCMNBMTSend.this,getResources().getString(com.example.commonutils.R.string.common_error));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every success branch needs RESULT_OK. On any other result only service discovery and
        // data capture failures get a message; a failed face capture or recipient add is silent.
        if (resultCode == RESULT_OK) {
            // Coming back from adding a recipient, the view is rebuilt from the static
            // recipientList, and the recycler is set up lazily the first time there is something
            // to show.
            if (requestCode == Constants.add_recepient_code) {
                if (recipientList.isEmpty()) {
                    noDataView.setVisibility(View.VISIBLE);
                    swipeRefresh.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.GONE);
                    swipeRefresh.setVisibility(View.VISIBLE);
                    if (recipientAdapter == null) {
                        setupRecipientRecycler();
                    } else {
                        recipientAdapter.setItems(recipientList);
                    }
                }
            } else if (requestCode == serviceDiscoveryCode) {
                if (data != null) {

                    Bundle bundle = data.getExtras();

                    if (bundle != null) {

                        Log.i("", "onRDServiceInfoResponse: Device Info: \nDevice = " + bundle.getString("DEVICE_INFO", "") + "\nRDService = " + bundle.getString("RD_SERVICE_INFO", ""));

                        String readyStatus = bundle.getString("RD_SERVICE_INFO", "");
                        // A plain substring test on the RD_SERVICE_INFO text; any report
                        // containing NOTREADY stops here.
                        if (readyStatus != null && readyStatus.contains("NOTREADY")) {
                            DMRCMNBasePage.showErrorMessage(DMRCMNBMTSend.this,getString(com.example.commonutils.R.string.rdservicestatus));
                            return;
                        }
                        // The same key is read again. An empty value means no service info came
                        // back, and the capture could not carry any custom options.
                        String optData = bundle.getString("RD_SERVICE_INFO", "");
                        if (optData == null || optData.isEmpty()) {
                            DMRCMNBasePage.showErrorMessage(DMRCMNBMTSend.this,getString(com.example.commonutils.R.string.rdservicestatusother));
                            return;
                        }

                        try {
                            Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                            intent.setPackage(rdServicePackage);
                            getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                            String deviceInfo = "";
                            String additionalInfoXML = "";
                            try {
                                deviceInfo = bundle.getString("DEVICE_INFO", "");
                                // 17 is the length of "<additional_info>", so the first substring
                                // starts right after the opening tag. A missing closing tag makes
                                // indexOf return -1, and the resulting
                                // StringIndexOutOfBoundsException is caught just below.
                                if (deviceInfo.contains("<additional_info>")) {
                                    additionalInfoXML = deviceInfo.substring(deviceInfo.indexOf("<additional_info>") + 17);
                                    additionalInfoXML = additionalInfoXML.substring(0, additionalInfoXML.indexOf("</additional_info>"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // wadhKey fills the wadh attribute, and the whole RD_SERVICE_INFO text
                            // is placed inside CustOpts without escaping, so it has to be valid
                            // XML.
                            String pOpt = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\"" + wadhKey + "\"  posh=\"UNKNOWN\" env=\"P\" /><CustOpts>" + optData + "</CustOpts></PidOptions>";

                            try {
                                intent.putExtra("PID_OPTIONS", pOpt);
                                intent.setPackage(rdServicePackage);
                                // The capture result comes back through the dataCaptureCode branch
                                // below.
                                startActivityForResult(intent, dataCaptureCode);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                DMRCMNBasePage.showErrorMessage(DMRCMNBMTSend.this,"Device not found");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (requestCode == dataCaptureCode) {
                if (data != null) {
                    Bundle returnParams = data.getExtras();
                    if (returnParams != null) {
                        byte[] byteData = null;

                        pidData = returnParams.getString("PID_DATA", "");
                        if (pidData.isEmpty()) {
                            DMRCMNBasePage.showErrorMessage(DMRCMNBMTSend.this,"Empty data capture , please try again");
                            return;
                        }

                        Pair<String, String> pair = XmlUtils.getErrorDetails(pidData);
                        if (pair == null) {
                            pidData = "";
                            DMRCMNBasePage.showErrorMessage(DMRCMNBMTSend.this,"Failed to parse XML Data");
                            return;
                        }
                        String Error = pair.first;
                        String ErrMsg = pair.second;

                        if (!"0".equals(Error)) {
                            pidData = "";
                            DMRCMNBasePage.showErrorMessage(DMRCMNBMTSend.this,ErrMsg);
                            return;
                        }

                        // Location may still be missing if it was denied or not cached earlier, so
                        // another attempt is made before the capture is stored.
                        if (ResponseString.getLatitude().equals("") || ResponseString.getLongitude().equals("")) {
                            fetchLocation();
                        }

                        try {
                            // UTF-8 is always present on Java platforms, so this catch does not
                            // run in practice.
                            byteData = pidData.getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // NO_WRAP gives one line with no newlines, which keeps the value
                        // embeddable in XML. For example, 10 bytes encode to 16 characters.
                        pidData = Base64.encodeToString(byteData, Base64.NO_WRAP);
                        if (!pidData.isEmpty()) {
                            doneFingerImage.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (requestCode == faceCaptureCode) {
                if (data != null) {
                    Bundle returnParams = data.getExtras();

                    if (returnParams != null) {
                        byte[] byteData = null;

                        pidData = "";
                        pidData = returnParams.getString("response", "");
                        if (pidData.isEmpty()) {
                            DMRCMNBasePage.showErrorMessage(DMRCMNBMTSend.this,"Empty data capture , please try again");
                            return;
                        }
                        Pair<String, String> pair = XmlUtils.getErrorDetails(pidData);
                        if (pair == null) {
                            pidData = "";
                            DMRCMNBasePage.showErrorMessage(DMRCMNBMTSend.this,"Failed to parse XML Data");
                            return;
                        }
                        String Error = pair.first;
                        String ErrMsg = pair.second;

                        if (!"0".equals(Error)) {
                            pidData = "";
                            DMRCMNBasePage.showErrorMessage(DMRCMNBMTSend.this,ErrMsg);
                            return;
                        }

                        if (ResponseString.getLatitude().isEmpty() || ResponseString.getLongitude().isEmpty()) {
                            fetchLocation();
                        }

                        try {
                            byteData = pidData.getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        pidData = Base64.encodeToString(byteData, Base64.NO_WRAP);
                        doneFaceImage.setVisibility( View.VISIBLE);
                    }
                }
            }
        } else {
            if (requestCode == serviceDiscoveryCode) {
                DMRCMNBasePage.showErrorMessage(DMRCMNBMTSend.this,"Service Discovery Failed! , please try again");
            } else if (requestCode == dataCaptureCode) {
                DMRCMNBasePage.showErrorMessage(DMRCMNBMTSend.this,"Data capture failed! , please try again");
            }
        }
    }

    /**
     * Builds the sender registration sheet prefilled from the logged-in account: the given mobile
     * number, the matching state, the firm city for both address lines and the city, and the
     * pincode. The Aadhaar field appears only when SPTP is "2". The input fields are stored on the
     * activity for RegisterSubmitListener. Exceptions are only printed, and the user sees no
     * message.
     */
    public final void showRegistrationDialog(String mobileNumber) {
        try {
            registrationDialog = new BottomSheetDialog(DMRCMNBMTSend.this);
            registrationDialog.setContentView(R.layout.dmrcmn_registration_custom_layout);
            registrationDialog.setCancelable(false);
            // Showing before the lookups is harmless, because setContentView has already inflated
            // the views.
            registrationDialog.show();
            Button cancel_dialog = registrationDialog.findViewById(R.id.bottomDialog_cancel);
            Button reg_submit = registrationDialog.findViewById(R.id.bottomDialog_register);
            regMobileField = registrationDialog.findViewById(R.id.SenderMob);
            regFirstNameField = registrationDialog.findViewById(R.id.SenderFName);
            regLastNameField = registrationDialog.findViewById(R.id.SenderLName);
            regAddr1Field = registrationDialog.findViewById(R.id.SenderAddr1);
            regAddr2Field = registrationDialog.findViewById(R.id.SenderAddr2);
            regAddr3Field = registrationDialog.findViewById(R.id.SenderAddr3);
            aadhaarField = registrationDialog.findViewById(R.id.et_aadhaar_no);
            if (Constants.SPTP.equals("2")) {
                aadhaarField.setVisibility( View.VISIBLE);
            } else {
                aadhaarField.setVisibility(View.GONE);
            }
            regPincodeField = registrationDialog.findViewById(R.id.SenderPincode);
            regCityField = registrationDialog.findViewById(R.id.SenderCity);

            stateSpinner = registrationDialog.findViewById(R.id.senderState);
            regMobileField.setText(mobileNumber);
            SPStateAdapter sd = new SPStateAdapter(DMRCMNBMTSend.this,
                    com.norvalia.R.layout.listview_raw, stateList);
            sd.notifyDataSetChanged();

            stateSpinner.setAdapter(sd);

            // Stops at the first state whose ID matches the account's state ID. For example, a
            // match at index 3 selects row 3, sets the third address line to that state name and
            // breaks. With no match the spinner stays at row 0 and the third address line is left
            // empty.
            boolean checkStatus = false;
            int i = 0;
            for (i = 0; i < stateList.size(); i++) {
                if (((StateData) stateList.get(i)).getStateID().equals(ResponseString.getStateID())) {
                    regAddr3Field.setText(((StateData) stateList.get(i)).getStateName());
                    stateSpinner.setSelection(i);
                    checkStatus = true;
                }
                if (checkStatus) {
                    break;
                }
            }

            // Address lines one and two and the city all get the same firm city value.
            regAddr1Field.setText(ResponseString.getFirmCity());
            regAddr2Field.setText(ResponseString.getFirmCity());
            regCityField.setText(ResponseString.getFirmCity());
            regPincodeField.setText(ResponseString.getPincode());
            reg_submit.setOnClickListener(new RegisterSubmitListener(this));
            cancel_dialog.setOnClickListener(new RegisterCancelListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void selectRecepient(int position) {
        try {
            sendDetailDialog = new BottomSheetDialog(this);
            sendDetailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sendDetailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            sendDetailDialog.setContentView(R.layout.dmrcmn_send_detail_custom_view);
            sendDetailDialog.setCancelable(false);

            Button cancel_dialog = sendDetailDialog.findViewById(R.id.bottomDialog_cancel);
            Button send_submit = sendDetailDialog.findViewById(R.id.bottomDialog_send);
            amountField = sendDetailDialog.findViewById(R.id.send_amount);
            smsPinField = sendDetailDialog.findViewById(R.id.smsPin);
            neftRadio = sendDetailDialog.findViewById(R.id.radioNEFT);
            impsRadio = sendDetailDialog.findViewById(R.id.radioIMPS);
            recipientNameView = sendDetailDialog.findViewById(R.id.summary_recepient_name);
            recipientAccountView = sendDetailDialog.findViewById(R.id.summary_recepient_acno);

            if (settings.preferences.getInt(PrefStore.neftKey, 0) == 0 && settings.preferences.getInt(PrefStore.impsKey, 0) == 0) {
                impsRadio.setChecked(false);
                neftRadio.setChecked(false);
                DMRCMNBasePage.showErrorMessage(DMRCMNBMTSend.this,"Temporary Services Not Available");
                return;
            }
            if (settings.preferences.getInt(PrefStore.impsKey, 0) == 0) {
                impsRadio.setVisibility(View.GONE);
            } else {
                impsRadio.setVisibility(View.VISIBLE);
            }

            if (settings.preferences.getInt(PrefStore.neftKey, 0) == 0) {
                neftRadio.setVisibility(View.GONE);
            } else {
                neftRadio.setVisibility(View.VISIBLE);
            }

            // Worked cases: neft 0 and imps 1 checks IMPS; neft 1 and imps 0 checks NEFT; both 1
            // shows both radios with IMPS checked. Both 0 never gets here because of the early
            // return above.
            if (settings.preferences.getInt(PrefStore.neftKey, 0) == 0) {
                impsRadio.setChecked(true);
            } else if (settings.preferences.getInt(PrefStore.impsKey, 0) == 0) {
                neftRadio.setChecked(true);
            } else {
                impsRadio.setChecked(true);
            }

            // A position outside the current list, or an item of another type, throws here, and
            // the catch shows the common error instead of the sheet.
            selectedRecipient = (DMRCMNRecepientDetailGeSe) recipientList.get(position);
            recipientNameView.setText(selectedRecipient.getRecepientName() + " - " + selectedRecipient.getRecepientMob());
            recipientAccountView.setText(selectedRecipient.getRecepientBank() + " - " + selectedRecipient.getRecepientAcNo());

            // SendConfirmListener reads amountField, smsPinField and the radios assigned above, so
            // this sheet has to exist before that listener runs.
            send_submit.setOnClickListener(new SendConfirmListener(this));

            cancel_dialog.setOnClickListener(new ResetFormClickListener(this));

            sendDetailDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            DMRCMNBasePage.showErrorMessage(this, getResources().getString(com.example.commonutils.R.string.common_error));
        }
    }

    @Override
    public final void deleteRecepient(String recipientNo, int otpRequired, String otp, ArrayList list) {
        try {
            deleteRecipientNo = recipientNo;
            if (otpRequired == 1) {
                otpPurpose = 2;
                showOtpDialog("");
            } else {
                otpPurpose = 0;
                DMRCMNBasePage.showSuccessMessage(DMRCMNBMTSend.this,"Beneficiary Deleted Successfully");

                if (list != null && list.size() > 0) {
                    recipientList.clear();
                    recipientList.addAll(list);
                    recipientAdapter.removeItems();
                    recipientAdapter.setItems(recipientList);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    swipeRefresh.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupRecipientRecycler() {
        // The column count follows the screen width in dp. For example, 1600 px at density 2.0 is
        // 800 dp, giving two columns; 1200 dp or more gives three; anything under 800 dp gives a
        // single list.
        RecyclerView recyclerView = findViewById(R.id.recycler_view_recycler_view);
        DisplayMetrics displayMetrics = DMRCMNBMTSend.this.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        if ((int) dpWidth >= 1200) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            displayMetrics = DMRCMNBMTSend.this.getResources().getDisplayMetrics();
            dpWidth = displayMetrics.widthPixels / displayMetrics.density;
            if ((int) dpWidth >= 800) {
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
            }
        }
        // Passing the activity lets the adapter reach the onSendListener callbacks implemented
        // here.
        recipientAdapter = new DMRCMNRecyclerViewAdapter(DMRCMNBMTSend.this);
        recyclerView.setAdapter(recipientAdapter);

        recipientAdapter.setItems(recipientList);
        recipientAdapter.addFooter();
        recipientAdapter.removeFooter();
        // Looked up again by the same id used in onCreate, so it refers to the same view.
        swipeRefresh = findViewById(R.id.swipe_refresh_layout_recycler_view);
        swipeRefresh.setColorSchemeResources(
                com.example.commonutils.R.color.sky_blue,
                R.color.google_green,
                R.color.google_red,
                R.color.google_yellow);
        // RefreshListener handles pull-to-refresh with this activity.
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * Static, so every view it creates is stored on the given activity. The OTP field, amount and
     * mode are handed to TrnSubmitListener. Unlike the bottom sheets this dialog is cancelable.
     * Only ClassCastException is caught, for example when a layout view is not the declared type;
     * other exceptions reach the caller.
     */
    public static void showTrnConfirmDialog(DMRCMNBMTSend activity, String message, final String amttotransfer,
                                            final int TxnMode) {
        try {
            activity.trnConfirmDialog = new Dialog(activity);
            activity.trnConfirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.trnConfirmDialog.setContentView(R.layout.dmrcmn_trnconf_dialog);
            Button submit = activity.trnConfirmDialog.findViewById(R.id.btn_submit);
            Button cancel = activity.trnConfirmDialog.findViewById(R.id.btn_cancel);
            final SmartInputField et_otp = activity.trnConfirmDialog
                    .findViewById(R.id.edit_otp);
            TextView tv_msg = activity.trnConfirmDialog.findViewById(R.id.txt_msg);
            TextView tv_resendotp = activity.trnConfirmDialog.findViewById(R.id.txt_resendotp);

            tv_msg.setText(message);

            tv_resendotp.setOnClickListener(new TrnResendOtpListener(activity));

            submit.setOnClickListener(new TrnSubmitListener(activity, et_otp, amttotransfer, TxnMode));
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(new TrnCancelListener(activity));

            activity.trnConfirmDialog.setCancelable(true);
            activity.trnConfirmDialog.show();
        } catch (ClassCastException e) {
            e.printStackTrace();
            DMRCMNBasePage.showErrorMessage(activity, activity.getResources().getString(com.example.commonutils.R.string.error_occured));
        }
    }

    public static void showKycDialog(DMRCMNBMTSend activity, String mobno) {
        // Clearing pidData first means a capture from an earlier opening cannot be submitted with
        // this dialog.
        activity.pidData = "";
        activity.kycDialog = new Dialog(activity, R.style.DialogSlideAnim);
        activity.kycDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.kycDialog.setContentView(R.layout.dmrcmn_kyc_dialog_layout);
        activity.kycDialog.setCancelable(true);

        SharedPreferences sharePref = activity.getPreferences(Context.MODE_PRIVATE);

        activity.kycCustomerNoView = activity.kycDialog.findViewById(R.id.edt_cus_no);
        activity.aadhaarCardField = activity.kycDialog.findViewById(R.id.edt_aadhaarcard_no);
        activity.kycSubmitButton = activity.kycDialog.findViewById(R.id.submitBtn);
        activity.kycStatusSpinner = activity.kycDialog.findViewById(R.id.kyc_status);
        TextView txt_kycTy = activity.kycDialog.findViewById(R.id.txt_kyxtype);
        LinearLayout captureLayout = activity.kycDialog.findViewById(R.id.layout_caputre);
        activity.kycServiceSpinner = activity.kycDialog.findViewById(R.id.dmrcmn_serviceOption);
        activity.doneFingerImage = activity.kycDialog.findViewById(R.id.iv_done_finger);
        activity.doneFaceImage = activity.kycDialog.findViewById(R.id.iv_done_face);
        activity.kycServiceView = activity.kycDialog.findViewById(R.id.tv_txt_service);
        activity.faceCaptureLayout = activity.kycDialog.findViewById(R.id.ll_capture_face);
        activity.fingerCaptureLayout = activity.kycDialog.findViewById(R.id.ll_capture_finger);

        activity.kycTypeIds = new HashMap();
        activity.kycCustomerNoView.setText(mobno);
        String[] mapTitles = activity.getResources().getStringArray(R.array.kyctypeoption);
        String[] mapValues = activity.getResources().getStringArray(R.array.kyctypeid);

        // The loop is bounded by the titles array, so a values array shorter than the titles
        // throws ArrayIndexOutOfBoundsException, and extra values are ignored.
        for (int i = 0; i < mapTitles.length; i++) {
            activity.kycTypeIds.put(mapTitles[i], mapValues[i]);
        }

        activity.rdServicePackages = new HashMap();

        String[] serviceTitles = activity.getResources().getStringArray(R.array.RDserviceType);
        String[] servicePackages = activity.getResources().getStringArray(R.array.RDservicePackage);
        for (int i = 0; i < serviceTitles.length; i++) {
            activity.rdServicePackages.put(serviceTitles[i], servicePackages[i]);
        }

        ArrayAdapter<String> servTypeAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, serviceTitles);

        activity.kycServiceSpinner.setAdapter(servTypeAdapter);
        // The activity's private preferences are passed to RdServiceSelectListener with the
        // activity.
        activity.kycServiceSpinner.setOnItemSelectedListener(new RdServiceSelectListener(activity, sharePref));

        ArrayAdapter<String> adapterdocument = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, mapTitles);
        activity.kycStatusSpinner.setAdapter(adapterdocument);
        // Row 2 is preselected, so the kyctypeoption array needs at least three entries.
        activity.kycStatusSpinner.setSelection(2);
        activity.kycStatusSpinner.setOnItemSelectedListener(new KycStatusSelectListener(activity));

        activity.faceCaptureLayout.setOnClickListener(new FaceCaptureClickListener(activity));
        activity.fingerCaptureLayout.setOnClickListener(new FingerCaptureClickListener(activity));
        // The face, finger and submit listeners read the views and maps stored on the activity
        // above.
        activity.kycSubmitButton.setOnClickListener(new EkycSubmitClickListener(activity));

        activity.kycDialog.show();
    }

    /**
     * Sends the DMRCL sender lookup for cusno with location and bankCode, and hands cusno to
     * SenderLookupListener. The progress dialog opens here, but unlike onCreate there is no
     * connectivity check and no catch.
     */
    public static void loginCustomer(DMRCMNBMTSend activity, String cusno) {
        BasePage.showProgressDialog(activity);
        String strreq = "<MRREQ><REQTYPE>DMRCL</REQTYPE><MOBILENO>"
                + ResponseString.getMobno() + "</MOBILENO><SMSPWD>"
                + ResponseString.getSmspwd() + "</SMSPWD><CM>"
                + cusno
                + "</CM><SPTP>"
                + Constants.SPTP
                + "</SPTP><LT>"
                + ResponseString.getLatitude()
                + "</LT><LG>"
                + ResponseString.getLongitude()
                + "</LG><GAC>"
                + ResponseString.getAccurcy() + "</GAC><BNKPP>" + bankCode + "</BNKPP></MRREQ>";
        String inputrequest;
        inputrequest = BasePage.soapRequestdata(strreq,
                "DMRCMN_CustomerLogin");

        AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(inputrequest.getBytes())
                .setTag("DMRCMN_CustomerLogin")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(
                        new SenderLookupListener(activity, cusno));
    }

    /**
     * Builds one of three OTP requests. AADHAAR sends the entered OTP as DMRVAO; AADHAAR_RESEND
     * sends no OTP element, as DMRRAO; OTP and PAN fall through to DMRSLO. CM is read from
     * senderMobField when the call is made. The same soaptag names the SOAP method and the network
     * tag, and VerifyStepListener gets the type to tell the replies apart.
     */
    public final void submitKycOtp(String otp, KycType type) {
        String req, soaptag;
        if (type == KycType.AADHAAR) {
            soaptag = "DMRCMN_ValidateAadhaarOTP";
            req = "<MRREQ><REQTYPE>"
                    + AADHAAR_VERIFY_AADHAAR_OTP
                    + "</REQTYPE><MOBILENO>"
                    + ResponseString.getMobno()
                    + "</MOBILENO><SMSPWD>"
                    + ResponseString.getSmspwd()
                    + "</SMSPWD><CM>"
                    + senderMobField.getText().toString()
                    + "</CM><OTP>"
                    + otp
                    + "</OTP><LT>"
                    + ResponseString.getLatitude()
                    + "</LT><LG>"
                    + ResponseString.getLongitude()
                    + "</LG><GAC>"
                    + ResponseString.getAccurcy()
                    + "</GAC><SPTP>"
                    + Constants.SPTP
                    + "</SPTP></MRREQ>";
        } else if (type == KycType.AADHAAR_RESEND) {
            soaptag = "DMRCMN_ResendAadhaarOTP";
            req = "<MRREQ><REQTYPE>"
                    + AADHAAR_RESEND_AADHAAR_OTP
                    + "</REQTYPE><MOBILENO>"
                    + ResponseString.getMobno()
                    + "</MOBILENO><SMSPWD>"
                    + ResponseString.getSmspwd()
                    + "</SMSPWD><CM>"
                    + senderMobField.getText().toString()
                    + "</CM><LT>"
                    + ResponseString.getLatitude()
                    + "</LT><LG>"
                    + ResponseString.getLongitude()
                    + "</LG><GAC>"
                    + ResponseString.getAccurcy()
                    + "</GAC><SPTP>"
                    + Constants.SPTP
                    + "</SPTP></MRREQ>";
        } else {
            soaptag = "DMRCMN_SubmitLoginOTP";
            req = "<MRREQ><REQTYPE>"
                    + AADHAAR_CUSTOMER_VALIDATE_OTP
                    + "</REQTYPE><MOBILENO>"
                    + ResponseString.getMobno()
                    + "</MOBILENO><SMSPWD>"
                    + ResponseString.getSmspwd()
                    + "</SMSPWD><CM>"
                    + senderMobField.getText().toString()
                    + "</CM><OTP>"
                    + otp
                    + "</OTP><LT>"
                    + ResponseString.getLatitude()
                    + "</LT><LG>"
                    + ResponseString.getLongitude()
                    + "</LG><GAC>"
                    + ResponseString.getAccurcy()
                    + "</GAC><SPTP>"
                    + Constants.SPTP
                    + "</SPTP></MRREQ>";
        }

        // No progress dialog is opened in this method; any one showing belongs to the caller.
        String inputrequest = BasePage.soapRequestdata(req, soaptag);

        AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(inputrequest.getBytes())
                .setTag(soaptag)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new VerifyStepListener(this, type));
    }

    public final String buildPidOptions() {
        // The digest is computed but its result is not used in the options
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA256");
            digest.update("1000PYNNN".getBytes());
            Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            // A missing digest algorithm is turned into an unchecked exception, so this method
            // declares no checked exception.
            throw new RuntimeException(e);
        }

        // Returns a fixed options string with empty counts and timeout, posWadhKey in wadh, and
        // fixed txnId, purpose and language parameters. The embedded newlines fall between
        // attributes, where XML allows whitespace.
        return "<PidOptions ver=\"1.0\" env=\"P\"><Opts fCount=\"\" fType=\"\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\"\n" +
                "format=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"\"\n" +
                "wadh=\"" + posWadhKey + "\" posh=\"\" /><CustOpts><Param\n" +
                "name=\"txnId\" value=\"76435891\"/><Param name=\"purpose\" value=\"auth\"/><Param name=\"language\"\n" +
                "value=\"en\"/></CustOpts></PidOptions>";
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // requestCode and grantResults are ignored; the permissions are checked again directly, so
        // any permission callback that finds both granted triggers a location fetch.
        if (BasePage.hasPermissions(this, permissionList)) {
            fetchLocation();
        }
    }

    /**
     * Uses the same layout as showOtpDialog and reassigns benOtpField and resendDbOtpView. The
     * resend link shows only for AADHAAR, and submit passes kycType on so the matching OTP request
     * can be chosen.
     */
    public final void showDbOtpDialog(final KycType kycType) {
        try {
            dbOtpDialog = new BottomSheetDialog(this);
            dbOtpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dbOtpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dbOtpDialog.setContentView(R.layout.dmrcmn_db_otp_custom_layout);
            dbOtpDialog.setCancelable(false);

            Button cancel_dialog = dbOtpDialog.findViewById(R.id.bottomDialog_cancel);
            Button otp_submit = dbOtpDialog.findViewById(R.id.bottomDialog_submit);
            benOtpField = dbOtpDialog.findViewById(R.id.benOTP);
            resendDbOtpView = dbOtpDialog.findViewById(R.id.resendDBOTPTxt);

            if (kycType == KycType.AADHAAR) {
                resendDbOtpView.setVisibility(View.VISIBLE);
            } else {
                resendDbOtpView.setVisibility(View.GONE);
            }

            cancel_dialog.setOnClickListener(new DbOtpCancelListener(this));
            otp_submit.setOnClickListener(new DbOtpSubmitListener(this, kycType));
            resendDbOtpView.setOnClickListener(new AadhaarResendClickListener(this));

            dbOtpDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
            BasePage.closeProgressDialog();
            DMRCMNBasePage.showErrorMessage(DMRCMNBMTSend.this,getResources().getString(com.example.commonutils.R.string.common_error));
        }
    }

    /**
     * Sends a single, unsplit transfer for selectedRecipient, which selectRecepient must have set.
     * AMT carries amount, and CM comes from the stored preference rather than the input field.
     */
    public static void sendTransaction(DMRCMNBMTSend activity, String amount,
                                       int TxnMode, String senderOtp, int kycType) {
        try {
            // The progress dialog opens first so the catch below can close it if building the
            // request fails, for example when selectedRecipient is null.
            BasePage.showProgressDialog(activity);
            // TTYP is the numeric TxnMode and KYCTYPE is the given kycType; PID and GI are sent
            // empty, and TMOD is always APP.
            final String strreq = "<MRREQ><REQTYPE>DMRTR</REQTYPE><MOBILENO>"
                    + ResponseString.getMobno()
                    + "</MOBILENO><SMSPWD>"
                    + ResponseString.getSmspwd()
                    + "</SMSPWD><CM>"
                    + activity.settings.preferences.getString(PrefStore.cmKey, "")
                    + "</CM><RNO>"
                    + activity.selectedRecipient.getRecepientNo()
                    + "</RNO><AMT>"
                    + amount
                    + "</AMT><TTYP>"
                    + TxnMode
                    + "</TTYP><LG>"
                    + ResponseString.getLongitude()
                    + "</LG><LT>"
                    + ResponseString.getLatitude()
                    + "</LT><GAC>"
                    + ResponseString.getAccurcy()
                    + "</GAC><GI></GI><TMOD>APP</TMOD><SPTP>"
                    + Constants.SPTP
                    + "</SPTP>"
                    + "<OTP>"
                    + senderOtp
                    + "</OTP><OTPREF>"
                    + activity.otpReference
                    + "</OTPREF><PID></PID><KYCTYPE>"
                    + kycType + "</KYCTYPE><BNKPP>" + bankCode + "</BNKPP></MRREQ>";
            final String inputrequest = BasePage.soapRequestdata(strreq, "DMRCMN_TransactionRequest");

            // A new client is built for each transfer, with three-minute timeouts, far above
            // OkHttp's ten-second defaults, and with BalanceInterceptor attached to the call.
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(3, TimeUnit.MINUTES)
                    .readTimeout(3, TimeUnit.MINUTES)
                    .addInterceptor(new BalanceInterceptor(activity))
                    .writeTimeout(3, TimeUnit.MINUTES)
                    .build();

            AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(inputrequest.getBytes())
                    .setTag("DMRCMN_TransactionRequest")
                    .setPriority(Priority.HIGH)
                    .setOkHttpClient(okHttpClient)
                    .build()
                    .getAsString(new TransferResultListener(activity));
        } catch (Exception e) {
            e.printStackTrace();
            BasePage.closeProgressDialog();
            DMRCMNBasePage.showErrorMessage(activity, activity.getResources().getString(com.example.commonutils.R.string.common_error));
        }
    }

    /**
     * One layout serves both document types: AADHAAR shows only the Aadhaar field, and any other
     * type shows only the PAN field. The dialog is local and is passed to its listeners, which are
     * the only way to close it because it is not cancelable.
     */
    public final void showAadhaarPanDialog(KycType type) {
        BottomSheetDialog kycSubmitDialog = new BottomSheetDialog(this);
        kycSubmitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        kycSubmitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        kycSubmitDialog.setContentView(R.layout.dmrcmn_aadhar_pan_kyc_dialog);
        kycSubmitDialog.setCancelable(false);

        SmartInputField aadhaar_field = kycSubmitDialog.findViewById(R.id.et_aadhaar_no);
        SmartInputField pan_field = kycSubmitDialog.findViewById(R.id.et_pan_no);
        Button cancel_button = kycSubmitDialog.findViewById(R.id.btn_cancel);
        Button submit_button = kycSubmitDialog.findViewById(R.id.btn_submit);
        if (type == KycType.AADHAAR) {
            pan_field.setVisibility(View.GONE);
            aadhaar_field.setVisibility(View.VISIBLE);
        } else {
            aadhaar_field.setVisibility(View.GONE);
            pan_field.setVisibility(View.VISIBLE);
        }

        cancel_button.setOnClickListener(new AadhaarDialogCancelListener(kycSubmitDialog));
        submit_button.setOnClickListener(new AadhaarPanSubmitClickListener(this, type, aadhaar_field, kycSubmitDialog, pan_field));
        kycSubmitDialog.show();
    }

    /**
     * Sends one part of a split transfer: AMT is the part amount at position, BAMT is value, and
     * BATCHNO is batchNumber; KYCTYPE is fixed at 2. SplitTransferListener gets position to
     * identify the part.
     */
    public static void sendTransferRequest(DMRCMNBMTSend activity, String value, int TxnMode, String Otp, int position) {
        try {

            // All three location values must be present. For example, a latitude with an empty
            // longitude sends nothing and only triggers fetchLocation, and the caller gets no
            // message unless that fetch fails.
            if (!ResponseString.getLongitude().isEmpty() && !ResponseString.getLatitude().isEmpty() && !ResponseString.getAccurcy().isEmpty()) {
                BasePage.showProgressDialog(activity);
                // Because the progress dialog is already open, a position outside splitAmountList
                // throws here and the catch closes the dialog.
                final String strreq = "<MRREQ><REQTYPE>DMRTR</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><CM>" + activity.settings.preferences.getString(PrefStore.cmKey, "") + "</CM><RNO>" + activity.selectedRecipient.getRecepientNo() + "</RNO><AMT>" + activity.splitAmountList.get(position).getAmount() + "</AMT><BAMT>" + value + "</BAMT><BATCHNO>" + activity.batchNumber + "</BATCHNO><TTYP>" + TxnMode + "</TTYP><LG>" + ResponseString.getLongitude() + "</LG><LT>" + ResponseString.getLatitude() + "</LT><GAC>" + ResponseString.getAccurcy() + "</GAC><PID></PID><OTPREF>" + activity.otpReference + "</OTPREF><OTP>" + Otp + "</OTP><KYCTYPE>2</KYCTYPE><BNKPP>" + bankCode + "</BNKPP><SPTP>" + Constants.SPTP + "</SPTP><GI></GI><TMOD>APP</TMOD></MRREQ>";
                final String inputrequest = BasePage.soapRequestdata(strreq, "DMRCMN_TransactionRequest");

                // Same three-minute timeouts and BalanceInterceptor as the single transfer, so
                // both kinds of transfer behave alike over the network.
                OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                        .connectTimeout(3, TimeUnit.MINUTES)
                        .addInterceptor(new BalanceInterceptor(activity))
                        .readTimeout(3, TimeUnit.MINUTES)
                        .writeTimeout(3, TimeUnit.MINUTES)
                        .build();

                AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(inputrequest.getBytes())
                        .setTag("DMRCMN_TransactionRequest")
                        .setPriority(Priority.HIGH)
                        .setOkHttpClient(okHttpClient)
                        .build()
                        .getAsString(new SplitTransferListener(activity, position));
            } else {
                activity.fetchLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
            BasePage.closeProgressDialog();
            DMRCMNBasePage.showErrorMessage(activity, activity.getResources().getString(com.example.commonutils.R.string.common_error));
        }
    }

    /**
     * Posts a request body that has already been built, tagged with method, and hands the reply to
     * OtpSentListener. It opens no progress dialog, yet closes one on failure in case the caller
     * opened it.
     */
    public static void postSoapRequest(DMRCMNBMTSend activity, String requestBody, String method) {
        try {
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(requestBody.getBytes())
                    .setTag(method)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new OtpSentListener(activity));

        } catch (Exception e) {
            e.printStackTrace();
            BasePage.closeProgressDialog();
            DMRCMNBasePage.showErrorMessage(activity, activity.getResources().getString(com.example.commonutils.R.string.common_error));
        }
    }

    /**
     * Selects the branch in submitKycOtp, showDbOtpDialog and showAadhaarPanDialog. Values not
     * tested for explicitly take each method's else branch; for example, PAN is sent as a login
     * OTP in submitKycOtp.
     */
    public enum KycType {
        OTP,
        AADHAAR,
        PAN,
        AADHAAR_RESEND
    }
}
