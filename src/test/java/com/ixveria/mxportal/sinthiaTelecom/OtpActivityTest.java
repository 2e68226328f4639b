/*
 * Submits a code on the OTP screen, launched with the user, mobile and device extras that the
 * login test expects. It checks each outcome: an empty code refused locally, the server's invalid
 * and no-OTP replies, an unreachable server, and a correct code that is saved and leads to the
 * main screen.
 */
package com.ixveria.mxportal.sinthiaTelecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.ixveria.mxportal.sinthiaTelecom.data.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class OtpActivityTest extends StandInTest {
    /**
     * Both failure cases share this text, which must match the activity's toast exactly, including
     * the trailing space.
     */
    private static final String FAILED = "Something went wrong , Please Try Again ";

    private OtpActivity submit(String otp) {
        Intent intent = new Intent(app, OtpActivity.class)
                .putExtra("USER", "alice").putExtra("PASS", "01711000001").putExtra("DEVICE", DEVICE);
        OtpActivity activity = Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.otpEditText)).setText(otp);
        activity.findViewById(R.id.otpbutton).performClick();
        return activity;
    }

    @Test
    public void emptyOtpIsRefused() {
        submit("");

        assertEquals("Wrong OTP", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongOtpShowsInvalidDialog() throws Exception {
        String otp = server.sendOtp("alice", DEVICE);

        // Picks a six-digit code that surely differs from the one sent, so verifyOtp reaches its
        // Invalid OTP branch.
        submit(otp.equals("000000") ? "111111" : "000000");

        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10_000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid OTP!!", shadowOf(dialog).getMessage().toString());
    }

    @Test(timeout = 20_000)
    public void otpNeverSentIsToldToTryAgain() throws Exception {
        // sendOtp was not called first, so the server holds no OTP for this device and replies
        // with status code 404.
        submit("123456");

        idleUntil(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
    }

    @Test(timeout = 20_000)
    public void serverDownIsToldToTryAgain() throws Exception {
        // The server is stopped before the click, so the request finds nothing to connect to.
        server.stop();
        submit("123456");
        long start = System.currentTimeMillis();

        idleUntil(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        assertTrue("the main thread was blocked", System.currentTimeMillis() - start < 10_000);
    }

    @Test
    public void rightOtpIsSavedAndGoesToMain() throws Exception {
        // The code from sendOtp matches. The server then removes it, registers the device with a
        // new session id and returns that id, which the test expects both in the SID extra and in
        // the local table.
        OtpActivity activity = submit(server.sendOtp("alice", DEVICE));

        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10_000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DEVICE, next.getStringExtra("DEVICE"));
        assertNotNull(next.getStringExtra("SID"));
        assertEquals(next.getStringExtra("SID"), new DatabaseHelper(app).getUserUuidByDeviceId(DEVICE));
    }
}
