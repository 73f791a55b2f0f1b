package com.pelnerex.mcqnotes.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.i_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.q;
import com.pelnerex.mcqnotes.activities.MainActivity;

import latest.hindi.railwaygk.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("MyFirebaseMsgService", "onCreate: ");
    }

    /**
     * Calls the superclass first, then passes the received string to sendRegistrationToServer.
     */
    @Override
    public void b(String s) {
        super.b(s);
        sendRegistrationToServer(s);

    }

    @Override
    public void a(q remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.h());

        if (remoteMessage.g().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.g());
        }

        // Only messages where i() is non-null produce a notification; the others are just logged.
        if (remoteMessage.i() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.i().a());
            showNotification(remoteMessage);
        }
    }

    private void sendRegistrationToServer(String s) {

    }

    private void showNotification(q remoteMessage) {

        Intent intent = null;

        if (remoteMessage != null && remoteMessage.g() != null) {
            intent = new Intent(this, MainActivity.class);
        }

        // REORDER_TO_FRONT brings an already running MainActivity to the front instead of stacking
        // a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        i_2.e_2 mBuilder = new i_2.e_2(this)
                .f(R.mipmap.ic_launcher)
                .a(BitmapFactory.decodeResource(this.getResources(),
                        R.mipmap.ic_launcher))
                .b((CharSequence) getResources().getString(com.adssdk.R.string.app_name))
                .a((CharSequence) remoteMessage.i().a())
                .a(true)
                .a(defaultSoundUri)
                .a(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // With the fixed id 0, each new notification replaces the one already shown instead of
        // adding another.
        notificationManager.notify(0 /* ID of notification */, mBuilder.a());
    }
}
