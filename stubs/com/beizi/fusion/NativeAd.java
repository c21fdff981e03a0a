/*
 * Stand-in for the ad SDK (an ad service, not rebuilt): a native ad that hands a placeholder view
 * to onAdLoaded.
 */
package com.beizi.fusion;

import android.content.Context;

public class NativeAd {
    private final Context context;
    private final String adId;
    private final NativeAdListener listener;

    public NativeAd(Context context, String adId, NativeAdListener listener, long timeout, int type) {
        this.context = context;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd(int widthDp, int heightDp) {
        if (!StandIn.hasId(adId)) {
            StandIn.post(() -> listener.onAdFailed(StandIn.ERROR_NO_AD_ID));
            return;
        }
        StandIn.post(() -> {
            listener.onAdLoaded(StandIn.adView(context, 120));
            listener.onAdShown();
        });
    }
}
