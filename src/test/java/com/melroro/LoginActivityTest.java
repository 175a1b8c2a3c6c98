/*
 * Tests LoginActivity under Robolectric against the stub server. It covers the remember-me
 * prefill, the input checks, the server's replies to good and bad passwords, and the OTP login
 * dialog. Each test builds a fresh activity after granting location and notification permissions.
 * login fills both fields and clicks the login button.
 */
package com.melroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norvalia.HelperLib.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static LoginActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        return controller.get();
    }

    private static void login(LoginActivity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.username)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        // Robolectric's SystemClock.sleep advances the fake clock, so successive clicks in one
        // test are more than a second apart.
        SystemClock.sleep(1100);
        activity.findViewById(R.id.btn).performClick();
    }

    @Test
    public void opensWithTheSavedLoginWhenRememberMeWasSet() {
        LoginActivity first = open();
        assertEquals("Version : 1.5", ((android.widget.TextView) first.findViewById(R.id.footer_login)).getText().toString());
        SystemClock.sleep(1100);
        first.findViewById(R.id.layout_pp).performClick();
        android.webkit.WebView page = first.findViewById(R.id.mwebview);
        assertEquals(android.view.View.VISIBLE, page.getVisibility());
        assertEquals("https://www.rechargeportal.example/Web/PrivacyPolicy.aspx", shadowOf(page).getLastLoadedUrl());
        // Back first closes the privacy page's web view rather than leaving the screen.
        first.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(android.view.View.GONE, page.getVisibility());
        ((CheckBox) first.findViewById(R.id.chkRem)).setChecked(true);
        login(first, "retailer1", "Pass123");
        TestSupport.waitFor(() -> shadowOf(first).getNextStartedActivity() != null);

        // A second activity, built in the same test, must find the credentials and the checkbox
        // that the first one saved after its successful login.
        LoginActivity second = open();
        assertEquals("retailer1", ((EditText) second.findViewById(R.id.username)).getText().toString());
        assertEquals("Pass123", ((EditText) second.findViewById(R.id.password)).getText().toString());
        assertTrue(((CheckBox) second.findViewById(R.id.chkRem)).isChecked());
    }

    @Test
    public void validatesUserIdAndPasswordBeforeSending() {
        LoginActivity activity = open();
        EditText user = activity.findViewById(R.id.username);
        EditText password = activity.findViewById(R.id.password);
        // Each case holds the user, the password, the field expected to carry the error, and the
        // error's text.
        String[][] cases = {
                {"", "Pass123", "user", "Please enter user id"},
                {"retailer1", "", "password", "Please enter password"},
                {"retailer1", "Pass 123", "password", "Password must not contain quotes or spaces"},
                {"retailer1", "Pass'123", "password", "Password must not contain quotes or spaces"},
                {"retailer-1", "Pass123", "user", "User id may contain letters and digits only"},
        };
        for (String[] c : cases) {
            // Errors are cleared first, so a stale error from the previous case cannot satisfy
            // this case's assertion.
            user.setError(null);
            password.setError(null);
            login(activity, c[0], c[1]);
            EditText field = c[2].equals("user") ? user : password;
            assertEquals(c[3], String.valueOf(field.getError()));
        }
        // None of the rejected cases starts an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void goodLoginOpensHomeAndBadOneShowsTheServersMessage() {
        LoginActivity activity = open();
        login(activity, "retailer1", "wrong");
        // The toast carries the server's refusal text, and no screen is started.
        TestSupport.waitForToast("Invalid User ID or Password");
        assertNull(shadowOf(activity).getNextStartedActivity());

        login(activity, "retailer1", "Pass123");
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), home.getComponent().getClassName());
        // A successful login opens HomePage on its home tab.
        assertEquals("home", home.getStringExtra("backpage"));
    }

    @Test
    public void otpLoginIsCheckedByTheServerAndRememberedForTheNextLogin() throws Exception {
        LoginActivity activity = open();
        login(activity, "otpuser", "Otp12345");
        // The OTP step is a LoginOTP dialog fragment tagged dialog in the framework fragment
        // manager, shown once the server answers.
        TestSupport.waitFor(() -> activity.getFragmentManager().findFragmentByTag("dialog") != null);
        LoginOTP dialog = (LoginOTP) activity.getFragmentManager().findFragmentByTag("dialog");
        EditText otp = dialog.getView().findViewById(R.id.edt_otp);

        // Enters a code sure to differ from the last OTP the stub sent: if that was 000000, 111111
        // is typed, otherwise 000000.
        otp.setText("000000".equals(TestSupport.lastOtp("UID=otpuser")) ? "111111" : "000000");
        dialog.getView().findViewById(R.id.btn_verify).performClick();
        TestSupport.waitForToast("Invalid OTP");

        // Now the real code the stub server issued for otpuser.
        otp.setText(TestSupport.lastOtp("UID=otpuser"));
        dialog.getView().findViewById(R.id.btn_verify).performClick();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomePage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The verified login leaves exactly one OTPStatus row whose MobileNumber is otpuser.
        assertEquals(1, new DatabaseHelper(activity).getParticularRecord(DatabaseHelper.sqtable_OTPStatus, "MobileNumber", "otpuser", "").getCount());
    }
}
