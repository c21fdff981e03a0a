/*
 * WebView that renders advert HTML passed as a string and shows or hides itself depending on the
 * ad's state.
 */
package cn.dorrivio.vod.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import cn.dorrivio.vod.bean.StartBean;

import com.blankj.utilcode.util.StringUtils;

/**
 * 显示广告 HTML 的 WebView
 */
public class AdWebView extends WebView {

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadContent(String content) {
        // Loads the string as UTF-8 HTML with no base URL instead of fetching a page.
        loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    // Shows an ad that has content and status 1; hides this view otherwise.
    public void showAd(StartBean.Ad ad) {
        if (ad != null && !StringUtils.isEmpty(ad.getContent()) && ad.getStatus() == 1) {
            setVisibility(VISIBLE);
            loadContent(ad.getContent());
        } else {
            setVisibility(GONE);
        }
    }
}
