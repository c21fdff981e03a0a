/*
 * Loads a self-rendered native ad into a RelativeLayout sized to the screen width in dp. The
 * listener puts the loaded view into the container, replacing any earlier one, and clears it on
 * close; clicks and shows are only logged, and failures are ignored. The container's width is set
 * before loadAd is called with the same dp width and a WRAP_CONTENT height.
 */
package app.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.dorrivio.vod.utils.BeiziConfig;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;

public class NativeAdLoader {

    /**
     * 加载自渲染广告 xml布局
     *
     * @param container 广告容器
     * @param activity  Activity
     */
    public static void loadNativeAd(RelativeLayout container, Context activity, String adId) {
        // 1,获取当前屏幕宽度（dp）
        final int adWidthDP = (int) getScreenWidthDp(activity);
        // 2，广告高度传入最小高度即可（dp）
        final int adHeightDP = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 3，加载广告的逻辑如下
        if (adId.equals("")) {
            // An empty adId falls back to the native ad id from BeiziConfig.
            BeiziConfig config = new BeiziConfig(activity);
            adId = config.getNativeAdId();
        }
        long expressTimeout = 5000;  // 自渲染广告
        int orientation = 1;    // 自渲染广告
        // The callbacks run after loading and use the captured container, so it must still be
        // attached when they fire.
        NativeAd ad = new NativeAd(activity, adId, new NativeAdListener() {

            @Override
            public void onAdClick() {
                Log.i("BeiZisDemo", " Native ad onAdClick");
            }

            @Override
            public void onAdClosed() {
                if (container != null && container.getChildCount() > 0) {
                    container.removeAllViews();
                }
            }

            @Override
            public void onAdLoaded(View view) {
                // Clearing first keeps at most one ad view in the container when the ad loads
                // again.
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                container.addView(view);
            }

            @Override
            public void onAdShown() {
                Log.i("BeiZisDemo", " Native ad onAdShown");
            }

            @Override
            public void onAdClosed(View view) {
                // Unlike the no-argument close, this removes only the given view and leaves other
                // children in place.
                if (container != null && container.getChildCount() > 0) {
                    if (view != null) {
                        container.removeView(view);
                    }
                }
            }

            @Override
            public void onAdFailed(int error) {
            }

        }, expressTimeout, orientation);


        // 4，必须设置广告容器尺寸
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // The width is changed only when the container already has layout params; it gets the same
        // screen width in pixels that loadAd receives in dp.
        if (layoutParams != null) {
            layoutParams.width = ScreenUtils.dpToPx(activity, adWidthDP);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            container.setLayoutParams(layoutParams);
        }

        // 5,将宽高填入方法中
        ad.loadAd(adWidthDP, adHeightDP);
    }

    // 获取屏幕宽度（dp）
    public static float getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // A density of zero or less is treated as 1 so the division below cannot divide by zero.
        if (density <= 0) {
            density = 1;
        }
        // Adding 0.5 makes the caller's int cast round, so 1080 px at density 3 gives 360.5, which
        // becomes 360.
        return context.getResources().getDisplayMetrics().widthPixels / density + 0.5f;
    }
}
