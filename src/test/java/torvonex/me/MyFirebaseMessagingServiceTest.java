/*
 * Checks the push message service end to end. A data message is saved as an unread row and queues
 * one MyWorker job; once that job succeeds, a notification is present whose tap leads to Splash
 * with the action link. Messages with an icon or image are posted only after Glide loads the
 * picture. An empty payload leaves no row, notification or job, and a new token is saved in
 * preferences. Each test runs AppHost first so WorkManager is ready, and starts with the app
 * marked as closed.
 */
package torvonex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import app.core.network.BackendRequestsTest;
import torvonex.me.activity.splash.Splash;
import torvonex.me.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private Application app;
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() {
        app = AppHost.start();
        // The tap target depends on this flag: while the app is closed, a tap routes to Splash.
        BaseApp.isAppOpen = false;
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    private void receive(Map<String, String> data) {
        // The builder requires a destination string; the service works from the data map.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void dataMessageIsStoredQueuedAndShown() throws Exception {
        receive(Map.of("title", "Hello", "message", "Body", "action_link", "market/a"));

        // The row holds the item's JSON with the payload key intact, and a read flag of 0.
        try (Cursor rows = new DatabaseHelper(app).getReadableDatabase().rawQuery("SELECT noti, isRead FROM myTable", null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertTrue(rows.getString(0).contains("\"action_link\":\"market/a\""));
            assertEquals(0, rows.getInt(1));
        }
        // Jobs are tagged with the worker's class name, so a count of one shows that one message
        // led to exactly one enqueue.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag(MyWorker.class.getName()).get();
        assertEquals(1, work.size());
        // The worker runs on WorkManager's own executor, so the job's state is polled while the
        // main looper is pumped, until the job succeeds.
        BackendRequestsTest.awaitMain(() -> {
            try {
                return WorkManager.getInstance(app).getWorkInfoById(work.get(0).getId()).get().getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                // Future errors are rethrown unchecked because a BooleanSupplier cannot throw
                // checked exceptions.
                throw new IllegalStateException(e);
            }
        });

        Notification shown = notifications().get(0);
        assertEquals("Hello", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", shown.extras.getString(Notification.EXTRA_TEXT));
        // The saved Intent behind the content intent shows where a tap leads and which extra
        // carries the link.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), tap.getComponent().getClassName());
        assertEquals("market/a", tap.getStringExtra("Notification"));

        // With the app open, the tap intent has no component, so a tap does not launch Splash.
        BaseApp.isAppOpen = true;
        receive(Map.of("title", "Again", "message", "Body"));
        assertNull(shadowOf(notifications().get(0).contentIntent).getSavedIntent().getComponent());
    }

    @Test
    public void imageAndIconShowOnceLoaded() throws Exception {
        File file = File.createTempFile("icon", ".png");
        // An 8x8 PNG on disk gives Glide a real image to decode from a file URI, with no network
        // involved.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        String image = file.toURI().toString();
        receive(Map.of("title", "Icon", "message", "Body", "icon", image));
        // The icon loads asynchronously, so the test waits until the notification has been posted.
        BackendRequestsTest.awaitMain(() -> notifications().size() == 1);
        Notification shown = notifications().get(0);
        // A width of 8 proves the loaded bitmap became the large icon, and the missing template
        // shows that no big-picture style was used.
        assertEquals(8, shown.getLargeIcon().loadDrawable(app).getIntrinsicWidth());
        assertNull(shown.extras.getString(Notification.EXTRA_TEMPLATE));

        receive(Map.of("title", "Image", "message", "Body", "img", image));
        // After the title switches to Image, the template confirms the image was shown in the
        // big-picture style.
        BackendRequestsTest.awaitMain(() -> "Image".equals(notifications().get(0).extras.getString(Notification.EXTRA_TITLE)));
        assertEquals(Notification.BigPictureStyle.class.getName(), notifications().get(0).extras.getString(Notification.EXTRA_TEMPLATE));
    }

    @Test
    public void emptyPayloadStoresNothing() throws Exception {
        // An empty map carries no title, message or link, and the test expects nothing stored,
        // posted or queued.
        receive(Map.of());
        try (Cursor rows = new DatabaseHelper(app).getReadableDatabase().rawQuery("SELECT * FROM myTable", null)) {
            assertEquals(0, rows.getCount());
        }
        assertTrue(notifications().isEmpty());
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag(MyWorker.class.getName()).get().isEmpty());
    }

    @Test
    public void newTokenIsSaved() {
        // The token is stored under f_token in the application preferences.
        service.onNewToken("t");
        assertEquals("t", app.getSharedPreferences("application", Context.MODE_PRIVATE).getString("f_token", null));
    }
}
