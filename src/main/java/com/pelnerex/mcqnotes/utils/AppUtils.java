/*
 * Static helpers shared by the screens: reading the stored auth token, resolving colours,
 * empty-string checks, placing ads through AdsSDK, and starting share, rate and store intents. The
 * store and URL helpers, rateApp through LinkOpener included, end in openUrl, which starts an
 * ACTION_VIEW intent for the parsed URL.
 */
package com.pelnerex.mcqnotes.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.adssdk.AdsSDK;

import latest.hindi.railwaygk.R;

public final class AppUtils {

    /**
     * The stored "auth_token", or an empty string when none is stored, since a header value must
     * not be null.
     */
    public static String getAuthToken(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("auth_token", "");
    }

    public static int getColor(int colorRes, Context context) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * True only for a non-null string with at least one character; a string of spaces counts as
     * valid.
     */
    public static boolean isValidString(String text) {
        return StringUtils.isNotEmpty(text);
    }

    /**
     * Exact negation of isValidString, so both null and empty give true.
     */
    public static boolean isEmpty(String text) {
        return !StringUtils.isNotEmpty(text);
    }

    /**
     * Whatever the screen, the container gets the ads SDK's unified native card layout.
     */
    public static void loadBannerAd(RelativeLayout container, Activity activity) {
        AdsSDK.getInstance().showAd(container, com.adssdk.R.layout.ads_native_unified_card);
    }

    public static void loadNativeAd(Activity activity, RelativeLayout container, boolean isSmall, int layoutId) {
        AdsSDK.getInstance().showAd(container, layoutId);
    }

    /**
     * Shares the message, if any, with the app's name and store link.
     */
    public static void shareApp(Context context, String message) {
        // With the message "Try this", the text is the message, the app name and the store link on
        // three lines; a null or empty message drops the first line.
        String text = (isValidString(message) ? message + "\n" : "") + context.getString(R.string.app_name)
                + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void rateApp(Context context) {
        LinkOpener.openApp(context, context.getPackageName());
    }

    public static void openMoreApps(Context context) {
        openUrl(context, "market://search?q=pub:" + context.getString(R.string.app_name));
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
