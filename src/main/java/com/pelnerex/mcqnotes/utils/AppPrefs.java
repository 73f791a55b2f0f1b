/*
 * Keeps app settings and download flags in one private SharedPreferences file named after the
 * package, read and written through static methods that all go through getPrefs. Setters write
 * with apply(), which updates the in-memory values at once and saves to disk in the background.
 * ContentLoader sets the three content flags after it stores each download, and readers see false
 * until then.
 */
package com.pelnerex.mcqnotes.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    private static SharedPreferences prefs;

    public static String getApiUrl(Context context){
        // Returns the built-in default address when no api_url value has been stored.
        return getPrefs(context).getString("api_url", "https://content.example/api/");
    }


    public static void setWebFont(Context context,int fontsize){
        getPrefs(context).edit().putInt("web_font", fontsize).apply();
    }

    public static void setDayMode(Context context,boolean isDay){
        getPrefs(context).edit().putBoolean("dayMode", isDay).apply();
    }

    /**
     * Cached on first use from whichever context arrives first, and later contexts reuse the same
     * instance.
     */
    private static SharedPreferences getPrefs(Context context){
        if(prefs == null){
            prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void setMcqContent(Context context, boolean isLoaded) {
        getPrefs(context).edit().putBoolean("mcq_Content", isLoaded).apply();
    }

    public static int getWebFont(Context context) {
            // Falls back to 110 when no font size has been saved.
            return getPrefs(context).getInt("web_font", 110);
    }

    public static void setNotesContent(Context context, boolean isLoaded) {
        getPrefs(context).edit().putBoolean("notes_Content", isLoaded).apply();
    }



    public static void setNotesList(Context context, boolean isLoaded) {
        getPrefs(context).edit().putBoolean("notes_list", isLoaded).apply();
    }


    public static boolean isDayMode(Context context) {
       // Day mode is assumed until setDayMode(false) has been stored.
       return getPrefs(context).getBoolean("dayMode", true);
    }

    public static boolean isMcqContent(Context context) {
        return getPrefs(context).getBoolean("mcq_Content", false);
    }
    public static boolean isNotesContent(Context context) {
        return getPrefs(context).getBoolean("notes_Content", false);
    }
    public static boolean isNotesList(Context context) {
        return getPrefs(context).getBoolean("notes_list", false);
    }
}
