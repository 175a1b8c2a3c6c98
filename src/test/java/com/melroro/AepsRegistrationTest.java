/*
 * Drives the AEPS daily registration screen under Robolectric against the stub server. Each test
 * opens the screen with an Aadhaar number and a device choice, answers the device's capture
 * requests and confirms. It then checks the next screen, the toast or the server log. A fixed
 * last-known location is set before each test.
 */
package com.melroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

/** AEPS daily fingerprint registration and one-time registration. */
@RunWith(RobolectricTestRunner.class)
public class AepsRegistrationTest {
    @Before
    public void logInWithLocation() {
        // dist1, so that retailer1 keeps the AEPS 2FA state data.tsv gives it for other tests
        TestSupport.login("dist1", "Dist123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The same location is set as the last known one for every provider, so the screen finds
        // it whichever provider it asks.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location("gps");
        here.setLatitude(26.9124);
        here.setLongitude(75.7873);
        for (String provider : lm.getAllProviders()) {
            shadowOf(lm).setLastKnownLocation(provider, here);
        }
    }

    /**
     * device is the serviceOption spinner index; index 0 leaves no device chosen, as
     * noDeviceChosenSendsNothing shows.
     */
    static DailyRegistration_Activity open(String aadhaar, int device) {
        Intent in = new Intent().putExtra("aadharno", aadhaar).putExtra("tfas", "1").putExtra("pagename", "AEPS");
        DailyRegistration_Activity a = Robolectric.buildActivity(DailyRegistration_Activity.class, in).setup().get();
        // Robolectric's own spinner selection tells the listener of no item view; the real one does
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ((Spinner) a.findViewById(R.id.serviceOption)).setSelection(device);
        // Runs the queued selection callback before the submit click, so the screen has the device
        // when it checks the form.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btnsubmit).performClick();
        return a;
    }

    static void captureAndConfirm(DailyRegistration_Activity a) {
        // Two capture requests are answered before the confirmation dialog's OK is pressed.
        TestSupport.answerFromDevice(a);
        TestSupport.answerFromDevice(a);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();
    }

    @Test
    public void registrationAndDailyCheckoutOpenAeps() throws Exception {
        DailyRegistration_Activity a = open("999933334444", 1);
        captureAndConfirm(a);
        TestSupport.waitFor(a::isFinishing);
        assertEquals(FNAeps.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The path is relative to the directory the tests run in. The log must hold both the
        // AEPS2FA=1 and the AEPS2FA=2 entries for dist1.
        String log = Files.readString(Path.of("stubs/server/server.log"));
        assertTrue(log.contains("AEPS dist1 MT 10 AEPS2FA=1") && log.contains("AEPS dist1 MT 11 AEPS2FA=2"));
    }

    @Test
    public void noDeviceChosenSendsNothing() {
        DailyRegistration_Activity a = open("999933334444", 0);
        assertEquals("Please Select Device Type", TestSupport.toastText());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void serverRefusalShowsItsMessage() {
        // The stub server refuses this Aadhaar number, so the screen stays open and shows the
        // server's text.
        DailyRegistration_Activity a = open("111122223333", 2);
        captureAndConfirm(a);
        TestSupport.waitForToast("Aadhaar number does not match the member");
        assertFalse(a.isFinishing());
    }

    @Test
    public void oneTimeRegistrationOpensWithItsTitle() {
        OneTimeRegistration_Activity a = Robolectric.buildActivity(OneTimeRegistration_Activity.class).setup().get();
        assertEquals("Onetime Registration", ((TextView) a.findViewById(com.norvalia.R.id.toolbar_title)).getText().toString());
    }
}
