/*
 * Stand-in for the ad SDK (an ad service, not rebuilt): an interstitial ad that loads a placeholder
 * view and shows it in a plain dialog.
 */
package com.beizi.fusion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class InterstitialAd {
    private final String adId;
    private final InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String adId, InterstitialAdListener listener, long timeout, int type) {
        this.adId = adId;
        this.listener = listener;
    }

    public void setAdVersion(int version) {
    }

    public void loadAd() {
        if (!StandIn.hasId(adId)) {
            StandIn.post(() -> listener.onAdFailed(StandIn.ERROR_NO_AD_ID));
            return;
        }
        StandIn.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(StandIn.adView(activity, 300));
        dialog.setOnDismissListener(d -> listener.onAdClosed());
        dialog.show();
        listener.onAdShown();
    }
}
