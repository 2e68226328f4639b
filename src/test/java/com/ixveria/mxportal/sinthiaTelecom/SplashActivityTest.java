/*
 * Launches the splash screen in the cases it branches on: offline, a device saved in the local
 * table, a device the server does not know, and an empty device id. Each launch grants the
 * notification permission first, except the test that checks the permission request.
 */
package com.ixveria.mxportal.sinthiaTelecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ixveria.mxportal.sinthiaTelecom.data.DatabaseHelper;
import com.ixveria.mxportal.sinthiaTelecom.data.model.AppUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SplashActivityTest extends StandInTest {

    private SplashActivity launch() {
        // The permission is granted before building; asksForNotificationPermission skips this
        // helper so it can see the request being made.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private Intent nextStarted(SplashActivity splash) throws InterruptedException {
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 10_000);
        return shadowOf(splash).getNextStartedActivity();
    }

    private void disconnect() {
        ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // AppUtil.isConnected treats a null active network as offline.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
    }

    @Test
    public void offlineShowsNoInternetDialogWhoseOkExits() {
        disconnect();
        SplashActivity splash = launch();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog delivers the button click as a main-looper message, so the looper is idled
        // before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void asksForNotificationPermission() {
        disconnect();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void unknownDeviceGoesToLogin() throws Exception {
        // Nothing is saved locally and the server has no registration for DEVICE, so the test
        // expects the login screen.
        Intent next = nextStarted(launch());

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storedDeviceGoesToMainWithItsSession() throws Exception {
        AppUser user = new AppUser();
        user.setUsername("alice");
        user.setDeviceid(DEVICE);
        user.setUuid("stored-sid");
        // A row is saved for DEVICE; the test expects its uuid to be passed on as SID without the
        // server registering the device.
        new DatabaseHelper(app).saveAppuser(user);

        Intent next = nextStarted(launch());

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DEVICE, next.getStringExtra("DEVICE"));
        assertEquals("stored-sid", next.getStringExtra("SID"));
    }

    @Test
    public void emptyDeviceIsNotAuthorized() throws Exception {
        // An empty ANDROID_ID gets status code 403 from the server's verify handler; the test
        // checks only the toast's prefix.
        setDeviceId("");
        launch();

        idleUntil(() -> ShadowToast.getLatestToast() != null, 10_000);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("App not Authorized"));
    }
}
