// Stand-in for the ad SDK's AdsManager, which is not rebuilt here. Like the SDK, it answers later
// on the main looper, and fails when the device has no network connection at the time of the
// call; a load makes one ad ready. The lifecycle calls do nothing.
package org.mobilytics.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AdsManager {

    private static final String NO_NETWORK = "no network connection";
    private static AdsManager instance;

    private boolean adReady = false;

    public static synchronized AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void initSdks(Activity activity, final InitSdksListener listener) {
        adReady = false;
        final boolean online = isOnline(activity);
        post(new Runnable() {
            @Override
            public void run() {
                if (online) {
                    listener.onInitResult(0);
                } else {
                    listener.onError(NO_NETWORK);
                }
            }
        });
    }

    public void loadAds(Context context, final LoadAdsListener listener) {
        final boolean online = isOnline(context);
        post(new Runnable() {
            @Override
            public void run() {
                if (online) {
                    adReady = true;
                    listener.onLoadResult(1);
                } else {
                    listener.onError(NO_NETWORK);
                }
            }
        });
    }

    public boolean isAdReady() {
        return adReady;
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    private static boolean isOnline(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
