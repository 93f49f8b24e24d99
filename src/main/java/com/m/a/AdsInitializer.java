/*
 * Initializes the analytics library unpaused, then the ad SDKs, and on the init callback starts
 * the first ad load and records the outcome in a static flag that the activity checks.
 */
package com.m.a;

import android.app.Activity;
import android.content.Context;

import org.mobilytics.C;
import org.mobilytics.ads.AdsManager;
import org.mobilytics.ads.InitSdksListener;

public class AdsInitializer {

    public static boolean sdksInitialized = false;

    public void init(final Context context) {
        C.initialize(context, false);
        C.setPaused(context, false);
        // The cast means the context must be an Activity; any other Context throws
        // ClassCastException.
        AdsManager.getInstance().initSdks((Activity) context, new InitSdksListener() {
                @Override
                public void onInitResult(int result) {
                    AdLoader.loadAds(context);
                    sdksInitialized = true;
                }

                @Override
                public void onError(String error) {
                    // Leaving the flag false lets the activity's next onCreate retry
                    // initialization.
                    sdksInitialized = false;
                }
        });
    }
}
