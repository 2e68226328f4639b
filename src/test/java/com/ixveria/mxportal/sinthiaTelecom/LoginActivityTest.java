/*
 * Drives the login screen against the test server: each case types a username and mobile, clicks
 * login, and checks the toast, dialog or next activity. Whether the OTP screen or the main screen
 * follows depends on whether the server already has this device registered for that customer.
 */
package com.ixveria.mxportal.sinthiaTelecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.ixveria.mxportal.sinthiaTelecom.data.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends StandInTest {

    /**
     * setup() runs the activity through resume before the click. Any request finishes later, so
     * callers must idle the main looper to see its outcome.
     */
    private LoginActivity login(String username, String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    private Intent nextStarted(LoginActivity login) throws InterruptedException {
        // The intent is only peeked while waiting, so it stays queued until getNextStartedActivity
        // consumes it.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 10_000);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void shortMobileIsRefusedBeforeAnyRequest() {
        // The mobile has ten digits against the eleven used elsewhere. The test expects a toast
        // and no dialog without any idling, so the refusal happens within the click.
        login("alice", "0171100000");

        assertEquals("Wrong Credentials", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void knownCustomerOnNewDeviceGoesToOtp() throws Exception {
        Intent next = nextStarted(login("alice", "01711000001"));

        assertEquals(OtpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("alice", next.getStringExtra("USER"));
        assertEquals("01711000001", next.getStringExtra("PASS"));
        assertEquals(DEVICE, next.getStringExtra("DEVICE"));
    }

    @Test
    public void registeredDeviceIsSavedAndGoesToMain() throws Exception {
        // register stores a fresh session id for DEVICE, so authenticateUser returns it instead of
        // sending an OTP.
        String sid = server.register("alice", DEVICE);

        Intent next = nextStarted(login("alice", "01711000001"));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(sid, new DatabaseHelper(app).getUserUuidByDeviceId(DEVICE));
    }

    @Test
    public void unknownCustomerIsToldAndMayTryAgain() throws Exception {
        LoginActivity login = login("mallory", "01911000003");
        Button button = login.findViewById(R.id.login);

        idleUntil(button::isEnabled, 10_000);
        assertTrue(button.isEnabled());
        assertEquals("Something went wrong , Please Try Again ", ShadowToast.getTextOfLatestToast());
    }
}
