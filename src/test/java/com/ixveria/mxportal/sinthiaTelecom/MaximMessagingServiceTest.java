/*
 * Checks that onNewToken reaches the server. The POST is asynchronous, so the test idles until the
 * server records a token under DEVICE, the ANDROID_ID the service sends.
 */
package com.ixveria.mxportal.sinthiaTelecom;

import static org.junit.Assert.assertEquals;

import com.ixveria.mxportal.sinthiaTelecom.services.MaximMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MaximMessagingServiceTest extends StandInTest {

    @Test
    public void newTokenIsSentToTheServer() throws Exception {
        MaximMessagingService service = Robolectric.buildService(MaximMessagingService.class).create().get();

        service.onNewToken("token-1");

        idleUntil(() -> server.token(DEVICE) != null, 10_000);
        assertEquals("token-1", server.token(DEVICE));
    }
}
