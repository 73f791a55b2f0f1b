package com.pelnerex.mcqnotes.utils;

import android.content.Context;
import android.content.Intent;

import com.pelnerex.mcqnotes.activities.BrowserActivity;

/**
 * Opens the links that a notification carries.
 */
public final class LinkOpener {

    /**
     * The store page of the app with this package name.
     */
    public static void openApp(Context context, String appId) {
        AppUtils.openUrl(context, "market://details?id=" + appId);
    }

    /**
     * Inside the app, in BrowserActivity.
     */
    public static void openWebUrl(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("webUrl", url);
        context.startActivity(intent);
    }

    /**
     * In the system browser.
     */
    public static void openOuterWebUrl(Context context, String url) {
        AppUtils.openUrl(context, url);
    }

    public static void openYouTube(Context context, String videoId) {
        AppUtils.openUrl(context, "https://www.youtube.com/watch?v=" + videoId);
    }
}
