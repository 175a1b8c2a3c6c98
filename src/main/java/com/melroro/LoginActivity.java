/*
 * Builds the login screen and sends the login. onCreate writes the static CommonSettingGeSe
 * settings, opens DatabaseHelper and asks for location plus notification or storage permissions.
 * It also wires the legal-page WebView, banner slider and input listeners, and refills a
 * remembered user ID and password from the user-info table. The login button validates both
 * fields, saves or clears the remembered credentials by the checkbox, builds a request with
 * sRequestClass and passes it to LoginRequest. LoginRequest runs LoginLib with the user and pwd
 * fields; on a result of "0" it may refresh the Firebase token, then opens the LoginOTP dialog or
 * HomePage depending on ResponseString.getOTPStatus().
 */
package com.melroro;

import android.Manifest;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.BannerImagesGeSe;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.InterfaceLib.callback;
import com.norvalia.LoginLib;
import com.norvalia.bannerslider.Slider;
import com.norvalia.bannerslider.adapters.SliderAdapter;
import com.norvalia.bannerslider.viewholder.ImageSlideViewHolder;
import com.norvalia.location.LocationPermissionActivity;
import com.norvalia.permissionmadeeasy.helper.PermissionHelper;
import com.norvalia.sRequestClass;
import com.crashlytics.android.Crashlytics;
import com.dmgdesignuk.locationutils.easylocationutility.EasyLocationUtility;
import com.example.commonutils.SafeClickListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melroro.CrashingReport.ExceptionHandler;

import java.io.File;
import java.util.List;
import java.util.Timer;

/**
 * Gets its back-press hook from LocationPermissionActivity through initBackPress, which onCreate
 * feeds the listener that handles the WebView and the exit prompt.
 */
public class LoginActivity extends LocationPermissionActivity {
    LinearLayout loginButton;
    TextView tvenquiry, footer, forgot_pwd;
    Button SMSButton;
    EditText txtUserId, txtPassword;
    CheckBox chkRem;
    /**
     * Copies of the entered user ID and password. They are set from the remembered row at startup
     * and again when the login button passes validation, and LoginRequest passes them to
     * LoginLib.callData alongside the built request string.
     */
    String user, pwd;
    LinearLayout ll_contact, ll_pp, ll_tc, ll_refund;
    ViewPager vpslider;
    Timer timer;
    private final int current_position = 0;
    WebView theWebPage;
    List<BannerImagesGeSe> bannerImagesArraylist;
    int AppVersionCode;
    String AndroidVersion, PhoneModel;
    DatabaseHelper db = null;
    SessionManage session;
    public static Boolean image = true;
    /**
     * Cursors over the user-info and theme tables. onCreate opens them, reads the first row of
     * each and closes them. Being static, they are reachable class-wide as LoginActivity.c and c2.
     */
    public static Cursor c = null, c2 = null;
    private static final String TAG = "121";

    /**
     * Characters a password may not contain: single quote, double quote and space. Both the
     * password TextWatcher and the login button scan for exactly these three.
     */
    char[] chars = new char[]{'\'', '"', ' '};
    String stcode;
    private Typeface custom_light;
    private Slider slider;
    String[] PERMISSIONS;
    /**
     * Request code used for the single requestPermissions call that covers the whole PERMISSIONS
     * array.
     */
    int PERMISSION_ALL = 1;
    private EasyLocationUtility locationUtility;
    private PermissionHelper permissionHelper;
    File tempFile, extBaseDir;
    /**
     * A BaseActivity made with new rather than started by the system; in this class it is used
     * only to call getExternalstorage for the app folder.
     */
    BaseActivity ba;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // A visible WebView takes priority over exiting: back first hides it and loads an empty
        // URL to clear the page, and only when it is already hidden does the exit confirmation
        // appear.
        LocationPermissionActivity.OnBackListener listener = new LocationPermissionActivity.OnBackListener() {
            @Override
            public void onBack() {
                if (theWebPage.getVisibility() == View.VISIBLE) {
                    theWebPage.setVisibility(View.GONE);
                    theWebPage.loadUrl("");
                } else {
                    new AlertDialog.Builder(LoginActivity.this, com.example.commonutils.R.style.MyAlertDialogTheme)
                            .setTitle(com.example.commonutils.R.string.app_name)
                            .setMessage("Do you want to exit?")
                            .setNegativeButton(android.R.string.no, null)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // Yes sends a MAIN intent with the HOME category so the
                                    // launcher comes to the front, then finish() closes this
                                    // activity; No simply dismisses the dialog.
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_HOME);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            }).create().show();
                }
            }
        };
        initBackPress(this, listener, true);

        // Installs the crash handler only when the current default is not already an
        // ExceptionHandler, so a later launch of this screen does not replace the one set earlier.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(
                    new ExceptionHandler(LoginActivity.this, "LoginActivity"));
        }

        // These static settings are written before DatabaseHelper and the request classes are
        // constructed further down, so any read of them from those objects sees these values.
        CommonSettingGeSe.setDatabaseName(BaseActivity.DBNAME);
        CommonSettingGeSe.setDatabasePath(BaseActivity.DB_PATH);

        // The same version string is stored in both ResponseString and CommonSettingGeSe; the
        // footer reads it back from CommonSettingGeSe, so changing one without the other makes
        // them disagree.
        ResponseString.setVersionName("1.5");

        CommonSettingGeSe.setAppName(getResources().getString(com.example.commonutils.R.string.app_name));
        CommonSettingGeSe.setURL("https://www.rechargeportal.example/mRechargeWSA/");
        CommonSettingGeSe.setAppIcon(com.example.commonutils.R.drawable.icon);
        CommonSettingGeSe.setVersion("1.5");
        CommonSettingGeSe.setApplicationID("com.melroro");

        // Opens the local database, prunes the old-chat table with the argument -24, and opens
        // cursors over the stored login and theme rows; both cursors are read and closed later in
        // onCreate.
        db = new DatabaseHelper(this);
        db.deleteChatRecords(DatabaseHelper.sqtable_OldChat, -24);
        c = db.getRecordList(DatabaseHelper.sqtable_UserInfo);
        c2 = db.getRecordList(DatabaseHelper.sqtable_ThemeInfo);
        ba = new BaseActivity();
        // Device model, OS release string and the fixed version code are sent with every login
        // request built by the login button.
        PhoneModel = Build.MODEL;
        AndroidVersion = Build.VERSION.RELEASE;
        AppVersionCode = 6;

        /**************Check permission**************/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On TIRAMISU and later the set asks for notification permission instead of external
            // storage read and write; both location permissions are requested on every version.
            PERMISSIONS = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.POST_NOTIFICATIONS
            };
        } else {
            PERMISSIONS = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }
        // Location starts here only when every permission in the array is already granted and the
        // Application is an AppController. Otherwise the system prompt appears with request code
        // PERMISSION_ALL, and initLocation is not called from this branch.
        if (!BasePage.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        } else if (getApplicationContext() instanceof AppController) {
            ((AppController) getApplicationContext()).initLocation();
        }

        // reset() and clearAnimation() make the logo's scale animation start from its first frame
        // rather than from whatever animation state the view still holds.
        Animation frontAnim = AnimationUtils.loadAnimation(this, com.example.commonutils.R.anim.scal);
        frontAnim.reset();
        ImageView logo = findViewById(R.id.item_image);
        logo.clearAnimation();
        logo.startAnimation(frontAnim);

        // Slides the bottom block up into place from one screen height below; see
        // showViewWithAnimation.
        View view = findViewById(R.id.ll_bottom);
        showViewWithAnimation(view);

        loginButton = findViewById(R.id.btn);
        txtUserId = findViewById(R.id.username);
        txtPassword = findViewById(R.id.password);
        tvenquiry = findViewById(R.id.enquiry);
        forgot_pwd = findViewById(R.id.forgot_password);
        chkRem = findViewById(R.id.chkRem);
        theWebPage = findViewById(R.id.mwebview);
        footer = findViewById(R.id.footer_login);
        ll_contact = findViewById(R.id.layout_contact);
        ll_pp = findViewById(R.id.layout_pp);
        ll_tc = findViewById(R.id.layout_tc);
        ll_refund = findViewById(R.id.layout_refund);

        // The contact, privacy, refund and terms rows all follow one pattern. A click is ignored
        // when SafeClickListener.checkValidation() returns false; otherwise the WebView is shown
        // over the form with JavaScript on and the page is loaded. The back handler hides it
        // again.
        ll_contact.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!SafeClickListener.checkValidation())
                    return;

                theWebPage.setVisibility(View.VISIBLE);

                theWebPage.getSettings().setJavaScriptEnabled(true);
                theWebPage.getSettings().setPluginState(WebSettings.PluginState.ON);
                theWebPage.loadUrl("https://www.rechargeportal.example/Web/Default.aspx#contact");
            }
        });

        ll_pp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!SafeClickListener.checkValidation())
                    return;

                theWebPage.setVisibility(View.VISIBLE);

                theWebPage.getSettings().setJavaScriptEnabled(true);
                theWebPage.getSettings().setPluginState(WebSettings.PluginState.ON);
                theWebPage.loadUrl("https://www.rechargeportal.example/Web/PrivacyPolicy.aspx");
            }
        });

        ll_refund.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!SafeClickListener.checkValidation())
                    return;

                theWebPage.setVisibility(View.VISIBLE);

                theWebPage.getSettings().setJavaScriptEnabled(true);
                theWebPage.getSettings().setPluginState(WebSettings.PluginState.ON);
                theWebPage.loadUrl("https://www.rechargeportal.example/Web/RefundCancellation.aspx");
            }
        });

        ll_tc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!SafeClickListener.checkValidation())
                    return;

                theWebPage.setVisibility(View.VISIBLE);

                theWebPage.getSettings().setJavaScriptEnabled(true);
                theWebPage.getSettings().setPluginState(WebSettings.PluginState.ON);
                theWebPage.loadUrl("https://www.rechargeportal.example/Web/TermsConditions.aspx");
            }
        });

        // Footer text comes from CommonSettingGeSe.getVersion(), which was set to "1.5" earlier in
        // onCreate.
        footer.setText("Version : " + CommonSettingGeSe.getVersion());

        // Opens the enquiry screen with the left-pull transition, guarded by the same
        // checkValidation gate as the legal-page rows.
        tvenquiry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!SafeClickListener.checkValidation())
                    return;

                Intent intent = new Intent(LoginActivity.this, Enquiry.class);
                startActivity(intent);
                overridePendingTransition(com.example.commonutils.R.anim.pull_in_left, com.example.commonutils.R.anim.push_out_right);
            }
        });

        // Slider.init registers the Picasso-based loader before setAdapter, so the loader is in
        // place when MainSliderAdapter binds its first slide; slide 0 is selected at start.
        Slider.init(new PicassoImageLoadingService(this));
        slider = findViewById(R.id.vpslider);

        slider.setIndicatorStyle(2);

        slider.setAdapter(new MainSliderAdapter());
        slider.setSelectedSlide(0);

        if ("https://www.rechargeportal.example/mRechargeWSA/".toLowerCase().contains("www.clientone.example") || "https://www.rechargeportal.example/mRechargeWSA/".toLowerCase().contains("www.clienttwo.example") || "https://www.rechargeportal.example/mRechargeWSA/".toLowerCase().contains("www.clientthree.example")) {
            SMSButton.setVisibility(View.GONE);
        }

        BaseActivity.loadOperatorList = true;
        BaseActivity.loadMemberList = true;
        // SessionManage is created here and later used by LoginRequest to read and store the
        // Firebase token.
        session = new SessionManage(this);

        txtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Shows a toast on every keystroke while the text holds any character from chars; it
            // only warns, and the login button is what blocks submission. Typing "a b" toasts once
            // the space appears, then again on each later change while it stays.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Boolean flag = false;
                String str = s.toString();
                for (char ch : chars) {
                    if (str.contains(Character.toString(ch))) {
                        flag = true;
                    }
                }
                if (flag) {
                    BasePage.toastValidationMessage(LoginActivity.this, getResources().getString(com.example.commonutils.R.string.pwd_errormsg), com.example.commonutils.R.drawable.error);
                }
            }
        });

        // Makes sure a folder named after the app exists under the external base directory;
        // because exists() is checked first, mkdirs runs only when the folder is missing.
        extBaseDir = ba.getExternalstorage();
        File appFolder = new File(extBaseDir.getAbsoluteFile() + "/" + CommonSettingGeSe.getAppName());
        if (appFolder.exists() || appFolder.mkdirs()) {
        } else if (appFolder.mkdirs()) {
        } else {
        }

        // Remember-me restore: a saved row fills both fields from the UserID and Password columns
        // and ticks the checkbox. With no row the fields stay empty and the box stays unticked.
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            user = c.getString(c.getColumnIndex("UserID"));
            pwd = c.getString(c.getColumnIndex("Password"));
            txtUserId.setText(user);
            txtPassword.setText(pwd);

            chkRem.setChecked(true);

        }
        c.close();

        // Only the first theme row is read, and its Themename value goes into the static
        // Constants.themeDetail for use elsewhere.
        if (c2 != null && c2.moveToFirst()) {
            Constants.themeDetail = c2.getString(c2.getColumnIndex("Themename"));
        }
        c2.close();

        // Touches on the right-hand compound drawable (index 2 is right) act as a press-to-reveal
        // toggle: press down shows plain text, and lifting restores password masking. For a 600 px
        // field with a 48 px icon, touches at x >= 552 are caught; other touches return false and
        // reach the EditText normally.
        txtPassword.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() >= (txtPassword.getWidth() - txtPassword.getCompoundDrawables()[2].getBounds().width())) {
                        txtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        return true;
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (event.getX() >= (txtPassword.getWidth() - txtPassword.getCompoundDrawables()[2].getBounds().width())) {
                        txtPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                        return true;
                    }
                }
                return false;

            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Checks run in order and stop at the first failure, putting the error and focus
                // on that field: empty user ID, then empty password, then a password character
                // from chars, then a user ID with a non-alphanumeric character.
                if (txtUserId.getText().toString().length() == 0) {
                    txtUserId.setError(getResources().getString(com.example.commonutils.R.string.plsenteruseid));
                    txtUserId.requestFocus();
                    return;
                } else if (txtPassword.getText().toString().length() == 0) {
                    txtPassword.setError(getResources().getString(com.example.commonutils.R.string.plsenterpassword));
                    txtPassword.requestFocus();
                    return;
                }

                if (txtPassword.getText().toString().length() > 0) {
                    for (int i = 0; i < chars.length; i++) {
                        if (txtPassword.getText().toString().contains(Character.toString(chars[i]))) {
                            txtPassword.setError(getResources().getString(com.example.commonutils.R.string.pwd_errormsg));
                            txtPassword.requestFocus();
                            return;
                        }
                    }
                }

                if (txtUserId.getText().toString().length() != 0) {

                    // Character.isLetterOrDigit accepts Unicode letters and digits, so "ab12"
                    // passes while "ab_12" or "ab 12" set the error.
                    Boolean flag = false;  //checking any special char is there in entered text, if yes -> flag set true
                    for (int i = 0; i < txtUserId.getText().toString().length(); i++)
                        if (!Character.isLetterOrDigit(txtUserId.getText().toString().charAt(i))) {
                            flag = true;
                        }
                    if (flag) {
                        txtUserId.setError(getResources().getString(com.example.commonutils.R.string.uid_error));
                        txtUserId.requestFocus();
                        return;
                    }

                }

                // The user-info table is cleared in both branches, so at most one remembered login
                // exists. Unticking the box forgets a saved login as soon as a login is attempted,
                // and the saved row changes before the server answers, even if that login then
                // fails.
                if (chkRem.isChecked()) {
                    db.deleteData(DatabaseHelper.sqtable_UserInfo);
                    db.insertLoginDetail(txtUserId.getText().toString(), txtPassword.getText().toString());

                } else {
                    db.deleteData(DatabaseHelper.sqtable_UserInfo);
                }
                user = txtUserId.getText().toString();
                pwd = txtPassword.getText().toString();

                // With no connection only a toast is shown; the remembered credentials have
                // already been updated by this point.
                if (BaseActivity.isInternetConnected(LoginActivity.this)) {

                    // Whether this user ID has a row in the OTP status table sets the sixth
                    // request argument: a row gives 0, no row gives 1. The other arguments
                    // (credentials, device model, OS release, version code, stored longitude and
                    // latitude) are the same either way.
                    Cursor otpStatus = db.getParticularRecord(DatabaseHelper.sqtable_OTPStatus, "MobileNumber", user, "");

                    String strRequest;
                    if (otpStatus != null && otpStatus.getCount() > 0) {
                        strRequest = sRequestClass.getLoginRequest(user, pwd, PhoneModel, AndroidVersion, AppVersionCode, 0, ResponseString.getLongitude(), ResponseString.getLatitude());
                    } else {
                        strRequest = sRequestClass.getLoginRequest(user, pwd, PhoneModel, AndroidVersion, AppVersionCode, 1, ResponseString.getLongitude(), ResponseString.getLatitude());
                    }

                    otpStatus.close();
                    // The built request goes to LoginRequest under the tag "DoLogin", which
                    // LoginLib.callData receives as its REQ_TAG argument.
                    LoginRequest(LoginActivity.this, strRequest, "DoLogin");
                } else {
                    BasePage.toastValidationMessage(LoginActivity.this, getResources().getString(com.example.commonutils.R.string.checkinternet), com.example.commonutils.R.drawable.error);
                }
            }
        });

        forgot_pwd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Forgot password opens ForgetPwd for a result with request code 1, sliding in
                // from the right.
                Intent i = new Intent(LoginActivity.this, ForgetPwd.class);
                startActivityForResult(i, 1);
                overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
            }
        });

        footer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Footer taps open BaseActivity.footer_url in an external viewer through
                // ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(BaseActivity.footer_url));
                startActivity(intent);
            }
        });

    } // creat end

    /**
     * Moves the view from a full screen height below its layout position up to that position over
     * 900 ms, and setFillAfter keeps it at the end. On a 2000 px tall display it starts offset
     * 2000 px down and ends at offset 0.
     */
    private void showViewWithAnimation(View vi) {
        vi.setVisibility(View.VISIBLE);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(900);
        animation.setFillAfter(true);
        vi.startAnimation(animation);
    }

    /**
     * Sends the login through LoginLib, built with this activity, and handles its callback; the
     * con argument is not read. A result of "0" is success, and any other result closes the
     * progress dialog and shows ResponseString.getStmsg() as an error toast.
     */
    public void LoginRequest(Context con, String requestString, final String REQ_TAG) {

        LoginLib asyncJob = new LoginLib(this);

        asyncJob.callData(TAG, REQ_TAG, user, pwd, requestString, new callback() {

            @Override
            public void run(String result) {
                try {
                    if (result.equalsIgnoreCase("0")) {
                        // The token is fetched in two cases: no token is recorded yet
                        // (getTokenStatus is false), or the stored token differs from the notify
                        // key in the login response. When it already matches, no fetch happens.
                        // The fetch is asynchronous, so the navigation below does not wait for it.
                        if (!session.getTokenStatus()) {
                            FirebaseMessaging.getInstance().getToken()
                                    .addOnCompleteListener(new OnCompleteListener<String>() {
                                        @Override
                                        public void onComplete(Task<String> task) {
                                            // A failed token fetch is only logged; login still
                                            // goes on, because closing the progress dialog and
                                            // navigating happen outside this listener.
                                            if (!task.isSuccessful()) {
                                                Log.w("FCM", "Fetching FCM registration token failed", task.getException());
                                                return;
                                            }
                                            // Get new FCM registration token
                                            session.setToken(task.getResult());
                                            // The token is sent to the server only when non-empty;
                                            // any exception there becomes a Crashlytics report and
                                            // a generic error toast instead of escaping the
                                            // listener.
                                            if (!session.getToken().isEmpty()) {
                                                try {
                                                    new BasePage().sendTokenToServer(LoginActivity.this, session, false, false);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Crashlytics.logException(e);
                                                    BasePage.toastValidationMessage(LoginActivity.this, getResources().getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error);
                                                }
                                            }
                                        }
                                    });
                        } else if (!session.getToken().equals(ResponseString.getNotifyKey())) {
                            FirebaseMessaging.getInstance().getToken()
                                    .addOnCompleteListener(new OnCompleteListener<String>() {
                                        @Override
                                        public void onComplete(Task<String> task) {
                                            if (!task.isSuccessful()) {
                                                Log.w("FCM", "Fetching FCM registration token failed", task.getException());
                                                return;
                                            }
                                            // Get new FCM registration token
                                            session.setToken(task.getResult());
                                            if (!session.getToken().isEmpty()) {
                                                try {
                                                    new BasePage().sendTokenToServer(LoginActivity.this, session, false, false);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Crashlytics.logException(e);
                                                    BasePage.toastValidationMessage(LoginActivity.this, getResources().getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error);
                                                }
                                            }
                                        }
                                    });
                        }
                        // The progress dialog is closed on both the success and failure branches
                        // before any new dialog, screen or toast appears.
                        BasePage.closeProgressDialog();

                        // LoginOTP is shown non-cancelable, so it cannot be dismissed by back or
                        // an outside touch. Without OTP, HomePage opens with the extra
                        // backpage=home, and finish() is not called, so this activity stays below
                        // it.
                        if (ResponseString.getOTPStatus() == 1) { // check for OTP is On or Off based upon that display OTP Dialog
                            FragmentManager fm = getFragmentManager();
                            LoginOTP loginOTP = new LoginOTP();
                            loginOTP.setCancelable(false);
                            loginOTP.show(fm, "dialog");
                        } else {
                            Intent i = new Intent(LoginActivity.this, HomePage.class);
                            i.putExtra("backpage", "home");
                            startActivity(i);
                            overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                        }

                    } else {
                        BasePage.closeProgressDialog();
                        BasePage.toastValidationMessage(LoginActivity.this, ResponseString.getStmsg(), com.example.commonutils.R.drawable.error);
                    }
                } catch (NullPointerException e) {
                    // The three catch blocks do the same work: report to Crashlytics, print the
                    // stack trace and show the generic error toast. They differ only in the
                    // exception type they catch.
                    Crashlytics.logException(e);
                    e.printStackTrace();
                    BasePage.toastValidationMessage(LoginActivity.this, getResources().getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error);
                } catch (ArithmeticException e) {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                    BasePage.toastValidationMessage(LoginActivity.this, getResources().getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                    BasePage.toastValidationMessage(LoginActivity.this, getResources().getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error);
                }
            }
        });
    }

    //slider
    public class MainSliderAdapter extends SliderAdapter {
        /**
         * getItemCount returns 6 and onBindImageSlide has cases for positions 0 to 5, so adding a
         * slide means changing both; a position without a case binds nothing.
         */
        @Override
        public int getItemCount() {
            return 6;
        }

        @Override
        public void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder) {
            // Each position binds a fixed remote JPG, numbered 011 to 016 in order, and passes the
            // imagenotavailable drawable as both of the two drawable arguments.
            switch (position) {
                case 0:
                    imageSlideViewHolder.bindImageSlide("https://www.rechargeportal.example/Admin/Images/Front/slider/1/011.jpg", com.example.commonutils.R.drawable.imagenotavailable, com.example.commonutils.R.drawable.imagenotavailable);
                    break;
                case 1:
                    imageSlideViewHolder.bindImageSlide("https://www.rechargeportal.example/Admin/Images/Front/slider/1/012.jpg", com.example.commonutils.R.drawable.imagenotavailable, com.example.commonutils.R.drawable.imagenotavailable);
                    break;
                case 2:
                    imageSlideViewHolder.bindImageSlide("https://www.rechargeportal.example/Admin/Images/Front/slider/1/013.jpg", com.example.commonutils.R.drawable.imagenotavailable, com.example.commonutils.R.drawable.imagenotavailable);
                    break;
                case 3:
                    imageSlideViewHolder.bindImageSlide("https://www.rechargeportal.example/Admin/Images/Front/slider/1/014.jpg", com.example.commonutils.R.drawable.imagenotavailable, com.example.commonutils.R.drawable.imagenotavailable);
                    break;
                case 4:
                    imageSlideViewHolder.bindImageSlide("https://www.rechargeportal.example/Admin/Images/Front/slider/1/015.jpg", com.example.commonutils.R.drawable.imagenotavailable, com.example.commonutils.R.drawable.imagenotavailable);
                    break;
                case 5:
                    imageSlideViewHolder.bindImageSlide("https://www.rechargeportal.example/Admin/Images/Front/slider/1/016.jpg", com.example.commonutils.R.drawable.imagenotavailable, com.example.commonutils.R.drawable.imagenotavailable);
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open progress dialog when the screen pauses, for example when the OTP dialog
        // or another activity takes over while a login is still in flight.
        BaseActivity.closeProgressDialog();
    }

    /**
     * Its public single-View signature is the shape a layout onClick attribute calls. It opens
     * Enquiry with the right-pull transition, whereas the tvenquiry listener uses the left-pull
     * pair.
     */
    public void openEnquiry(View view) {
        Intent i = new Intent(LoginActivity.this, Enquiry.class);
        startActivity(i);
        overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
    }
}
