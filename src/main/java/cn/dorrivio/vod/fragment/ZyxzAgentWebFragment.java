package cn.dorrivio.vod.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

/**
 * 应用内网页：加载 url；directExit 为 "1" 时返回键直接关闭页面
 */
public class ZyxzAgentWebFragment extends Fragment {
    public String url;
    public boolean js;
    public String directExit = "0";
    public WebView webView;

    // type and cache come from the caller's signature; this page does not use them.
    public ZyxzAgentWebFragment(String url, String type, boolean cache, boolean js) {
        this.url = url;
        this.js = js;
    }

    public void setDirectExit(String directExit) {
        this.directExit = directExit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(js);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!"1".equals(directExit) && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    requireActivity().finish();
                }
            }
        });
        return webView;
    }
}
