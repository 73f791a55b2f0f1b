/*
 * Application subclass that builds the process-wide services once in onCreate and exposes them
 * through a static instance and getters. The order in onCreate matters: the database and
 * preferences must exist before restoreLastParentId reads and writes them. After that come the ad
 * SDK and OneSignal push setup. attachBaseContext installs MultiDex, and Android calls it before
 * onCreate.
 */
package com.pelnerex.mcqnotes;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.adssdk.AdsSDK;
import com.pelnerex.mcqnotes.database.McqDatabase;
import com.pelnerex.mcqnotes.d.ApiService;
import com.pelnerex.mcqnotes.d.RetrofitClient;
import com.pelnerex.mcqnotes.onesignal.NoOpNotificationHandler;
import com.pelnerex.mcqnotes.onesignal.NotificationOpenedHandler;
import com.pelnerex.mcqnotes.utils.AppUtils;
import com.onesignal.OneSignal;

import java.util.concurrent.Callable;

public class NotesMcqApplication extends Application {
  /**
   * Set in onCreate and cleared in onTerminate. The static getters return null before onCreate has
   * run.
   */
  private static NotesMcqApplication instance;
  private McqDatabase database;
  private ApiService apiService;
  private SharedPreferences preferences;
  private AdsSDK adsSdk;

  public static void setDebugMode(boolean debug) {

  }

  public static NotesMcqApplication getInstance() {
    return instance;
  }

  public static NotesMcqApplication getApplicationInstance() {
    return instance;
  }

  private void initAds() {
    // Keeps the created SDK in adsSdk, then configures it through AdsSDK's static accessor.
    adsSdk = new AdsSDK(this, false, getPackageName());
    AdsSDK.getInstance().setPageCount(3);
  }

  private void initApiService() {
    // Builds the Retrofit service interface from RetrofitClient's instance.
    apiService = RetrofitClient.getRetrofit(this, false).create(ApiService.class);
  }

  private void initOneSignal() {
    // Registers a no-op handler for received notifications and a handler for opened ones. In-focus
    // notifications are shown as system notifications, and the user is unsubscribed when
    // notifications are disabled.
    OneSignal.Builder builder = OneSignal.startInit(this);
    builder.setNotificationReceivedHandler(new NoOpNotificationHandler());
    builder.setNotificationOpenedHandler(new NotificationOpenedHandler());
    builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
    builder.unsubscribeWhenNotificationsAreDisabled(true);
    builder.disableGmsMissingPrompt(true);
    builder.init();
  }

  public AdsSDK getAdsSdk() {
    return adsSdk;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    MultiDex.install(this);
  }


  public McqDatabase getDatabase() {
    return database;
  }

  public ApiService getApiService() {
    return apiService;
  }

  public SharedPreferences getPreferences() {
    return preferences;
  }

  public void restoreLastParentId() {
    // Returns early once an id is stored. Otherwise it is computed and stored inside a database
    // transaction.
    if (!AppUtils.isEmpty(preferences.getString("LastParentMCQId", null))) return;

    database.runInTransactionLogged(new Callable<Object>() {
    @Override
    public Object call() throws Exception {
      // The filter string is logged with a trailing " #", so a null result is visible as "null #".
      String last_parent_id = database.buildCategoryFilter();
      Log.d("Kiran",last_parent_id+" #");
      // commit writes synchronously, so the value is stored before the transaction callback
      // returns.
      preferences.edit().putString("LastParentMCQId", last_parent_id).commit();
      return null;
    }
  });
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    // The database must exist before restoreLastParentId runs its transaction.
    database = McqDatabase.getInstance(this);
    initApiService();
    setDebugMode(true);

    // The file is named after the package.
    preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
    // Needs both database and preferences, so it must stay after the two assignments above.
    restoreLastParentId();
    initAds();
    initOneSignal();

  }


  @Override
  public void onTerminate() {
    // Clears the static reference so getInstance returns null afterwards.
    instance = null;
    super.onTerminate();
  }
}
