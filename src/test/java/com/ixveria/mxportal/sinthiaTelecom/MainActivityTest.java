/*
 * Launches MainActivity three ways and reads back what its WebView was asked to load: with
 * explicit extras, with no extras so the saved session is used, and through the notifications menu
 * item.
 */
package com.ixveria.mxportal.sinthiaTelecom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ixveria.mxportal.sinthiaTelecom.data.DatabaseHelper;
import com.ixveria.mxportal.sinthiaTelecom.data.model.AppUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView shadow stands in for the browser: it records what the page was asked with. */
public class MainActivityTest extends StandInTest {

    /**
     * setup() runs the lifecycle through resume, so onCreate has already called loadUrl and the
     * options menu exists when this returns.
     */
    private MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void extrasOpenThePanelUntilItHasLoaded() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("DEVICE", DEVICE).putExtra("SID", "sid-1");
        MainActivity main = launch(intent);
        WebView webView = main.findViewById(R.id.webView);
        ShadowWebView browser = shadowOf(webView);

        assertEquals("https://userpanel.provider.example/customer/", browser.getLastLoadedUrl());
        assertEquals(DEVICE, browser.getLastAdditionalHttpHeaders().get("DEVICE"));
        assertEquals("sid-1", browser.getLastAdditionalHttpHeaders().get("SID"));
        // The bar is checked before the finish is simulated, so the pair of asserts shows that
        // onPageFinished alone hides it.
        assertEquals(View.VISIBLE, main.findViewById(R.id.progressBar).getVisibility());
        // Calls the client that MainActivity installed, as the WebView would after a load.
        browser.getWebViewClient().onPageFinished(webView, browser.getLastLoadedUrl());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void withoutExtrasTheStoredSessionIsUsed() {
        AppUser user = new AppUser();
        user.setDeviceid(DEVICE);
        user.setUuid("stored-sid");
        // With no extras, MainActivity reads the SID for DEVICE from this row; the other fields
        // stay null.
        new DatabaseHelper(app).saveAppuser(user);

        MainActivity main = launch(new Intent(app, MainActivity.class));

        WebView webView = main.findViewById(R.id.webView);
        assertEquals("stored-sid", shadowOf(webView).getLastAdditionalHttpHeaders().get("SID"));
    }

    @Test
    public void menuOpensNotifications() {
        // The intent has no extras, so launch goes through the ANDROID_ID and database branch
        // before the menu is used.
        MainActivity main = launch(new Intent(app, MainActivity.class));

        shadowOf(main).clickMenuItem(R.id.action_notifications);

        assertEquals(NotificationsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
