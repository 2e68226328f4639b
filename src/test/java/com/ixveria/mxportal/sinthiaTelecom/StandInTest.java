package com.ixveria.mxportal.sinthiaTelecom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import provider.ProviderServer;

/**
 * Starts the provider's stand-in for each test and points the app at it; this device's id is DEVICE.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    static final String DEVICE = "device-1";

    Application app;
    ProviderServer server;

    @Before
    public void startStandIn() throws Exception {
        server = new ProviderServer();
        // Set before any client is built, since ApiRetroClient reads it in getClient.
        System.setProperty("provider.server", server.url());
        app = RuntimeEnvironment.getApplication();
        setDeviceId(DEVICE);
    }

    @After
    public void stopStandIn() {
        // Cleared so that no later client is pointed at a stopped server.
        System.clearProperty("provider.server");
        server.stop();
    }

    void setDeviceId(String deviceId) {
        // Writes Robolectric's settings, which AppUtil.getDeviceId reads.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
    }

    /** Runs the main looper, as the device would, until done holds or the time is up. */
    static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        // Returns on success or timeout alike; callers assert afterwards.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // The pause lets OkHttp's threads get their reply before the looper runs the callbacks
            // posted to it.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
