package cn.dorrivio.vod.utils;

import android.content.Context;
import android.database.Cursor;

import cn.dorrivio.vod.database.DatabaseHelper;

/**
 * 广告配置：从设置表读取广告 SDK 的各个 id，未设置时为空字符串
 */
public class BeiziConfig {

    public String appId = "";
    public String splashPosId = "";
    public String nativeAdId = "";
    public String interstitialId = "";

    public BeiziConfig(Context context) {
        DatabaseHelper database = new DatabaseHelper(context);
        Cursor cursor = database.getSettings();
        if (cursor.moveToFirst()) {
            appId = read(cursor, "appid");
            splashPosId = read(cursor, "space_id_splash");
            nativeAdId = read(cursor, "space_id_native_type_1");
            interstitialId = read(cursor, "space_id_interstitial");
        }
        cursor.close();
        database.close();
    }

    private static String read(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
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
