package com.pelnerex.mcqnotes.onesignal;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

/**
 * OneSignal received-notification callback that does nothing, so a notification's arrival triggers
 * no app code.
 */
public class NoOpNotificationHandler implements OneSignal.NotificationReceivedHandler {

    @Override
    public void notificationReceived(OSNotification notification) {
    }
}
