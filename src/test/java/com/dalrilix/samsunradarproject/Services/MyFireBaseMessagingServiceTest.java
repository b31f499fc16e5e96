/*
 * Calls the messaging service's onMessageReceived directly with a data-only message and reads the
 * results through the shadow notification manager. It expects nothing to be posted while the
 * static MainActivity.active flag is true. While the flag is false it expects one notification
 * built from the message's title and body.
 */
package com.dalrilix.samsunradarproject.Services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dalrilix.samsunradarproject.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyFireBaseMessagingServiceTest {

    @Test
    public void notifiesOnlyWhileTheAppIsNotInFront() {
        MyFireBaseMessagingService service = Robolectric.setupService(MyFireBaseMessagingService.class);
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        Map<String, String> data = new HashMap<>();
        data.put("title", "Yeni radar");
        data.put("body", "Atakum sahil yolu");

        // Set by hand so the service sees the main screen as being in front.
        MainActivity.active = true;
        service.onMessageReceived(new RemoteMessage(data));
        // No notification is posted while the flag is true.
        assertEquals(0, notifications.size());

        MainActivity.active = false;
        service.onMessageReceived(new RemoteMessage(data));
        // The notification is looked up under id 1. Its title and text come from the data map's
        // title and body keys, and its content intent targets MainActivity.
        Notification notification = notifications.getNotification(1);
        assertEquals("Yeni radar", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Atakum sahil yolu", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
