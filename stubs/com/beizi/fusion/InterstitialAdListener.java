/*
 * Stand-in for the ad SDK (an ad service, not rebuilt): the interstitial ad's callbacks.
 */
package com.beizi.fusion;

public interface InterstitialAdListener {
    void onAdClick();

    void onAdClosed();

    void onAdFailed(int errorCode);

    void onAdLoaded();

    void onAdShown();
}
