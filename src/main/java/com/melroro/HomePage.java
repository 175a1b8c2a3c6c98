/*
 * Runs the main screen. It swaps four content fragments from a bottom bar, shows a news ticker,
 * reads the device location into ResponseString, and starts one of two list downloads depending on
 * member type. Most flows wrap an MRREQ payload with soapRequestdata, post it with
 * AndroidNetworking, cut the JSON out of the reply body and test MRRESP.STCODE for 0. KYC runs as
 * a chain: the prompt dialog leads to GetKycdigioparameter, which fills the shared config and
 * starts the gateway session that initTorvenor opened, and the SDK's onSuccess or onFailure
 * reports back through GetKycResponse using the stored requestId. Interface callbacks start the
 * AEPS flow (onClearControl, with its result read in onActivityResult) and the access-key flow
 * (selectCall, onPageControl), which opens NPHomePage.
 */
package com.melroro;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.norvalia.AsyncLib.AsynctaskMemberList;
import com.norvalia.AsyncLib.AsynctaskNewsTicker;
import com.norvalia.AsyncLib.AsynctaskOperatorList;
import com.norvalia.AsyncLib.AsynctaskgetBalance;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.MemebrListGeSe;
import com.norvalia.BeansLib.OperatorListGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.InterfaceLib.DialogClickListener;
import com.norvalia.InterfaceLib.MemberListCallback;
import com.norvalia.InterfaceLib.callback;
import com.norvalia.InterfaceLib.operatorListCallback;
import com.norvalia.customView.BubbleNavigationLinearView;
import com.norvalia.customView.listener.BubbleNavigationChangeListener;
import com.norvalia.location.LocationPermissionActivity;
import com.norvalia.permissionmadeeasy.enums.Permission;
import com.norvalia.permissionmadeeasy.helper.PermissionHelper;
import com.norvalia.permissionmadeeasy.intefaces.PermissionListener;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.crashlytics.android.Crashlytics;
import com.dmgdesignuk.locationutils.easylocationutility.EasyLocationUtility;
import com.dmgdesignuk.locationutils.easylocationutility.LocationRequestCallback;
import com.example.commonutils.DialogUtils;
import com.novitypayrecharge.NPHomePage;
import com.melroro.CrashingReport.ExceptionHandler;
import com.melroro.Fragment.HomeFragment;
import com.melroro.Fragment.ProfileFragment;
import com.melroro.Fragment.ReportFragment;
import com.melroro.Fragment.SupportFragment;
import com.melroro.Interfaces.clearControl;
import com.melroro.Interfaces.novitypaysdkControl;

import in.co.eko.ekopay.EkoPayActivity;
import in.torvenor.sdk.gateway.Torvenor;
import in.torvenor.sdk.gateway.enums.TorvenorEnvironment;
import in.torvenor.sdk.gateway.enums.TorvenorServiceMode;
import in.torvenor.sdk.gateway.event.model.GatewayEvent;
import in.torvenor.sdk.gateway.interfaces.TorvenorSuccessFailureInterface;
import in.torvenor.sdk.gateway.model.TorvenorConfig;
import in.torvenor.sdk.gateway.model.TorvenorSdkResponse;
import in.torvenor.sdk.gateway.model.TorvenorTheme;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public class HomePage extends BaseActivity implements DialogClickListener, clearControl, PermissionListener, novitypaysdkControl, TorvenorSuccessFailureInterface {

    /**
     * Static, so one LiveData is shared by every HomePage instance and by any code that can reach
     * the class. Each posted value makes the observer registered in onCreate repeat the KYC prompt
     * check.
     */
    public static MutableLiveData<String> checkKyc = new MutableLiveData<>();
    static TextView textViewMarqToLeft;
    static String bal;
    /**
     * Set to 6.0 in onCreate and passed to checkUpdates during the one-time operator or member
     * list load.
     */
    static double versionCode;
    String[] PERMISSIONS;
    /**
     * Request code that links the EkoPayActivity launch in onClearControl to the branch in
     * onActivityResult that reads its StatusCode and Message extras.
     */
    int AEPS_REQUEST_CODE = 10923;
    /**
     * Filled from the SESSIONID, ACCESSKEY and ACCESSTO fields of a successful NWGAK reply in
     * either GetAccesKey overload. The session id and access key are then passed to NPHomePage as
     * extras.
     */
    String accesskey, accesstimeout, sessionid;
    /**
     * Boxed, so null means not yet set. selectCall and onPageControl assign it before calling
     * GetAccesKey, and the success branch there launches NPHomePage only when it is non-null.
     */
    Integer colorcode;
    ImageView backarrow;
    DatabaseHelper db;
    String imgName;
    RelativeLayout rootlayout;
    File extBaseDir;
    TextView topup;
    private final String imei = "";
    SessionManage session;
    /**
     * Request code given to PermissionHelper in requestPermission. The ActivityCompat requests in
     * onCreate and selectCall use 1 instead.
     */
    private final int PERMISSIONS_REQUEST = 5000;
    private BubbleNavigationLinearView bubbleNavigationLinearView;
    /**
     * Taken from the "backpage" intent extra. Null or empty makes setupBottomNavigation activate
     * the home tab.
     */
    String initialview= "";
    /**
     * Filled only by the live-location callback in requestPermission, which also copies the values
     * into ResponseString. The rest of the class reads coordinates from ResponseString, not from
     * these fields.
     */
    private String longitude = "", latitude = "", accurcy = "";
    private EasyLocationUtility locationUtility;
    private PermissionHelper permissionHelper;
    private String[] mStringArray;
    /**
     * These three objects are shared state. initTorvenor sets the theme colours and font, sets the
     * environment and opens the session; GetKycdigioparameter then adds the token, logo, request
     * id and identifier to config and starts the session.
     */
    Torvenor torvenor = new Torvenor();
    TorvenorTheme theme = new TorvenorTheme();
    TorvenorConfig config = new TorvenorConfig();
    /**
     * Request id from the last successful GDKP reply. onSuccess and onFailure send it back through
     * GetKycResponse, so it is still empty if the SDK reports before any such reply.
     */
    private String requestId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage);
        // Back presses go through initBackPress. Confirming the exit dialog calls logout rather
        // than just finishing this activity.
        initBackPress(this, new LocationPermissionActivity.OnBackListener() {
            @Override
            public void onBack() {
                DialogUtils.showCustomDialog(HomePage.this, "Are you sure, you want to exit?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout(HomePage.this);
                    }
                });
            }
        }, true);

        // The handler is installed only when the current default is not already an
        // ExceptionHandler, so recreating this activity keeps the one set earlier.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler))
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        backarrow = findViewById(com.norvalia.R.id.back);

        session = new SessionManage(HomePage.this);
        textViewMarqToLeft = findViewById(R.id.home_foter);

        // Stored together with imgName, which names the profile image by member id; for example,
        // member id 42 gives "p42.png".
        extBaseDir = getExternalstorage();
        imgName = "p" + ResponseString.getMemberId() + ".png";

        // A tap fetches the news from the server again instead of reusing the ticker text.
        // NewsTickerActivity opens only when the reply status is "0"; with no connection the tap
        // does nothing.
        textViewMarqToLeft.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                try {

                    if (BasePage.isInternetConnected(HomePage.this)) {
                        AsynctaskNewsTicker newsTask = new AsynctaskNewsTicker(HomePage.this, new callback() {
                            @Override
                            public void run(String result) {

                                // This closes the spinner that was opened just before
                                // onPreExecute. On status "0" the fresh text replaces
                                // BaseActivity.newsInfo before the news screen is started.
                                BasePage.closeProgressDialog();
                                if (ResponseString.getStcode().equals("0")) {
                                    BaseActivity.newsInfo = result;

                                    Intent intent = new Intent(HomePage.this, NewsTickerActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(com.example.commonutils.R.anim.pull_in_right,
                                            com.example.commonutils.R.anim.push_out_left);

                                } else {
                                    try {
                                        // Any other status shows the server message as an error
                                        // toast and stays on this screen.
                                        BasePage.toastValidationMessage(HomePage.this, ResponseString.getStmsg(), com.example.commonutils.R.drawable.error);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        // The spinner is shown before the request starts, so it stays on screen
                        // for the whole call; the callback above closes it.
                        BasePage.showProgressDialog(HomePage.this);
                        newsTask.onPreExecute("GetNewsList");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Crashlytics.logException(ex);
                }
            }
        });

        locationUtility = new EasyLocationUtility(this);

        // From Android 13 (TIRAMISU) the storage permissions are left out and POST_NOTIFICATIONS
        // is added. Both location permissions are requested on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PERMISSIONS = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.POST_NOTIFICATIONS
            };
        } else {
            PERMISSIONS = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
            };
        }

        // The location is read at once only if every permission in the list is already granted.
        // Otherwise the system dialog opens, and onRequestPermissionsResult calls getlocation
        // after the user answers.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        } else {
            getlocation();
        }
        enabledReceiver(this);

        db = new DatabaseHelper(this);

        registerBroadCast(HomePage.this, update_broadcast, "home_bal_update");

        versionCode = 6.0;

        rootlayout = findViewById(R.id.rootLayout);

        bubbleNavigationLinearView = findViewById(R.id.bottom_navigation_view_linear);

        try {
            // Parsing happens only when both strings are non-empty; otherwise Constants keeps its
            // earlier values. If memberType parses but RTLevel fails, membertype is already
            // updated and rtlevel is not, and a toast reports the error.
            if (!ResponseString.getMemberType().equalsIgnoreCase("") && !ResponseString.getRTLevel().equalsIgnoreCase("")) {
                Constants.membertype = Integer.parseInt(ResponseString.getMemberType());
                Constants.rtlevel = Integer.parseInt(ResponseString.getRTLevel());
            }

        } catch (NumberFormatException ne) {
            ne.printStackTrace();
            Crashlytics.logException(ne);
            Toast.makeText(HomePage.this, getResources().getString(com.example.commonutils.R.string.numberformaterror), Toast.LENGTH_LONG).show();
        }

        try {

            // Members whose type is at or above the RT level load the operator list, and the rest
            // load their member list. For example, type 3 with level 3 takes the operator branch,
            // and type 2 with level 3 takes the member branch.
            if (Constants.membertype >= Constants.rtlevel) {

                // loadOperatorList is cleared at the end of this block, so the load and
                // checkUpdates run once until something sets the flag again.
                if (loadOperatorList) {

                    // The table is emptied before it is counted. GetServiceList is requested only
                    // when the cursor is null or has no rows, and its callback does nothing with
                    // the list it receives.
                    db.deleteData(DatabaseHelper.sqtable_OperatorList);
                    Cursor cr = db.getRecordList(DatabaseHelper.sqtable_OperatorList);

                    if (cr != null && cr.getCount() > 0) {

                    } else {

                        final AsynctaskOperatorList serverCall = new AsynctaskOperatorList(HomePage.this, new operatorListCallback() {
                            @Override
                            public void run(ArrayList<OperatorListGeSe> list) {

                            }
                        }, "SERVICEID", "SERVICENAME", "SMSCODE", "SERVICETYPE", "SERVICEMODE", "OPERATORID", true);
                        serverCall.onPreExecute("GetServiceList");
                    }
                    // The cursor is closed whether or not rows were found, so it does not stay
                    // open past this check.
                    if (cr != null) {
                        cr.close();
                    }
                    checkUpdates(HomePage.this, versionCode);
                    loadOperatorList = false;
                }
            } else {
                // Same one-time pattern for lower member types: GetMemberList is started, its
                // callback ignores the list, and the flag is cleared so the call is not repeated.
                if (loadMemberList) {
                    try {
                        AsynctaskMemberList mMember = new AsynctaskMemberList(HomePage.this, new MemberListCallback() {
                            @Override
                            public void run(ArrayList<MemebrListGeSe> list) {

                            }
                        }, "FIRMNAME", "MEMBERNAME", "MOBILENO", "COMMISSION", "BALANCE", "MEMBERID", "MEMBERCODE", "DMRBAL");
                        mMember.onPreExecute("GetMemberList");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                    checkUpdates(HomePage.this, versionCode);
                    loadMemberList = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        // An empty news text hides the footer. Otherwise the text is shown in one line, and
        // setSelected(true) is what lets a marquee TextView scroll.
        if (newsInfo.equals("")) {
            textViewMarqToLeft.setVisibility(View.GONE);
        } else {
            textViewMarqToLeft.setSelected(true);
            textViewMarqToLeft.setSingleLine(true);
            textViewMarqToLeft.setText(newsInfo);
        }

        try {
            // Failures here are only printed, so the rest of onCreate still runs.
            GetStateList(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and setupBottomNavigation treats
        // null the same as empty.
        initialview = intent.getStringExtra("backpage");

        setupBottomNavigation();

        // the KYC prompt is skipped for this one account
        if (!ResponseString.getMobno().equals("9000000000")) {
            try {
                // The prompt shows only when Require is "0" and the KYC status is "0". Require is
                // then set to "1", so neither this check nor the checkKyc observer shows the
                // prompt again while it stays "1".
                if (Require.equals("0") && ResponseString.getkycS().equals("0")) {
                    initTorvenor();
                    if (ResponseString.getkycS().equals("0")) {
                        showTorvenorKYCDialog();
                    }
                    Require = "1";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Any value posted to checkKyc re-runs the same check while this activity is started. The
        // observer is tied to this activity, so it is removed when the activity is destroyed.
        checkKyc.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Same condition as the check above. If onCreate already showed the prompt,
                // Require is "1" and values posted later do nothing.
                try {
                    if (Require.equals("0") && ResponseString.getkycS().equals("0")) {
                        initTorvenor();
                        if (ResponseString.getkycS().equals("0")) {
                            showTorvenorKYCDialog();
                        }
                        Require = "1";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Links the bottom bar to the four content fragments, then picks the starting tab from
     * initialview.
     */
    private void setupBottomNavigation() {
        bubbleNavigationLinearView.setNavigationChangeListener(new BubbleNavigationChangeListener() {
            @Override
            public void onNavigationChanged(View view, int position) {

                // The font is reloaded and applied on every tab change, before the fragment is
                // swapped.
                Typeface font = ResourcesCompat.getFont(HomePage.this, com.example.commonutils.R.font.lato_bold);
                bubbleNavigationLinearView.setTypeface(font);
                // Positions 0 to 3 map to home, report, support and profile. Each first calls
                // Updatetool and hides the back arrow; any other position changes nothing.
                switch (position) {
                    case 0:
                        Updatetool();
                        backarrow.setVisibility(View.GONE);
                        loadHomeFragment();
                        break;

                    case 1:
                        Updatetool();
                        backarrow.setVisibility(View.GONE);
                        loadReportFragment();
                        break;

                    case 2:
                        Updatetool();
                        backarrow.setVisibility(View.GONE);
                        loadComplaintFragment();
                        break;

                    case 3:
                        Updatetool();
                        backarrow.setVisibility(View.GONE);
                        loadProfileFragment();
                        break;

                    default:
                        break;
                }
            }
        });

        // A value other than "home", "report", "support" or "profile" matches no case, so
        // setCurrentActiveItem is not called. A null or empty value takes the else branch and
        // activates home.
        if (initialview != null && !initialview.isEmpty()) {
            switch (initialview) {
                case "home":
                    View homelinear = findViewById(R.id.l_item_home);
                    bubbleNavigationLinearView.setCurrentActiveItem(homelinear, 0);
                    break;
                case "report":
                    View reportlinear = findViewById(R.id.l_item_report);
                    bubbleNavigationLinearView.setCurrentActiveItem(reportlinear, 1);
                    break;
                case "support":
                    View supportlinear = findViewById(R.id.l_item_support);
                    bubbleNavigationLinearView.setCurrentActiveItem(supportlinear, 2);
                    break;
                case "profile":
                    View profilelinear = findViewById(R.id.l_item_profile);
                    bubbleNavigationLinearView.setCurrentActiveItem(profilelinear, 3);
                    break;
            }
        } else {
            View linear = findViewById(R.id.l_item_home);
            bubbleNavigationLinearView.setCurrentActiveItem(linear, 0);
        }

    }

    private void showTorvenorKYCDialog() {

        // The dialog is kept in the shared dialog_operator field so that onSuccess can dismiss it
        // after the SDK reports success.
        dialog_operator = new Dialog(this);
        dialog_operator.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_operator.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_operator.setContentView(R.layout.activity_kyc_torvenor);
        // The dialog can be closed with back or by touching outside it.
        dialog_operator.setCancelable(true);

        dialog_operator.setCanceledOnTouchOutside(true);

        EditText edtcusmob;

        edtcusmob = dialog_operator.findViewById(R.id.edt_whatsappno);
        EditText edtMemberName = dialog_operator.findViewById(R.id.edt_membername);
        EditText edtMobileNo = dialog_operator.findViewById(R.id.edt_mobileno);
        EditText edtEmailid = dialog_operator.findViewById(R.id.edt_emailid);
        Button confirm = dialog_operator.findViewById(R.id.btn_kycsubmint);
        TextView tv_close = dialog_operator.findViewById(R.id.tv_close);

        // Name and mobile come from the session and cannot be edited. The confirm handler reads
        // only the WhatsApp number field.
        edtMemberName.setText(ResponseString.getFirm());
        edtEmailid.setText(ResponseString.getFirmEmail());
        edtMobileNo.setText(ResponseString.getMobno());
        edtMobileNo.setEnabled(false);
        edtMemberName.setEnabled(false);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String mobno = edtcusmob.getText().toString();

                // An empty WhatsApp number shows a validation toast and keeps the dialog open. Any
                // other text, whitespace included, is sent with iswhatsapp true, so
                // GetKycdigioparameter puts it in the WAMN tag.
                if (edtcusmob.getText().toString().isEmpty()) {
                    BasePage.toastValidationMessage(HomePage.this, getResources().getString(com.example.commonutils.R.string.plsentermobileno), com.example.commonutils.R.drawable.error);
                } else {
                    GetKycdigioparameter(true, mobno);
                }
            }
        });

        dialog_operator.show();
    }

    /**
     * Sets the theme colours and font, selects the production environment, and opens the SDK
     * session with this activity as listener. Exceptions are printed and not passed on.
     */
    void initTorvenor() {
        try {
            theme.setPrimaryColor(getResources().getColor(com.example.commonutils.R.color.colorPrimaryApp));
            theme.setSecondaryColor(getResources().getColor(com.example.commonutils.R.color.colorAccentApp));
            theme.setFontUrl("https://fonts.googleapis.com/css2?family=Unbounded:wght@200&display=swap");

            config.setEnvironment(TorvenorEnvironment.PRODUCTION);
            torvenor.initSession(HomePage.this, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server (GDKP) for the parameters the SDK needs, then starts the KYC session with
     * them. With iswhatsapp false, the session mobile number goes into WAMN instead of wanumber.
     */
    private void GetKycdigioparameter(boolean iswhatsapp, String wanumber) {

        // There is no connectivity check here, unlike GetKycResponse. Every listener path closes
        // this spinner; an empty reply body closes it without any message.
        showProgressDialog(HomePage.this);

        String strInput;

        String waPNo = "";

        if (iswhatsapp) {
            waPNo = wanumber;
        } else {
            waPNo = ResponseString.getMobno().trim();
        }

        strInput = "<MRREQ><REQTYPE>GDKP</REQTYPE><MOBILENO>"
                + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>"
                + ResponseString.getSmspwd().trim() + "</SMSPWD><WAMN>"
                + waPNo + "</WAMN></MRREQ>";

        String result = soapRequestdata(strInput, "GetDigoKYCParameters");

        // The endpoint here is fixed, while the other requests in this class build theirs from
        // CommonSettingGeSe.getURL().
        AndroidNetworking.post("https://www.recharge-host.example/mRechargeWSA/OtherService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(result.getBytes())
                .setTag("GetDigoKYCParameters")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response1) {
                        String response;
                        BasePage.closeProgressDialog();
                        if (!response1.isEmpty()) {

                            // The JSON is taken from the first "{" to the last "}", which drops
                            // the SOAP text around it. A body with no braces makes substring
                            // throw, and the catch below shows the generic error.
                            try {
                                // get JSON string from server response
                                response = response1.substring(response1.indexOf("{"), response1.lastIndexOf("}") + 1);
                                JSONObject mainObject = new JSONObject(response);
                                JSONObject jsonObj = mainObject.getJSONObject("MRRESP");

                                int stcode = jsonObj.getInt("STCODE");
                                // STMSG is read as text first because it holds the error message
                                // when STCODE is not 0. On success it is an object; getString then
                                // returns its JSON text and does not throw.
                                String stMsg = jsonObj.getString("STMSG");

                                if (stcode == 0) {
                                    JSONObject objData = jsonObj.getJSONObject("STMSG");

                                    // Kept in the field because the SDK callbacks need it later
                                    // for GetKycResponse.
                                    requestId = objData.getString("REQID");
                                    String identifier = objData.getString("IDENTIFIER");
                                    String logoUrl = objData.getString("LOGOURL");
                                    String tokenId = objData.getString("TOKENID");

                                    config.setGToken(tokenId);
                                    config.setLogo(logoUrl);
                                    config.setRequestId(requestId);
                                    config.setUserIdentifier(identifier);

                                    config.setServiceMode(TorvenorServiceMode.KYC); //for KYC
                                    // Needs the torvenor.initSession call from initTorvenor to have run
                                    // first. onCreate and the checkKyc observer both call
                                    // initTorvenor before showing the dialog.
                                    torvenor.startSession(config, HomePage.this);

                                } else {
                                    // A non-zero STCODE shows the server message, leaves the
                                    // dialog open and does not start a session.
                                    BasePage.toastValidationMessage(HomePage.this, stMsg, com.example.commonutils.R.drawable.error);
                                }

                            } catch (Exception e) {
                                BasePage.closeProgressDialog();
                                e.printStackTrace();
                                BasePage.toastValidationMessage(HomePage.this, getResources().getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // An error code of 0 means no HTTP status came back, so only the detail is
                        // logged. The same pattern is used in every onError in this class.
                        if (anError.getErrorCode() != 0) {
                            Log.d("LOG_TAG", anError.getErrorCode() + "-" + anError.getErrorBody() + "-" + anError.getErrorDetail());
                        } else {
                            Log.d("LOG_TAG", anError.getErrorDetail());
                        }
                        BasePage.closeProgressDialog();
                        BasePage.toastValidationMessage(HomePage.this, getResources().getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error);

                    }
                });
    }

    /**
     * Reports the SDK outcome (DKRU) to the server; Status 1 comes from onSuccess and 2 from
     * onFailure. With no connection nothing is sent and nothing is shown.
     */
    private void GetKycResponse(String requstid, String Msg, int Status) {

        String data1;
        String strInput;

        try {

            if (BasePage.isInternetConnected(HomePage.this)) {

                BasePage.showProgressDialog(HomePage.this);

                // Only the message is escaped, and & must be replaced first. For example, "a<b&c"
                // becomes "a<b&amp;c" and then "a&lt;b&amp;c"; replacing < first would turn the
                // new &lt; into &amp;lt;.
                strInput = "<MRREQ><REQTYPE>DKRU</REQTYPE><MOBILENO>"
                        + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>"
                        + ResponseString.getSmspwd().trim() + "</SMSPWD><REQID>"
                        + requstid + "</REQID><STATUS>" + Status + "</STATUS><MSG>" + Msg.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</MSG></MRREQ>";

                data1 = soapRequestdata(strInput, "GetDKYC_ResponseUpdate");

                AndroidNetworking.post(CommonSettingGeSe.getURL() + "OtherService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(data1.getBytes())
                        .setTag("GetDKYC_ResponseUpdate")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response1) {
                                String response;
                                Log.d("LOG_TAG", response1);
                                BasePage.closeProgressDialog();
                                if (!response1.isEmpty()) {

                                    try {

                                        response = response1.substring(response1.indexOf("{"), response1.lastIndexOf("}") + 1);
                                        JSONObject jsonObject = new JSONObject(response);
                                        Log.d("LOG_TAG", "" + jsonObject);
                                        JSONObject mainObject = jsonObject.getJSONObject("MRRESP");

                                        if (mainObject.getInt("STCODE") == 0) {

                                            // When the server accepts a success report, the KYC
                                            // status is set to "1". This makes the prompt
                                            // conditions in onCreate and in the checkKyc observer
                                            // false from then on. An accepted failure report only
                                            // shows the server text with the error icon.
                                            if (Status != 2) {
                                                BasePage.toastValidationMessage(HomePage.this, mainObject.getString("STMSG"), com.example.commonutils.R.drawable.success);
                                                ResponseString.setKycS("1");
                                            } else {
                                                BasePage.toastValidationMessage(HomePage.this, mainObject.getString("STMSG"), com.example.commonutils.R.drawable.error);
                                            }

                                        } else {
                                            BasePage.toastValidationMessage(HomePage.this, mainObject.getString("STMSG"), com.example.commonutils.R.drawable.error);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Parse errors, including a body without braces, end here
                                        // with the common error toast.
                                        BasePage.toastValidationMessage(HomePage.this, getResources().getString(com.example.commonutils.R.string.common_error), com.example.commonutils.R.drawable.error);
                                    }

                                }
                            }


                            @Override
                            public void onError(ANError anError) {
                                if (anError.getErrorCode() != 0) {
                                    Log.d("LOG_TAG", "onError errorCode : " + anError.getErrorCode());
                                    Log.d("LOG_TAG", "onError errorBody : " + anError.getErrorBody());
                                    Log.d("LOG_TAG", "onError errorDetail : " + anError.getErrorDetail());
                                } else {
                                    Log.d("LOG_TAG", "onError errorDetail : " + anError.getErrorDetail());
                                }
                                BasePage.closeProgressDialog();
                                BasePage.toastValidationMessage(HomePage.this, getResources().getString(com.example.commonutils.R.string.common_error), com.example.commonutils.R.drawable.error);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a session id and access key (NWGAK), then opens NPHomePage with them and the stored
     * coordinates. The overload below also requires a non-null timeout and sends a different
     * colour extra.
     */
    private void GetAccesKey() {

        String strInput;
        String rawString = "";

        try {

            if (BasePage.isInternetConnected(HomePage.this)) {

                BasePage.showProgressDialog(HomePage.this);

                // Each "--" becomes "-", scanning left to right without overlap. For example,
                // "ab--cd" gives "ab-cd", and "a---b" gives "a--b".
                String notifyKey = ResponseString.getNotifyKey().replace("--", "-");

                strInput = "<MRREQ><REQTYPE>NWGAK</REQTYPE><MOBILENO>"
                        + ResponseString.getMobno() + "</MOBILENO><SMSPWD>"
                        + ResponseString.getSmspwd() + "</SMSPWD><DID>"
                        + notifyKey + "</DID></MRREQ>";

                rawString = soapRequestdata(strInput, "NWLA_GetAccessKey");

                AndroidNetworking.post(CommonSettingGeSe.getURL() + "OtherService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(rawString.getBytes())
                        .setTag("NWLA_GetAccessKey")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response1) {

                                String response;
                                BasePage.closeProgressDialog();
                                if (!response1.isEmpty()) {

                                    try {


                                        response = response1.substring(response1.indexOf("{"), response1.lastIndexOf("}") + 1);
                                        JSONObject jsonObject = new JSONObject(response);
                                        JSONObject mainObject = jsonObject.getJSONObject("MRRESP");

                                        if (mainObject.getInt("STCODE") == 0) {

                                            String stmsg = mainObject.getString("STMSG");
                                            // org.json getString throws when a key is missing, so
                                            // these three values are non-null past this point.
                                            // That leaves colorcode to decide the check that
                                            // follows.
                                            sessionid = mainObject.getString("SESSIONID");
                                            accesskey = mainObject.getString("ACCESSKEY");
                                            accesstimeout = mainObject.getString("ACCESSTO");

                                            if (accesskey != null && sessionid != null && colorcode != null) {

                                                Intent intent = new Intent(HomePage.this, NPHomePage.class);
                                                intent.putExtra("sesionkey", sessionid);
                                                intent.putExtra("app_name", getResources().getString(com.example.commonutils.R.string.app_name));
                                                intent.putExtra("accesskey", accesskey);
                                                intent.putExtra("Latitude", ResponseString.getLatitude());
                                                intent.putExtra("Longitude", ResponseString.getLongitude());
                                                intent.putExtra("Accuracy", ResponseString.getAccurcy());
                                                intent.putExtra("URL", "https://api.novitypay.com/NPWAPI/");
                                                intent.putExtra("Colour", "#DC1E31");
                                                // The result comes back under
                                                // Constants.nps_result_code. onActivityResult in
                                                // this class acts only on AEPS_REQUEST_CODE.
                                                startActivityForResult(intent, Constants.nps_result_code);

                                            } else {
                                                BasePage.toastValidationMessage(HomePage.this, "Empty Response", com.example.commonutils.R.drawable.error);
                                            }

                                        } else {
                                            // A non-zero STCODE shows the server message, and the
                                            // fields above keep their earlier values.
                                            BasePage.toastValidationMessage(HomePage.this, mainObject.getString("STMSG"), com.example.commonutils.R.drawable.error);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        BasePage.toastValidationMessage(HomePage.this, getResources().getString(com.example.commonutils.R.string.common_error), com.example.commonutils.R.drawable.error);
                                    }

                                }

                            }


                            @Override
                            public void onError(ANError anError) {
                                if (anError.getErrorCode() != 0) {
                                    Log.d("LOG_TAG", "onError errorCode : " + anError.getErrorCode());
                                    Log.d("LOG_TAG", "onError errorBody : " + anError.getErrorBody());
                                    Log.d("LOG_TAG", "onError errorDetail : " + anError.getErrorDetail());
                                } else {
                                    Log.d("LOG_TAG", "onError errorDetail : " + anError.getErrorDetail());
                                }
                                BasePage.closeProgressDialog();
                                BasePage.toastValidationMessage(HomePage.this, getResources().getString(com.example.commonutils.R.string.common_error), com.example.commonutils.R.drawable.error);

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each loader replaces container_frag with a new fragment instance and commits without
     * addToBackStack. Switching tabs therefore always builds a fresh fragment and records no
     * back-stack entry.
     */
    private void loadProfileFragment() {
        ProfileFragment profileFragment = new ProfileFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_frag, profileFragment);
        transaction.commit();
    }

    private void loadHomeFragment() {
        HomeFragment homeFragment = new HomeFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_frag, homeFragment);
        transaction.commit();
    }

    private void loadReportFragment() {
        ReportFragment reportFragment = new ReportFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_frag, reportFragment);
        transaction.commit();
    }

    private void loadComplaintFragment() {
        SupportFragment complaintFragment = new SupportFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_frag, complaintFragment);
        transaction.commit();
    }


    /**
     * On SDK failure, reports Status 2 with the SDK message; adding "" turns a null message into
     * the text "null". The KYC dialog stays open, so the user can submit again.
     */
    @Override
    public void onFailure(TorvenorSdkResponse response) {
        GetKycResponse(requestId, response.getMessage() + "", 2);
    }

    /**
     * The KYC dialog is dismissed before Status 1 is reported. The null check covers a callback
     * that arrives when no dialog was built.
     */
    @Override
    public void onSuccess(TorvenorSdkResponse response) {
        if (dialog_operator != null) {
            dialog_operator.dismiss();
        }
        GetKycResponse(requestId, response.getMessage() + "", 1);
    }

    @Override
    protected void onResume() {
        // The receiver is registered before super.onResume and unregistered in onPause, so each
        // resume is paired with a pause.
        registerBroadCast(HomePage.this, update_broadcast, "home_bal_update");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Closing the spinner here means a dialog from a request still in flight does not stay on
        // screen after the activity leaves the foreground.
        unregisterBroadCast(HomePage.this, update_broadcast);
        BasePage.closeProgressDialog();
        super.onPause();
    }

    /**
     * Reads the status the finished dialog's request left in ResponseString. Status "0" refreshes
     * the home UI and then shows the server message in an alert; any other status shows it as an
     * error toast.
     */
    @Override
    public void onFinishEditDialog() {

        if (ResponseString.getStcode().equals("0")) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(HomePage.this, com.example.commonutils.R.style.MyAlertDialogTheme);
            alertDialog.setTitle(com.example.commonutils.R.string.app_name);
            alertDialog.setMessage(ResponseString.getStmsg());
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // updateHomeUI runs before the alert is shown, so the refreshed values are already in
            // place behind it.
            updateHomeUI(HomePage.this);
            alertDialog.show();
        } else {
            BasePage.toastValidationMessage(HomePage.this, ResponseString.getStmsg(), com.example.commonutils.R.drawable.error);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only AEPS results are handled here; other request codes are passed to super and nothing
        // more.
        if (requestCode == AEPS_REQUEST_CODE) {

            // a cancelled activity returns no data
            if (data == null) {
                return;
            } else {
                toastValidationMessage(this, data.getStringExtra("StatusCode") + " - " + data.getStringExtra("Message"), com.example.commonutils.R.drawable.error);

                // The balance is refreshed when StatusCode is "102" or Message contains "Success".
                // The || short-circuits, so Message is checked only when the code is not "102",
                // and requireNonNull then throws if Message is absent.
                if (Objects.equals(data.getStringExtra("StatusCode"), "102") || Objects.requireNonNull(data.getStringExtra("Message")).contains("Success")) {
                    setaepsBalance();
                }
            }
        }
    }

    /**
     * requestPermission runs again only when the accepted list has as many entries as
     * mStringArray.
     */
    @Override
    public void onPermissionsGranted(int requestCode, ArrayList<String> acceptedPermissionList) {
        if (mStringArray.length == acceptedPermissionList.size()) {
            requestPermission(mStringArray);
        }
    }

    /**
     * With permissions missing, it asks for location through PermissionHelper, whose answer
     * arrives in onPermissionsGranted or onPermissionsDenied. With them granted, it checks the
     * device location settings and takes one live fix.
     */
    private void requestPermission(String[] permissions) {

        if (!BasePage.hasPermissions(this, permissions)) {
            permissionHelper = PermissionHelper.Builder()
                    .with(this)
                    .requestCode(PERMISSIONS_REQUEST)
                    .setPermissionResultCallback(this)
                    .askFor(Permission.LOCATION)
                    .rationalMessage("Permissions are required for app to work properly")
                    .build();
            permissionHelper.requestPermissions();
        } else {
            if (locationUtility.permissionIsGranted()) {
                locationUtility.checkDeviceSettings(1);
                locationUtility.getCurrentLocationUpdates(new LocationRequestCallback() {
                    @Override
                    public void onLocationResult(Location location) {
                        longitude = String.valueOf(location.getLongitude());
                        latitude = String.valueOf(location.getLatitude());
                        accurcy = String.valueOf(location.getAccuracy());
                        ResponseString.setLatitude(latitude);
                        ResponseString.setLongitude(longitude);
                        ResponseString.setAccurcy(accurcy);
                        // Updates stop after the first fix, so this is a one-shot request.
                        // Failures in onFailedRequest leave the stored coordinates unchanged.
                        locationUtility.stopLocationUpdates();
                    }

                    @Override
                    public void onFailedRequest(String message) {

                    }
                });
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, ArrayList<String> rejectedPermissionList) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The PERMISSIONS field is checked again whatever the request code. On Android 13 and
        // later it includes POST_NOTIFICATIONS, so getlocation runs only if notifications were
        // granted too, unless getlocation has since narrowed the field to fine location.
        if (hasPermissions(this, PERMISSIONS)) {
            getlocation();
        }
    }

    /**
     * Needs both location permissions, and otherwise does nothing. It reads the last known fix
     * from the provider best suited to coarse, no-cost criteria and stores it in ResponseString as
     * text; for example, latitude 12.5 is stored as "12.5".
     */
    @SuppressLint("MissingPermission")
    private void getlocation() {

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            LocationManager locationManager = (LocationManager) this.getSystemService(this.LOCATION_SERVICE);

            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setCostAllowed(false);

            // With enabledOnly false, getBestProvider may name a provider that is switched off. A
            // null last location sends the code to the live-fix path below.
            Location location = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
            if (location != null) {
                double latti = location.getLatitude();
                double longi = location.getLongitude();
                double accuracy = location.getAccuracy();
                ResponseString.setLatitude("" + latti);
                ResponseString.setLongitude("" + longi);
                ResponseString.setAccurcy("" + accuracy);
            } else {
                locationUtility = new EasyLocationUtility(this);
                // The PERMISSIONS field is replaced with fine location only, so later checks in
                // onRequestPermissionsResult test just that permission.
                PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                requestPermission(PERMISSIONS);
            }
        }
    }

    /**
     * Sends the login log id and the coordinates (UL) when at least one coordinate is non-empty,
     * with an empty IMEI tag. An STCODE of 0 sets BasePage.permissionNessasory to 1; other
     * outcomes only close the spinner.
     */
    private void UpdateData() {
        String data1;
        String imei;
        String strInput;
        try {

            if (!ResponseString.getLatitude().isEmpty() || !ResponseString.getLongitude().isEmpty()) {

                imei = "";

                strInput = "<MRREQ><REQTYPE>UL</REQTYPE><MOBILENO>"
                        + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>"
                        + ResponseString.getSmspwd().trim() + "</SMSPWD><LID>"
                        + ResponseString.getLoginlogId() + "</LID><LAT>"
                        + ResponseString.getLatitude() + "</LAT><LONG>"
                        + ResponseString.getLongitude() + "</LONG><IMEI>"
                        + imei + "</IMEI></MRREQ>";

                data1 = soapRequestdata(strInput, "UpdateLog");

                AndroidNetworking.post(CommonSettingGeSe.getURL() + "OtherService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(data1.getBytes())
                        .setTag("UpdateLog")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response1) {
                                String response;
                                if (!response1.isEmpty()) {

                                    try {

                                        // get JSON string from server response
                                        response = response1.substring(response1.indexOf("{"), response1.lastIndexOf("}") + 1);
                                        JSONObject jsonObject = new JSONObject(response);
                                        Log.d("LOG_TAG", "" + jsonObject);
                                        JSONObject mainObject = jsonObject.getJSONObject("MRRESP");

                                        if (mainObject.getInt("STCODE") == 0) {
                                            BasePage.closeProgressDialog();
                                            BasePage.permissionNessasory = 1;
                                        } else {
                                            BasePage.closeProgressDialog();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        BasePage.closeProgressDialog();
                                    }

                                }
                            }


                            @Override
                            public void onError(ANError anError) {
                                if (anError.getErrorCode() != 0) {
                                    Log.d("LOG_TAG", "onError errorCode : " + anError.getErrorCode());
                                    Log.d("LOG_TAG", "onError errorBody : " + anError.getErrorBody());
                                    Log.d("LOG_TAG", "onError errorDetail : " + anError.getErrorDetail());
                                } else {
                                    Log.d("LOG_TAG", "onError errorDetail : " + anError.getErrorDetail());
                                }
                                BasePage.closeProgressDialog();
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // display message when app permission didn't allow
    private void displayNeverAskAgainDialog() {
        // The dialog cannot be cancelled, so the only way out is the button. It opens this app's
        // details screen in system Settings with request code 100.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("All Permissions are required for app to work properly. Please permit the permission through Settings screen.\n\nSelect Permissions -> Enable permission");
        builder.setCancelable(false);
        builder.setPositiveButton("Permit Manually", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", (getPackageName()), null));
                startActivityForResult(intent, 100);
            }
        });
        builder.show();
    }

    /**
     * Fetches the balance through AsynctaskgetBalance. The callback ignores its result string,
     * builds msg from ResponseString.getBal(), then calls BasePage.setOnlyBalance.
     */
    protected void setaepsBalance() {
        try {
            if (isInternetConnected(HomePage.this)) {
                AsynctaskgetBalance mBal = new AsynctaskgetBalance(HomePage.this, new callback() {
                    @Override
                    public void run(String result) {
                        msg = "Your Current Balance is " + ResponseString.getBal();
                        BasePage.setOnlyBalance();
                    }
                }, "", 0.0, 0, "", "", "BALANCE", "DISCOUNT", "FALSE");
                mBal.onPreExecute("GetBalance");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }
    }

    /**
     * Fetches the AEPS parameters (AEP) and launches EkoPayActivity with them; the outcome returns
     * to onActivityResult under AEPS_REQUEST_CODE. With no connection it shows a toast and sends
     * nothing.
     */
    @Override
    public void onClearControl() {

        if (!BasePage.isInternetConnected(HomePage.this)) {
            BasePage.toastValidationMessage(this, getResources().getString(com.example.commonutils.R.string.checkinternet), com.example.commonutils.R.drawable.error);
            return;
        }

        showProgressDialog(HomePage.this);

        String result = soapRequestdata("<MRREQ><REQTYPE>AEP</REQTYPE><MOBILENO>"
                + ResponseString.getMobno() + "</MOBILENO><SMSPWD>"
                + ResponseString.getSmspwd() + "</SMSPWD>"
                + "</MRREQ>", "AEPSParameter");

        AndroidNetworking.post(CommonSettingGeSe.getURL() + "OtherService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(result.getBytes())
                .setTag("AEPSParameter")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response1) {
                        String response;
                        BasePage.closeProgressDialog();
                        if (!response1.isEmpty()) {

                            try {
                                // get JSON string from server response
                                response = response1.substring(response1.indexOf("{"), response1.lastIndexOf("}") + 1);
                                JSONObject jsonObject = new JSONObject(response);

                                JSONObject mainObject = jsonObject.getJSONObject("MRRESP");
                                int stcode = mainObject.getInt("STCODE");


                                if (stcode == 0) {
                                    // On success STMSG is an object whose short keys supply the
                                    // bundle values. If any key is missing, getString throws and
                                    // the generic error toast replaces the launch.
                                    JSONObject jsonObject1 = mainObject.getJSONObject("STMSG");

                                    Intent intent = new Intent(HomePage.this, EkoPayActivity.class);

                                    Bundle bundle = new Bundle();

                                    // The tested string is a fixed literal, so this always picks
                                    // the same environment; with the literal shown it is
                                    // "production".
                                    if ("https://www.recharge-host.example/mRechargeWSA/".contains("192.168.1.14:8080"))
                                        bundle.putString("environment", "uat");
                                    else
                                        bundle.putString("environment", "production");

                                    bundle.putString("product", "aeps");
                                    bundle.putString("secret_key_timestamp", jsonObject1.getString("SKT"));
                                    bundle.putString("secret_key", jsonObject1.getString("SK"));
                                    bundle.putString("developer_key", jsonObject1.getString("DK"));
                                    bundle.putString("initiator_id", jsonObject1.getString("IID"));
                                    bundle.putString("callback_url", jsonObject1.getString("ACBU"));
                                    bundle.putString("user_code", jsonObject1.getString("UC"));
                                    bundle.putString("initiator_logo_url", jsonObject1.getString("ILU"));
                                    bundle.putString("partner_name", jsonObject1.getString("SN"));
                                    bundle.putString("language", jsonObject1.getString("LNG"));

                                    intent.putExtras(bundle);

                                    startActivityForResult(intent, AEPS_REQUEST_CODE);

                                } else {
                                    BasePage.toastValidationMessage(HomePage.this, mainObject.getString("STMSG"), com.example.commonutils.R.drawable.error);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                BasePage.toastValidationMessage(HomePage.this, "Error Occured, Please try again later", com.example.commonutils.R.drawable.error);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (anError.getErrorCode() != 0) {
                            Log.d("AEPS_TAG", "onError errorCode : " + anError.getErrorCode());
                            Log.d("AEPS_TAG", "onError errorBody : " + anError.getErrorBody());
                            Log.d("AEPS_TAG", "onError errorDetail : " + anError.getErrorDetail());
                        } else {
                            Log.d("AEPS_TAG", "onError errorDetail : " + anError.getErrorDetail());
                        }
                        BasePage.closeProgressDialog();
                        BasePage.toastValidationMessage(HomePage.this, "Error Occured, Please try again later", com.example.commonutils.R.drawable.error);
                    }
                });
    }

    /**
     * Location is requested or read first, but only when all three stored location strings are
     * empty. getlocation stores a last-known fix at once, but its fallback stores one later, so
     * the request below can go out with empty coordinates.
     */
    @Override
    public void selectCall(int APPTYPE) {

        if (ResponseString.getLongitude().isEmpty() && ResponseString.getLatitude().isEmpty() && ResponseString.getAccurcy().isEmpty()) {
            String[] PERMISSIONS = {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };

            if (!hasPermissions(HomePage.this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(HomePage.this, PERMISSIONS, 1);
            } else {
                getlocation();
            }
        }

        // colorcode must be set before GetAccesKey, because its success branch launches only when
        // colorcode is non-null.
        colorcode = getResources().getColor(com.example.commonutils.R.color.statusBarColor);

        GetAccesKey();
    }

    /**
     * Same NWGAK flow as GetAccesKey(), with one more non-null check, on accesstimeout, and a
     * different colour extra.
     */
    private void GetAccesKey(String clickType) {

        String strInput;
        String rawString = "";

        try {

            if (BasePage.isInternetConnected(HomePage.this)) {

                BasePage.showProgressDialog(HomePage.this);

                // The same "--" to "-" replacement as in the other overload.
                String notifyKey = ResponseString.getNotifyKey().replace("--", "-");

                String lon = ResponseString.getLongitude();
                String lat = ResponseString.getLatitude();

                strInput = "<MRREQ><REQTYPE>NWGAK</REQTYPE><MOBILENO>"
                        + ResponseString.getMobno() + "</MOBILENO><SMSPWD>"
                        + ResponseString.getSmspwd() + "</SMSPWD><DID>"
                        + notifyKey + "</DID></MRREQ>";

                rawString = soapRequestdata(strInput, "NWLA_GetAccessKey");

                AndroidNetworking.post(CommonSettingGeSe.getURL() + "OtherService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(rawString.getBytes())
                        .setTag("NWLA_GetAccessKey")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response1) {

                                String response;
                                BasePage.closeProgressDialog();
                                if (!response1.isEmpty()) {

                                    try {


                                        response = response1.substring(response1.indexOf("{"), response1.lastIndexOf("}") + 1);
                                        JSONObject jsonObject = new JSONObject(response);
                                        JSONObject mainObject = jsonObject.getJSONObject("MRRESP");

                                        if (mainObject.getInt("STCODE") == 0) {

                                            String stmsg = mainObject.getString("STMSG");
                                            sessionid = mainObject.getString("SESSIONID");
                                            accesskey = mainObject.getString("ACCESSKEY");
                                            accesstimeout = mainObject.getString("ACCESSTO");

                                            if (accesskey != null && sessionid != null && accesstimeout != null && colorcode != null) {

                                                Intent intent = new Intent(HomePage.this, NPHomePage.class);
                                                intent.putExtra("sesionkey", sessionid);
                                                intent.putExtra("app_name", getResources().getString(com.example.commonutils.R.string.app_name));
                                                intent.putExtra("accesskey", accesskey);
                                                intent.putExtra("Latitude", ResponseString.getLatitude());
                                                intent.putExtra("Longitude", ResponseString.getLongitude());
                                                intent.putExtra("Accuracy", ResponseString.getAccurcy());
                                                intent.putExtra("URL", "https://api.novitypay.com/NPWAPI/");
                                                intent.putExtra("Colour", "#ef755d");
                                                startActivityForResult(intent, Constants.nps_result_code);

                                            } else {
                                                BasePage.toastValidationMessage(HomePage.this, "Empty Response", com.example.commonutils.R.drawable.error);
                                            }

                                        } else {
                                            BasePage.toastValidationMessage(HomePage.this, mainObject.getString("STMSG"), com.example.commonutils.R.drawable.error);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        BasePage.toastValidationMessage(HomePage.this, getResources().getString(com.example.commonutils.R.string.common_error), com.example.commonutils.R.drawable.error);
                                    }

                                }

                            }


                            @Override
                            public void onError(ANError anError) {
                                if (anError.getErrorCode() != 0) {
                                    Log.d("LOG_TAG", "onError errorCode : " + anError.getErrorCode());
                                    Log.d("LOG_TAG", "onError errorBody : " + anError.getErrorBody());
                                    Log.d("LOG_TAG", "onError errorDetail : " + anError.getErrorDetail());
                                } else {
                                    Log.d("LOG_TAG", "onError errorDetail : " + anError.getErrorDetail());
                                }
                                BasePage.closeProgressDialog();
                                BasePage.toastValidationMessage(HomePage.this, getResources().getString(com.example.commonutils.R.string.common_error), com.example.commonutils.R.drawable.error);

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageControl(String clicktype) {
        // colorcode is set first for the same reason as in selectCall, then the overload that
        // takes the click type is called.
        colorcode = getResources().getColor(com.example.commonutils.R.color.statusBarColor);

        GetAccesKey(clicktype);

    }

    /**
     * Registered for "home_bal_update" in onCreate and onResume and unregistered in onPause. isBal
     * is read only when the isNews extra is true.
     */
    private final BroadcastReceiver update_broadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            boolean isNews = intent.getBooleanExtra("isNews", false);

            if (isNews) {
                intent.getBooleanExtra("isBal", false);
            }
        }
    };

    @Override
    public void onUpdateEvent(GatewayEvent paramGatewayEvent) {

    }
}
