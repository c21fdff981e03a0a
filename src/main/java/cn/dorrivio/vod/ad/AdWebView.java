package cn.dorrivio.vod.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 显示广告 HTML 的 WebView
 */
public class AdWebView extends WebView {

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadContent(String content) {
        loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }
}
