/*
 * Runs a Unity player activity that forwards start, stop, pause, resume and destroy to the ads
 * manager. On creation it initializes the ad SDKs unless an earlier init already succeeded. It
 * reports a conversion on every start and reloads ads on resume when the SDKs are up and no ad is
 * ready.
 */
package com.m.w;

import android.os.Bundle;

import com.gardavan.InitLib;
import com.m.a.AdLoader;
import com.m.a.AdsInitializer;
import com.unity3d.player.UnityPlayerActivity;

import org.mobilytics.ads.AdsManager;

class AdsUnityActivity extends UnityPlayerActivity {
    final String adOff = "off";
    final String adMobiOnly = "mobi_only";
    final String adMob = "admob";
    final String adStartApp = "startapp";
    private final String adMobThenStartApp = "admob_then_startapp";

    String adMode = adOff;
    boolean pending = false;
    boolean restarted = false;
    private AdsInitializer initializer = new AdsInitializer();

    void reportConversion() {
        InitLib.getInstance(this).reportConversion();
    }

    @Override
    protected void onStart() {
        AdsManager.getInstance().onStart(this);
        super.onStart();
        // Runs on every start, including returns from the background, not only the first launch.
        reportConversion();
    }

    @Override
    public void onStop() {
        AdsManager.getInstance().onStop(this);
        super.onStop();
    }

    @Override
    protected void onPause() {
        AdsManager.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        restarted = true;
    }

    @Override
    protected void onResume() {
        AdsManager.getInstance().onResume(this);
        // Resumes before the init callback skip loading, and AdLoader ignores the call if a load
        // is already pending.
        if (AdsInitializer.sdksInitialized && !AdsManager.getInstance().isAdReady()) {
            AdLoader.loadAds(this);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        AdsManager.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is static, so a recreated activity skips init once one has succeeded.
        if (!AdsInitializer.sdksInitialized) {
            initializer.init(this);
        }
    }
}
