package com.m.w;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.m.a.AdsInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mobilytics.ads.AdsManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does: the manifest's launcher activity, created, started and
 * resumed; then the ad SDK is initialized and an ad is ready.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherActivityInitializesAdsAndLoadsOne() throws Exception {
        AdsInitializer.sdksInitialized = false;
        // Takes the launcher activity from the manifest rather than naming a class, so the test
        // follows the manifest.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.m.w");
        Class<? extends Activity> activity = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);

        Robolectric.buildActivity(activity, launch).setup();
        // Runs the posted answers of the init and of the load that the init starts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AdsInitializer.sdksInitialized);
        assertTrue(AdsManager.getInstance().isAdReady());
    }
}
