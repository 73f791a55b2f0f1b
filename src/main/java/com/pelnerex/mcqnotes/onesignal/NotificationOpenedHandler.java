/*
 * Handles a tap on a OneSignal notification by starting MainActivity in a fresh task. Routing keys
 * from the payload's additional data are copied into the intent as extras, where MainActivity can
 * decide what to open.
 */
package com.pelnerex.mcqnotes.onesignal;

import android.content.Intent;
import android.util.Log;

import com.pelnerex.mcqnotes.NotesMcqApplication;
import com.pelnerex.mcqnotes.activities.MainActivity;
import com.pelnerex.mcqnotes.utils.LogUtils;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    private String tag = "notificationOpened";

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {

        OSNotificationAction.ActionType type = result.action.type;

        JSONObject data = result.notification.payload.additionalData;
        Intent mainActivity = new Intent(NotesMcqApplication.getInstance(), MainActivity.class);
        // setFlags replaces all earlier flags, so after the last call the intent carries only
        // NEW_TASK and CLEAR_TASK; NEW_TASK is required because the start is made from the
        // application context, not an activity.
        mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


        if (data != null) {

            // optString with a null fallback returns null only for a missing key. app_id beats
            // web_url, which beats web_outer_url, so only the first present one is added; for
            // example, a payload with both web_url and web_outer_url yields just the web_url
            // extra.
            if (data.optString("app_id", null) != null) {
                mainActivity.putExtra("app_id", data.optString("app_id", null));
                LogUtils.log(tag, "APP_ID : " + data.optString("app_id", null));
            } else if (data.optString("web_url", null) != null) {
                mainActivity.putExtra("web_url", data.optString("web_url", null));
                LogUtils.log(tag, "WEB_URL : " + data.optString("web_url", null));
            } else if (data.optString("web_outer_url", null) != null) {
                mainActivity.putExtra("web_outer_url", data.optString("web_outer_url", null));
                LogUtils.log(tag, "WEB_URL : " + data.optString("web_outer_url", null));
            }
            // you_tube is checked on its own, so it can be added alongside any one of the three
            // keys above.
            if (data.optString("you_tube", null) != null) {
                mainActivity.putExtra("you_tube", data.optString("you_tube", null));
                LogUtils.log(tag, "WEB_URL : " + data.optString("you_tube", null));
            }

        }
        NotesMcqApplication.getInstance().startActivity(mainActivity);

        // result.action.actionID is logged only when the type is ActionTaken.
        if (type == OSNotificationAction.ActionType.ActionTaken)
            Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);


    }
}
