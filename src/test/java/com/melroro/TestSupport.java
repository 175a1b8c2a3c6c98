package com.melroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.LoginLib;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared by the tests: waiting for the server stand-in's replies, reading toasts and issued OTPs, logging in. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (replies arrive from a background thread). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** The text of the latest toast, plain or with BasePage's icon view. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : textIn(toast.getView());
    }

    /** Waits for a toast with this text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(toastText()));
    }

    static String textIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** The last OTP that the server stand-in issued for this key (it writes each to its log). */
    public static String lastOtp(String key) throws Exception {
        List<String> lines = Files.readAllLines(Path.of("stubs/server/server.log"));
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith("OTP " + key + " ")) {
                return lines.get(i).substring(lines.get(i).lastIndexOf(' ') + 1);
            }
        }
        throw new AssertionError("no OTP issued for " + key);
    }

    /**
     * Hands the activity's last started-for-result intent to the RD service stand-in and returns its answer to the
     * activity, as the device app would.
     */
    public static void answerFromDevice(android.app.Activity activity) {
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(activity);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        android.content.Intent request = started.intent;
        if (android.content.Intent.ACTION_CHOOSER.equals(request.getAction())) {
            request = request.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        }
        rdservice.standin.RDServiceStandIn device = org.robolectric.Robolectric
                .buildActivity(rdservice.standin.RDServiceStandIn.class, new android.content.Intent(request)).create().get();
        shadow.receiveResult(started.intent, shadowOf(device).getResultCode(), shadowOf(device).getResultIntent());
    }

    /** Logs in through LoginLib with the settings that LoginActivity sets, so ResponseString holds the member. */
    public static void login(String userId, String password) {
        CommonSettingGeSe.setDatabaseName(BaseActivity.DBNAME);
        CommonSettingGeSe.setURL("https://www.rechargeportal.example/mRechargeWSA/");
        String[] result = new String[1];
        new LoginLib(RuntimeEnvironment.getApplication()).callData("test", "DoLogin", userId, password,
                com.norvalia.sRequestClass.getLoginRequest(userId, password, "test", "15", 6, 0, "", ""), r -> result[0] = r);
        waitFor(() -> result[0] != null);
        assertEquals("0", result[0]);
    }
}
