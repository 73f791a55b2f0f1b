/*
 * Firebase Cloud Messaging service that logs each incoming message and, for messages with a
 * notification part, shows a system notification that opens MainActivity. onMessageReceived hands
 * such messages to showNotification, which builds the tap intent, the one-shot PendingIntent and
 * the notification itself. New registration tokens arrive through onNewToken and are passed on to
 * sendRegistrationToServer.
 */
package com.pelnerex.mcqnotes.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelnerex.mcqnotes.activities.MainActivity;

import latest.hindi.railwaygk.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("MyFirebaseMsgService", "onCreate: ");
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        sendRegistrationToServer(token);

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // The data map is only logged; nothing from it is used in the notification that may
        // follow.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
        }

        // Only messages where getNotification() is non-null produce a notification; the others are just logged.
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage);
        }
    }

    private void sendRegistrationToServer(String token) {

    }

    /**
     * Builds the notification from the message's notification body; callers reach it only after
     * checking that getNotification() is non-null, which the setContentText call depends on.
     */
    private void showNotification(RemoteMessage remoteMessage) {

        Intent intent = null;

        if (remoteMessage != null && remoteMessage.getData() != null) {
            intent = new Intent(this, MainActivity.class);
        }

        // REORDER_TO_FRONT brings a running MainActivity to the top of its task instead of
        // stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // FLAG_ONE_SHOT lets the PendingIntent fire only once, so a second tap on the same
        // notification does nothing.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Auto-cancel removes the notification when tapped; the title comes from the ads SDK's
        // app_name string and the text from the notification body.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        R.mipmap.ic_launcher))
                .setContentTitle(getResources().getString(com.adssdk.R.string.app_name))
                .setContentText(remoteMessage.getNotification().getBody())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed ID 0 means each new notification replaces the one still shown rather than
        // adding another.
        notificationManager.notify(0 /* ID of notification */, mBuilder.build());
    }
}
