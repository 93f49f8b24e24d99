// Stand-in for the ad SDK's listener of AdsManager.loadAds.
package org.mobilytics.ads;

public interface LoadAdsListener {

    void onLoadResult(int totalAdsCount);

    void onAdRequestResult(int code, String error);

    void onError(String error);
}
