// Stand-in for the ad SDK's listener of AdsManager.initSdks.
package org.mobilytics.ads;

public interface InitSdksListener {

    void onInitResult(int result);

    void onError(String error);
}
