/*
 * Reads display sizes in pixels and converts dp to pixels from the context's display metrics.
 */
package app.util;

import android.content.Context;
import android.util.TypedValue;

public class ScreenUtils {

    // 屏幕宽度（像素）
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // 屏幕高度（像素）
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        // The float result is truncated: 10 dp at density 1.5 gives 15, and 1 dp at density 1.75
        // gives 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
