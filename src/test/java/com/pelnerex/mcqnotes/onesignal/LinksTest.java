/*
 * Robolectric tests follow where links and push messages lead. One set covers the browser screen,
 * the link extras MainActivity turns into launches, and OneSignal's open and display handlers.
 * Another covers the Firebase messaging service and a protobuf record from the config library.
 * Helpers read results through shadows: linkOpened returns the first activity MainActivity starts,
 * and posted lists every notification shown so far in the test. The counts from posted therefore
 * accumulate within a test.
 */
package com.pelnerex.mcqnotes.onesignal;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.o.l;
import com.google.protobuf.CodedOutputStream;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;
import com.onesignal.OneSignal;
import com.pelnerex.mcqnotes.NotesMcqApplication;
import com.pelnerex.mcqnotes.TestApp;
import com.pelnerex.mcqnotes.activities.BrowserActivity;
import com.pelnerex.mcqnotes.activities.MainActivity;
import com.pelnerex.mcqnotes.notification.MyFirebaseMessagingService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.List;

import latest.hindi.railwaygk.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app browser, links from extras, OneSignal's handlers, Firebase messages and the config
 * record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LinksTest {

    private static Intent linkOpened(String key, String value) {
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(key, value);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, extras).setup().get();
        // When MainActivity starts nothing this returns null, and the caller's next call then
        // throws.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static List<Notification> posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void browserLoadsItsUrlOrTheDefault() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("webUrl", "http://127.0.0.1/page");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // getLastLoadedUrl reports what the WebView was asked to load, with no network involved.
        assertEquals("http://127.0.0.1/page", shadowOf((android.webkit.WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
        BrowserActivity plain = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // Without a webUrl extra the browser falls back to this fixed address.
        assertEquals("http://google.com", shadowOf((android.webkit.WebView) plain.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void linkExtrasOpenTheirTargets() {
        // app_id is appended to a Play Store details URI.
        assertEquals("market://details?id=com.example.app", linkOpened("app_id", "com.example.app").getData().toString());
        Intent web = linkOpened("web_url", "http://127.0.0.1/news");
        // web_url opens inside the app and is handed on under the different key webUrl.
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news", web.getStringExtra("webUrl"));
        Intent outer = linkOpened("web_outer_url", "http://127.0.0.1/out");
        // web_outer_url is handed to any app that can view it, through ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, outer.getAction());
        assertEquals("http://127.0.0.1/out", outer.getData().toString());
        // you_tube carries only a video id, which is appended to the watch URL.
        assertEquals("https://www.youtube.com/watch?v=abc123", linkOpened("you_tube", "abc123").getData().toString());
    }

    @Test
    public void openedNotificationStartsMainWithItsLinks() throws Exception {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = new JSONObject().put("web_url", "http://127.0.0.1/n").put("you_tube", "v1");
        result.action = new OSNotificationAction();
        // The handler is given an Opened action, as on a tap of the notification body.
        result.action.type = OSNotificationAction.ActionType.Opened;
        new NotificationOpenedHandler().notificationOpened(result);
        // The launch goes through the application context, which is why the new-task flag is
        // checked below.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Keys of the payload's additionalData come through as extras of the same name.
        assertEquals("http://127.0.0.1/n", started.getStringExtra("web_url"));
        assertEquals("v1", started.getStringExtra("you_tube"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void extenderShowsUnlessIsShowIsZeroAndSetsSound() throws Exception {
        // getSoundEnabled is private and static, so it is reached by reflection and invoked with a
        // null target.
        Method soundEnabled = OneSignal.class.getDeclaredMethod("getSoundEnabled");
        soundEnabled.setAccessible(true);
        MyNotificationExtenderService service = Robolectric.buildService(MyNotificationExtenderService.class).create().get();
        OSNotificationReceivedResult hidden = new OSNotificationReceivedResult();
        hidden.payload = new OSNotificationPayload();
        hidden.payload.additionalData = new JSONObject().put("is_show", "0").put("sound", "0");
        // In OneSignal, returning true from onNotificationProcessing keeps the notification from
        // being displayed. Here is_show "0" gives true and nothing is posted, while sound "0"
        // turns sound off.
        assertTrue(service.onNotificationProcessing(hidden));
        assertEquals(0, posted().size());
        assertEquals(false, soundEnabled.invoke(null));

        // A notification as OneSignal hands it to the service.
        JSONObject payload = new JSONObject().put("alert", "New notes").put("title", "Notes")
                .put("custom", new JSONObject().put("i", "id-" + System.nanoTime()).put("a", new JSONObject().put("topic", "notes")).toString());
        Intent intent = new Intent().putExtra("json_payload", payload.toString()).putExtra("timestamp", System.currentTimeMillis() / 1000);
        // onHandleWork is not public, so it is reached by reflection. It runs the whole receive
        // path, which calls onNotificationProcessing and posts the result.
        Method work = NotificationExtenderService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, intent);
        // This payload has no is_show key, so it is shown, and with no sound key sound ends up
        // enabled again.
        assertEquals(1, posted().size());
        assertEquals(true, soundEnabled.invoke(null));
    }

    @Test
    public void firebaseMessageWithANotificationPostsOneThatOpensMain() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle data = new Bundle();
        data.putString("from", "sender");
        data.putString("topic", "news");
        service.onMessageReceived(new RemoteMessage(data));
        // A message with only data fields posts nothing.
        assertEquals(0, posted().size());
        // In the Firebase library, gcm.n.e set to "1" marks the bundle as carrying a notification,
        // and gcm.notification.body becomes its body.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.notification.body", "New questions added");
        service.onMessageReceived(new RemoteMessage(data));
        Notification notification = posted().get(0);
        assertEquals("New questions added", shadowOf(notification).getContentText().toString());
        // The title is the app's name, not anything from the message.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        // The shadow of the PendingIntent exposes the intent it would start.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void configRecordParsesTheFieldsThatCame() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeInt32(1, 42);
        // The bytes encode field 1 as an int32, field 2 as a fixed64 and field 3 as a string.
        out.writeFixed64(2, 1_700_000_000_000L);
        out.writeString(3, "notes_v2");
        // CodedOutputStream buffers its writes, so without flush the bytes array could be empty or
        // partial.
        out.flush();
        l all = l.l().parseFrom(bytes.toByteArray());
        assertTrue(all.j() && all.h() && all.i());
        // Parsing and then serializing again must give the same bytes.
        assertArrayEquals(bytes.toByteArray(), all.toByteArray());

        // The buffer is reused, and a new stream is made over it for the second record.
        bytes.reset();
        out = CodedOutputStream.newInstance(bytes);
        out.writeString(3, "only");
        out.flush();
        l one = l.l().parseFrom(bytes.toByteArray());
        // Only field 3 is written, and the test expects j() and h() to be false while i() is true.
        assertFalse(one.j());
        assertFalse(one.h());
        assertTrue(one.i());
        assertArrayEquals(bytes.toByteArray(), one.toByteArray());
    }
}
