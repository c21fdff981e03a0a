/*
 * Stand-in for the ad SDK (an ad service, not rebuilt): a splash ad that loads a placeholder view,
 * shows it in the container, ticks each second and closes when its time has run.
 */
package com.beizi.fusion;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private final Context context;
    private final String adId;
    private final AdListener listener;
    private final long totalTime;
    private View adView;
    private CountDownTimer timer;
    private SplashClickEyeListener clickEyeListener;

    public SplashAd(Context context, View skipView, String adId, AdListener listener, long totalTime) {
        this.context = context;
        this.adId = adId;
        this.listener = listener;
        this.totalTime = totalTime;
    }

    public void loadAd(int width, int height) {
        if (!StandIn.hasId(adId)) {
            StandIn.post(() -> listener.onAdFailedToLoad(StandIn.ERROR_NO_AD_ID));
            return;
        }
        adView = StandIn.adView(context, height);
        StandIn.post(listener::onAdLoaded);
    }

    public void show(ViewGroup container) {
        container.removeAllViews();
        container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdShown();
        if (clickEyeListener != null) {
            clickEyeListener.isSupportSplashClickEye(false);
        }
        timer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onAdTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onAdClosed();
            }
        }.start();
    }

    public void reportNotShow() {
    }

    public void cancel(Context context) {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
        this.clickEyeListener = listener;
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeAnimationFinish();

        void isSupportSplashClickEye(boolean isSupport);
    }
}
