/*
 * Checks that the app's linked resources are reachable at test time: the application class, a
 * string from the shared utils resources and a string array from the money-transfer library,
 * looked up through the library's R ids by entry name and by content.
 */
package com.melroro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void linkedResourcesLoadAndPinnedIdsResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.norvalia.AppController", context.getClass().getName());
        assertEquals("Melroro", context.getString(com.example.commonutils.R.string.app_name));
        // the hand-written R points at the pinned ids
        assertEquals("kyctypeoption", context.getResources().getResourceEntryName(com.solritra.dmrcmnmoneytransfer.R.array.kyctypeoption));
        assertArrayEquals(new String[]{"Select KYC Type", "Aadhaar OTP", "Fingerprint", "Face"},
                context.getResources().getStringArray(com.solritra.dmrcmnmoneytransfer.R.array.kyctypeoption));
    }
}
