/*
 * Stand-in for the ad SDK (an ad service, not rebuilt): the app's answers on what the SDK may use.
 */
package com.beizi.fusion;

public abstract class BeiZiCustomController {

    public boolean isCanUseWifiState() {
        return false;
    }

    public boolean isCanUseOaid() {
        return false;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public boolean isCanUseGaid() {
        return false;
    }

    public boolean isCanUseLocation() {
        return false;
    }
}
