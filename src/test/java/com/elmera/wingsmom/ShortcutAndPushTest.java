/*
 * Tests shortcut links and the push services against a LocalServer that answers every request with
 * fixed bytes and records each request's address and body. shortcutFor opens ShortCutActivity with
 * an add link, checks that the icon is fetched without blocking setup, and returns the launcher
 * install broadcast for the caller to inspect. The push tests start the message and token services
 * and read the report each one posts.
 */
package com.elmera.wingsmom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class ShortcutAndPushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent shortcutFor(String icon) throws Exception {
        // The server answers every request, including the icon fetch, with the bytes of the splash
        // image.
        try (LocalServer server = new LocalServer(Files.readAllBytes(Paths.get("src/main/res/drawable/splash.png")))) {
            Uri link = Uri.parse("cnebsihybridapp://add?url=http%3A%2F%2Fm.kidsapp.example%2Fpage%3Fid%3D7&title=Wings&icon=" + icon);
            // The latch holds back the answer, so the check below shows setup returned before the
            // icon was served.
            server.hold = new CountDownLatch(1);
            ShortCutActivity activity = Robolectric.buildActivity(ShortCutActivity.class,
                    new Intent(Intent.ACTION_VIEW, link)).setup().get();
            assertFalse("the icon is fetched off the main thread", server.answered);
            server.hold.countDown();
            // A proxied request names the full icon address and has an empty body, so the record
            // is the address followed by a space.
            assertEquals(icon + " ", server.take());
            // The activity finishes only after the icon arrives and the shortcut is installed.
            MainActivityTest.waitFor(activity::isFinishing);
        }
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The install broadcast is the last one sent.
        Intent install = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals("Wings", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent open = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://m.kidsapp.example/page?id=7", open.getDataString());
        return install;
    }

    @Test
    public void linkAddsAHomeScreenShortcutWithTheFetchedIcon() throws Exception {
        // For this icon address the fetched bytes become the shortcut's bitmap, 160 by 90.
        Bitmap icon = shortcutFor("http://api.kidsapp.example/icon/wings.png").getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        assertEquals(160, icon.getWidth());
        assertEquals(90, icon.getHeight());

        // The same bytes are served here, yet for this address the install carries the ic_launcher
        // resource and no bitmap.
        Intent install = shortcutFor("http://api.kidsapp.example/favicon.png");
        assertNull(install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
        Intent.ShortcutIconResource launcher = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(app.getResources().getResourceName(R.drawable.ic_launcher), launcher.resourceName);
    }

    @Test
    public void pushShowsTheDecodedMessageAndReportsItsId() throws Exception {
        try (LocalServer server = new LocalServer(new byte[0])) {
            // The message extra is URL-encoded UTF-8; the notification must show it decoded, while
            // push_id is reported back.
            Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                    .putExtra("message", "%EC%83%88+%EC%86%8C%EC%8B%9D").putExtra("push_id", "42");
            // The service handles the message on a background thread; take waits up to two seconds
            // for its report.
            Robolectric.buildService(FirebaseMessagingService.class, push).create().startCommand(0, 1);
            // The report is a POST whose body is push_id=42.
            assertEquals("http://api.kidsapp.example/push/app/pushReceiveComplete.do push_id=42", server.take());
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("새 소식", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens MainActivity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void tokenRefreshRegistersTheToken() throws Exception {
        try (LocalServer server = new LocalServer(new byte[0])) {
            Robolectric.buildService(FirebaseInstanceIDService.class,
                    new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
            // The refreshed token from FirebaseInstanceId is posted as push_token to
            // pushDeviceInfoReceive.do.
            assertEquals("http://api.kidsapp.example/push/app/pushDeviceInfoReceive.do push_token="
                    + FirebaseInstanceId.getInstance().getToken(), server.take());
        }
    }
}
