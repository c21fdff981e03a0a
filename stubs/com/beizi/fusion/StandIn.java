/*
 * Stand-in for the ad SDK (an ad service, not rebuilt): the placeholder ad view and main-thread
 * delivery shared by the stand-in ad classes.
 */
package com.beizi.fusion;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

final class StandIn {
    // Error code reported for an empty or missing ad id.
    static final int ERROR_NO_AD_ID = 1001;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static boolean hasId(String adId) {
        return adId != null && !adId.isEmpty();
    }

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    // One solid colour with the word "AD".
    static View adView(Context context, int height) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextSize(32);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
        view.setMinHeight(height);
        return view;
    }
}
