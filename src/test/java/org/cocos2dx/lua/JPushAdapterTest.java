/*
 * Tests local notifications scheduled through JPushAdapter against the JPush stub. Each push fires
 * at its time, shows a system notification and passes its extras JSON to the registered Lua
 * handler. It does none of this if removed first or if it fires while push is stopped. Clearing
 * cancels notifications already shown. The setup waits out the splash and then empties the log, so
 * lua() holds only what these tests cause.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.obsalor.JPushAdapter;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

public class JPushAdapterTest extends AppTestBase {

    private ShadowNotificationManager notifications;

    @Before
    public void startApp() {
        startPastSplash();
        // Clearing drops the splash-time bridge calls, so lua() starts empty.
        ShadowLog.clear();
        JPushAdapter.registerReceiver(HANDLER);
        notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void localPushFiresAfterItsTimeUnlessRemovedOrStopped() {
        // With 60 as the third argument, the push is still unshown at 59 s of looper time and
        // shown by 60 s.
        JPushAdapter.addLocalPush(1, 0, 60, 0, "Title", "Content", "{\"gift\":1}");
        JPushAdapter.addLocalPush(2, 0, 60, 0, "Gone", "Removed", "{\"gift\":2}");
        // Id 2 is removed before it fires, so only one notification and one Lua call follow.
        JPushAdapter.removeLocalNoticicationById(2);
        // the broadcast time is on the wall clock, which runs on a little while the test's clock waits
        idle(59000);
        assertEquals(0, notifications.size());
        idle(1000);
        assertEquals(1, notifications.size());
        Notification shown = notifications.getNotification(1);
        assertEquals("Title", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Content", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Arrays.asList(HANDLER + " {\"gift\":1}"), lua());

        JPushAdapter.stopPush();
        // Push 3 comes due while push is stopped and is dropped when it fires. resumePush just
        // after does not bring it back; only push 4 reaches Lua.
        JPushAdapter.addLocalPush(3, 0, 1, 0, "Stopped", "Stopped", "{\"gift\":3}");
        idle(1000);
        JPushAdapter.resumePush();
        JPushAdapter.addLocalPush(4, 0, 1, 0, "Again", "Again", "{\"gift\":4}");
        idle(1000);
        assertEquals(Arrays.asList(HANDLER + " {\"gift\":1}", HANDLER + " {\"gift\":4}"), lua());
    }

    @Test
    public void clearingRemovesShownNotifications() {
        JPushAdapter.addLocalPush(1, 0, 0, 0, "One", "One", "{}");
        JPushAdapter.addLocalPush(2, 0, 0, 0, "Two", "Two", "{}");
        JPushAdapter.addLocalPush(3, 0, 0, 0, "Three", "Three", "{}");
        idle(0);
        // Cancelling id 1 leaves ids 2 and 3 active, in that order.
        JPushAdapter.clearLocalNotificationById(1);
        assertEquals(Arrays.asList(2, 3), Arrays.asList(notifications.getActiveNotifications()[0].getId(),
                notifications.getActiveNotifications()[1].getId()));
        JPushAdapter.clearAllNotifications();
        assertEquals(Collections.emptyList(), notifications.getAllNotifications());
    }
}
