/*
 * Robolectric tests of MyFirebaseMessagingService. push builds a RemoteMessage from key-value
 * pairs, delivers it to a freshly created service and returns the single notification posted. tap
 * sends that notification's content intent and builds the MainActivity it starts. Tests then check
 * the notification text and the fragment shown, which depends on whether the message carried an
 * item id.
 */
package com.ralderel.latestnew.Utils;

import static com.ralderel.latestnew.StubServer.back;
import static com.ralderel.latestnew.StubServer.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.ralderel.latestnew.Fragment.Fragment_HomeSingle;
import com.ralderel.latestnew.Fragment.Fragment_Menu;
import com.ralderel.latestnew.Fragment.Fragment_MoreBonus;
import com.ralderel.latestnew.StubServer;
import com.ralderel.latestnew.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Rule
    public StubServer server = new StubServer();

    /** Delivers a message (key, value, ...) to the service and returns what it posted. */
    private static Notification push(String... pairs) {
        Bundle message = new Bundle();
        // Every pushed message comes from the same topic; the pairs only add fields.
        message.putString("from", "/topics/all");
        for (int i = 0; i < pairs.length; i += 2) {
            message.putString(pairs[i], pairs[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Exactly one notification must have been posted, so each test pushes only once.
        assertEquals(1, shadowOf(manager).size());
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals("my_channel_01", posted.getChannelId());
        assertEquals("You have new notification", posted.extras.getString(Notification.EXTRA_TITLE));
        return posted;
    }

    /** Taps the notification and opens the activity it starts. */
    private static MainActivity tap(Notification posted) throws Exception {
        posted.contentIntent.send();
        Application app = RuntimeEnvironment.getApplication();
        // The pending intent starts the activity through the application, so the application's
        // shadow holds the started intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // Idling lets the intent's fragment transaction run before tests look at the container.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void tapOpensTheItemAndBackLeadsToTheMenu() throws Exception {
        MainActivity.returnListInfoList.clear(); // static: other tests may leave items in it
        Notification posted = push("title", "Tips", "body", "Multiply by 11 in your head", "info_id", "101");
        assertEquals("Multiply by 11 in your head", posted.extras.getString(Notification.EXTRA_TEXT));

        MainActivity main = tap(posted);
        assertTrue(shown(main) instanceof Fragment_HomeSingle);
        // The item text is waited for because it is filled in after the activity starts, and it
        // differs from the notification body.
        StubServer.idleUntil(() -> MainActivity.tvmain.getText().toString().equals("Multiply by 11"));

        // Back from the single item leads to the menu fragment.
        assertTrue(back(main) instanceof Fragment_Menu);
    }

    @Test
    public void notificationBodyReplacesTheDataBodyAndAnItemlessTapOpensTheDashboard() throws Exception {
        // gcm.n.body is the notification payload's body key, and it is expected to win over the
        // data body.
        Notification posted = push("body", "data body", "gcm.n.body", "notification body");
        assertEquals("notification body", posted.extras.getString(Notification.EXTRA_TEXT));
        // Without info_id the tap opens the dashboard fragment.
        assertTrue(shown(tap(posted)) instanceof Fragment_MoreBonus);
    }
}
