/*
 * Logs in as the retailer through LoginLib and asserts that ResponseString holds the mobile
 * number, member type and message of the server's reply.
 */
package com.melroro;

import static org.junit.Assert.assertEquals;

import com.norvalia.BeansLib.ResponseString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerLoginTest {
    @Test
    public void loginLibKeepsTheMemberOfTheServersReply() {
        TestSupport.login("retailer1", "Pass123");
        assertEquals("9876543210", ResponseString.getMobno());
        assertEquals("5", ResponseString.getMemberType());
        assertEquals("Login Successful", ResponseString.getStmsg());
    }
}
