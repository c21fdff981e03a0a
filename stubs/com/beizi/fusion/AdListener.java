/*
 * Stand-in for the ad SDK (an ad service, not rebuilt): the splash ad's callbacks.
 */
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();

    void onAdClosed();

    void onAdClicked();

    void onAdFailedToLoad(int errorCode);

    void onAdShown();

    void onAdTick(long millisUntilFinished);
}
