/*
 * Stand-in for the ad SDK (an ad service, not rebuilt): the native ad's callbacks.
 */
package com.beizi.fusion;

import android.view.View;

public interface NativeAdListener {
    void onAdClick();

    void onAdClosed();

    void onAdLoaded(View view);

    void onAdShown();

    void onAdClosed(View view);

    void onAdFailed(int errorCode);
}
