/*
 * Turns incoming Firebase data messages into stored items and system notifications. Each data
 * message enqueues a one-off MyWorker job. The payload is converted to a NotificationItem, saved
 * unread in the local SQLite table, and then posted as a notification. When the item names an
 * image or icon, Glide loads that as a bitmap into a target object before posting; otherwise
 * showNotification runs at once with no bitmaps. onNewToken keeps the latest messaging token in
 * the application preferences.
 */
package torvonex.me;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import torvonex.me.activity.splash.Splash;
import torvonex.me.database.DatabaseHelper;
import torvonex.me.model.notification.NotificationItem;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        // Only messages with a data payload are stored and shown; a notification-only message is
        // just logged below.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            OneTimeWorkRequest myWorkRequest = new OneTimeWorkRequest.Builder(MyWorker.class).build();

            WorkManager workManager = WorkManager.getInstance(this);
            List<OneTimeWorkRequest> workRequests = Collections.singletonList(myWorkRequest);
            // The worker is queued before parsing, so it runs even when the steps below throw.
            workManager.beginWith(workRequests).enqueue();

            Gson gson=new Gson();
            try {
                // Serializing the payload map to JSON and parsing it back fills the
                // NotificationItem fields whose names match payload keys; other keys are dropped.
                NotificationItem notification=gson.fromJson(gson.toJson(remoteMessage.getData()),NotificationItem.class);
                notification.setRead(false);
                // This millisecond timestamp is reused below as the row's _ID.
                notification.setCreateAt(Calendar.getInstance().getTimeInMillis());
                Context context = getApplicationContext();
                DatabaseHelper mHelper = new DatabaseHelper(context);
                SQLiteDatabase db = mHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("noti", notification.toString());
                values.put("isRead", false);
                values.put(BaseColumns._ID, notification.getCreateAt());
                db.insert("myTable", null, values);
                mHelper.close();
                // An image takes precedence: with both an image and an icon set, only the image is
                // loaded.
                if (notification.getImg()!=null){
                    RequestBuilder<Bitmap> request = Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(notification.getImg());
                    request.into(new ImageNotificationTarget(this,notification));
                }else if (notification.getIcon()!=null){
                    RequestBuilder<Bitmap> request = Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(notification.getIcon());
                    request.into(new IconNotificationTarget(this,notification));
                }else {
                    showNotification(notification, null, null);
                }
            } catch (Exception e) {
            }
        }
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Posts the item's notification; the Glide targets hand in the loaded image as big picture or
     * the loaded icon as large icon.
     */
    public void showNotification(NotificationItem notification, Bitmap picture, Bitmap largeIcon) {
        Intent it;
        // When the app is in the foreground, the tap intent names no activity and carries no
        // extras. Otherwise it opens Splash, adding the action link as the Notification extra only
        // when that link is non-empty.
        if (BaseApp.isAppOpen) {
            it = new Intent();
        } else {
            it = new Intent(getApplicationContext(), Splash.class);
            if (notification.getAction_link()!=null&&!notification.getAction_link().isEmpty()) {
                it.putExtra("Notification", notification.getAction_link());
            }
            // If Splash is already in the task, the activities above it are closed and that
            // instance comes to the front.
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, it, PendingIntent.FLAG_ONE_SHOT);
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder ;
        builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        builder.setSmallIcon(R.drawable.ic_wallet);
        builder.setContentTitle(notification.getTitle());
        builder.setContentText(notification.getMessage());
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // The launcher icon is the fallback when no icon bitmap was loaded.
        builder.setLargeIcon(largeIcon != null ? largeIcon : icon);
        if (picture != null) builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture));
        builder.setAutoCancel(true);
        builder.setSound(defaultSoundUri);
        builder.setContentIntent(pi);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating a channel with an existing ID
        // again leaves the channel unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, getApplicationContext().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The fixed ID 0 makes each new notification replace the one before it instead of adding
        // another.
        notificationManager.notify(0, builder.build());
    }

    @Override
    public void onNewToken(String s) {
        Log.d("MyFirebaseMsgService", "Refreshed token: " + s);
        // The token is saved under f_token; sendRegistrationToServer is called whether or not it
        // was saved.
        if (s != null) {
            SharedPreferences preferences = getSharedPreferences("application", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("f_token", s);
            editor.apply();
        }
        sendRegistrationToServer();
    }

    public final void sendRegistrationToServer() {

    }

}
