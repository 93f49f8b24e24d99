/*
 * Starts ad loads through the shared ads manager, allowing at most one request from here at a
 * time: a static flag is set before the request and cleared by any of the three listener
 * callbacks.
 */
package com.m.a;

import android.content.Context;

import org.mobilytics.ads.AdsManager;
import org.mobilytics.ads.LoadAdsListener;

public class AdLoader {

    static boolean loading = false;

    public static synchronized void loadAds(final Context context) {
        // Skips the call while an earlier request still awaits its callback.
        if (loading)
            return;
        loading = true;
        AdsManager.getInstance().loadAds(context, new LoadAdsListener() {
            @Override
            public void onLoadResult(int totalAdsCount) {
                loading = false;
            }

            @Override
            public void onAdRequestResult(int code, String error) {
                loading = false;
            }

            @Override
            public void onError(String error) {
                loading = false;
            }
        });
    }
}
