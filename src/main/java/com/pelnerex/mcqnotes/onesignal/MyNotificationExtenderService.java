/*
 * OneSignal extender that reads the payload's additional data before display. The "sound" key sets
 * OneSignal's sound setting and the "is_show" key decides whether the notification is displayed at
 * all.
 */
package com.pelnerex.mcqnotes.onesignal;

import com.pelnerex.mcqnotes.utils.LogUtils;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class MyNotificationExtenderService extends NotificationExtenderService {

    String tag = "MyNotificationExtender";

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult notification) {
        LogUtils.log(tag, "" + notification.payload.body);

        JSONObject data = notification.payload.additionalData;

        // optString returns an empty string for a missing key, so a payload without "sound" turns
        // sound on, and one without "is_show" is displayed.
        if (data.optString("sound").equalsIgnoreCase("0")) {
            LogUtils.log(tag, "Sound Disable");
            OneSignal.enableSound(false);
        } else {
            LogUtils.log(tag, "Sound Enable");
            OneSignal.enableSound(true);
        }

        OverrideSettings overrideSettings = new OverrideSettings();

        // "is_show" == "0" suppresses the notification
        if (data.optString("is_show").equalsIgnoreCase("0")) {
            LogUtils.log(tag, "is_show => " + data.optString("is_show"));
        } else {
            displayNotification(overrideSettings);
        }

        // Returning true tells OneSignal not to show its own default notification, so the only
        // display is the displayNotification call above.
        return true;
    }
}
