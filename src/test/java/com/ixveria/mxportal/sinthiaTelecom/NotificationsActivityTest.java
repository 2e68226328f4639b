/*
 * Opens the notifications screen with and without this device registered on the test server, and
 * checks the list built from the reply and the home action.
 */
package com.ixveria.mxportal.sinthiaTelecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationsActivityTest extends StandInTest {

    @Test
    public void registeredDeviceSeesItsNotificationsAndGoesHome() throws Exception {
        // Without this registration, the server answers the notifications request with HTTP 401.
        server.register("alice", DEVICE);
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();

        idleUntil(() -> activity.findViewById(R.id.notificationListView) != null, 10_000);
        ListView list = activity.findViewById(R.id.notificationListView);
        // The count and the row texts come from alice's entries in the server's customer data.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Maintenance tonight from 01:00 to 03:00.", ((TextView) row.findViewById(R.id.textView)).getText().toString());
        assertEquals("2026-12-05", ((TextView) row.findViewById(R.id.dateView)).getText().toString());

        activity.findViewById(R.id.action_home).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownDeviceGetsNoList() throws Exception {
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();

        // A condition that never holds just idles the looper for two seconds, so the failed
        // request can return before the list is checked.
        idleUntil(() -> false, 2_000);
        assertNull(activity.findViewById(R.id.notificationListView));
    }
}
