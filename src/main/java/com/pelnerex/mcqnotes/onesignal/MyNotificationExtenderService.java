package com.pelnerex.mcqnotes.onesignal;

import com.pelnerex.mcqnotes.utils.LogUtils;
import com.onesignal.j0;
import com.onesignal.p0;
import com.onesignal.v;

import org.json.JSONObject;

public class MyNotificationExtenderService extends v {

    String tag = "MyNotificationExtender";

    @Override
    protected boolean a(j0 notification) {
        LogUtils.log(tag, "" + notification.a.f);

        JSONObject data = notification.a.e;

        // A missing "sound" key is handled like any value other than "0", so sound stays enabled.
        if (data.optString("sound").equalsIgnoreCase("0")) {
            LogUtils.log(tag, "Sound Disable");
            p0.d(false);
        } else {
            LogUtils.log(tag, "Sound Enable");
            p0.d(true);
        }

        v.a_2 overrideSettings = new v.a_2();

        // "is_show" == "0" suppresses the notification
        if (data.optString("is_show").equalsIgnoreCase("0")) {
            LogUtils.log(tag, "is_show => " + data.optString("is_show"));
        } else {
            a(overrideSettings);
        }

        // Returns true on both paths, whatever "is_show" holds.
        return true;
    }
}
