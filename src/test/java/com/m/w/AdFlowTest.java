/*
 * Checks how ActivityOverride's lifecycle drives AdsManager, with the shadowed network switched
 * off and on. AdsManager reads connectivity when initSdks or loadAds is called but answers later
 * on the main looper. Each test therefore sets the network before the step that triggers a call,
 * then runs idle() to deliver the answers before asserting.
 */
package com.m.w;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.m.a.AdLoader;
import com.m.a.AdsInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mobilytics.ads.AdsManager;
import org.mockito.InOrder;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The ad flows that ActivityOverride joins to its lifecycle, with the network switched off and on
 * to reach the SDK's error answers.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {

    private ConnectivityManager connectivity;
    /**
     * Kept so online(true) can put back the network that was active when the test began.
     */
    private NetworkInfo network;

    @Before
    public void setUp() {
        AdsInitializer.sdksInitialized = false;
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        network = connectivity.getActiveNetworkInfo();
    }

    private void online(boolean on) {
        // With no active network, AdsManager's connectivity check gives false and its next answer
        // is an error.
        shadowOf(connectivity).setActiveNetworkInfo(on ? network : null);
    }

    private static void idle() {
        // Idling also runs tasks posted meanwhile, so an init answer and the load it starts both
        // finish in one call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failedInitLoadsNothingOnResumeAndIsRetriedOnNextCreate() {
        online(false);
        ActivityController<ActivityOverride> first =
                Robolectric.buildActivity(ActivityOverride.class).setup();
        idle();
        assertFalse(AdsInitializer.sdksInitialized);
        assertFalse(AdsManager.getInstance().isAdReady());

        // Not initialized: a resume loads nothing, even online.
        online(true);
        // Online again, yet the test expects no ad, since initialization has not succeeded.
        first.pause().resume();
        idle();
        assertFalse(AdsManager.getInstance().isAdReady());

        // A new create retries init while online; after idle both the flag and a ready ad are
        // expected.
        Robolectric.buildActivity(ActivityOverride.class).setup();
        idle();
        assertTrue(AdsInitializer.sdksInitialized);
        assertTrue(AdsManager.getInstance().isAdReady());
    }

    @Test
    public void resumeReloadsAdsWhenTheFirstLoadFailed() {
        ActivityController<ActivityOverride> controller =
                Robolectric.buildActivity(ActivityOverride.class).create().start().resume();
        // Init succeeds, but the load that its answer starts runs offline.
        online(false);
        // initSdks saw the network online, but the load posted from its answer checks connectivity
        // during this idle and fails.
        idle();
        assertTrue(AdsInitializer.sdksInitialized);
        assertFalse(AdsManager.getInstance().isAdReady());

        online(true);
        controller.pause().resume();
        idle();
        assertTrue(AdsManager.getInstance().isAdReady());
    }

    @Test
    public void loadInFlightDropsCallsUntilItsAnswer() {
        online(false);
        ActivityOverride activity = Robolectric.buildActivity(ActivityOverride.class).setup().get();
        idle();

        // This load records offline; the next, made online while it is in flight, is expected to
        // be dropped, so the only answer is the offline error.
        AdLoader.loadAds(activity);
        online(true);
        AdLoader.loadAds(activity);
        idle();
        assertFalse(AdsManager.getInstance().isAdReady());

        AdLoader.loadAds(activity);
        idle();
        assertTrue(AdsManager.getInstance().isAdReady());
    }

    @Test
    public void lifecycleIsHandedToAdsManager() {
        AdsManager ads = mock(AdsManager.class);
        try (MockedStatic<AdsManager> sdk = mockStatic(AdsManager.class)) {
            // Inside this block getInstance returns the mock, so the activity's lifecycle calls
            // land on it; closing the block restores the real method.
            sdk.when(AdsManager::getInstance).thenReturn(ads);
            ActivityOverride activity = Robolectric.buildActivity(ActivityOverride.class)
                    .setup().pause().stop().destroy().get();

            // InOrder checks the five calls happen in lifecycle order, not just that each
            // happened.
            InOrder order = inOrder(ads);
            order.verify(ads).onStart(activity);
            order.verify(ads).onResume(activity);
            order.verify(ads).onPause(activity);
            order.verify(ads).onStop(activity);
            order.verify(ads).onDestroy(activity);
        }
    }
}
