/*
 * Reads the ad SDK ids from the settings table once, at construction, so an instance does not see
 * settings saved later.
 */
package cn.dorrivio.vod.utils;

import android.content.Context;

import cn.dorrivio.vod.SplashActivity;
import cn.dorrivio.vod.database.DatabaseHelper;

import java.util.Map;

/**
 * 广告配置：从设置表读取广告 SDK 的各个 id，未设置时为空字符串
 */
public class BeiziConfig {

    public String appId;
    public String splashPosId;
    public String nativeAdId;
    public String interstitialId;

    public BeiziConfig(Context context) {
        // The helper is closed as soon as the settings have been read into a map.
        DatabaseHelper database = new DatabaseHelper(context);
        Map<String, String> settings = SplashActivity.cursorToMap(database.getSettings());
        database.close();
        appId = read(settings, "appid");
        splashPosId = read(settings, "space_id_splash");
        nativeAdId = read(settings, "space_id_native_type_1");
        interstitialId = read(settings, "space_id_interstitial");
    }

    /**
     * Missing keys become "". For example, with no space_id_interstitial row, getInterstitialId
     * returns an empty string and never null.
     */
    private static String read(Map<String, String> settings, String column) {
        String value = settings.get(column);
        return value == null ? "" : value;
    }

    public String getAppId() {
        return appId;
    }

    public String getSplashPosId() {
        return splashPosId;
    }

    public String getNativeAdId() {
        return nativeAdId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }
}
