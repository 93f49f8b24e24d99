package com.gardavan;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class InitLib {

  private static final String CONVERSION_URL = "com.gardavan.CONVERSION_URL";
  private static final String PREFERENCES = "com.gardavan";
  private static final String REPORTED = "conversion_reported";

  /**
   * Left package-visible and non-final because the tests reset it to null before each case.
   */
  static InitLib instance;

  private final Context context;
  /**
   * Written only on the main thread, which reportConversion enforces. The tests read it to join
   * the last report.
   */
  Thread sender;

  private InitLib(Context context) {
    this.context = context;
  }

  /**
   * Returns the one instance, bound to the application context.
   *
   * @param context Any context of the app
   */
  public static synchronized InitLib getInstance(Context context) {
    Preconditions.checkNotNull(context);
    if (instance == null) {
      // Only the application context is kept, so the singleton holds no activity. Contexts passed
      // on later calls are ignored.
      instance = new InitLib(context.getApplicationContext());
    }
    return instance;
  }

  /**
   * Reports this install's conversion on a background thread, unless it was already reported or
   * a report is being sent. A report that fails is sent again on a later call.
   */
  public void reportConversion() {
    Preconditions.checkMainThread();
    // The check and the thread start both run on the main thread, so two calls cannot both start a
    // sender. A report still in flight, or one already stored as sent, ends the call.
    if ((sender != null && sender.isAlive()) || preferences().getBoolean(REPORTED, false)) {
      return;
    }
    sender = new Thread(new Runnable() {
      @Override
      public void run() {
        send();
      }
    });
    sender.start();
  }

  /**
   * Posts the package name to the address in the manifest's meta-data, and stores the report as
   * sent when the server answers 2xx. Without an address or an answer nothing is stored.
   */
  private void send() {
    Preconditions.checkNotMainThread();
    try {
      Bundle metaData = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
      // With no meta-data bundle or no such key, nothing is sent or stored. Each later call then
      // starts a thread that returns at once.
      String address = metaData == null ? null : metaData.getString(CONVERSION_URL);
      if (address == null) {
        return;
      }
      HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      OutputStream body = connection.getOutputStream();
      // For the package com.m.w the body is "package=com.m.w".
      body.write(("package=" + URLEncoder.encode(context.getPackageName(), "UTF-8"))
          .getBytes("UTF-8"));
      body.close();
      int status = connection.getResponseCode();
      connection.disconnect();
      // Any other status, such as 500, leaves the flag unset, so the next call sends again.
      if (status >= 200 && status < 300) {
        // commit writes before returning, which is acceptable here because this runs off the main
        // thread.
        preferences().edit().putBoolean(REPORTED, true).commit();
      }
    } catch (Exception e) {
      // No answer: nothing is stored, so a later start reports again.
    }
  }

  private SharedPreferences preferences() {
    return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
  }
}
