package com.m.a;

import android.app.Activity;
import android.content.Context;

import org.mobilytics.C;
import org.mobilytics.ads.AdsManager;
import org.mobilytics.ads.InitSdksListener;

public class AdsInitializer {

    public static boolean sdksInitialized = false;

    public void init(Context context) {
        final Context finalContext = context;
        C.initialize(finalContext, false);
        C.setPaused(finalContext, false);
        // The cast requires the context to be an Activity; any other context throws
        // ClassCastException.
        AdsManager.getInstance().initSdks((Activity) finalContext, new InitSdksListener() {
                @Override
                public void onInitResult(int result) {
                    // Ads are loaded before the flag is set, so the first load always runs through
                    // the callback rather than onResume.
                    AdLoader.loadAds(finalContext);
                    sdksInitialized = true;
                }

                @Override
                public void onError(String error) {
                    // A failed init leaves the flag false, so the next onCreate retries
                    // initialization.
                    sdksInitialized = false;
                }
        });
    }
}
