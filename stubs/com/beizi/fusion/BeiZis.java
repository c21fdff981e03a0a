/*
 * Stand-in for the ad SDK (an ad service, not rebuilt): initialisation keeps the app id.
 */
package com.beizi.fusion;

import android.content.Context;

public final class BeiZis {
    static String appId;

    public static void init(Context context, String appId, BeiZiCustomController controller) {
        BeiZis.appId = appId;
    }
}
