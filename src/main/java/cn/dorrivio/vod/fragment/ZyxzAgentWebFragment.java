/*
 * Fragment that shows a single WebView. The constructor stores the URL and the JavaScript flag in
 * the arguments, and setDirectExit adds a flag there as well. onCreateView reads all three each
 * time the view is built and registers a Back handler tied to the view's lifecycle.
 */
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
    public WebView webView;

    /**
     * Needed by the fragment manager to rebuild the page. It sets no arguments, so
     * requireArguments throws later unless arguments were set some other way.
     */
    public ZyxzAgentWebFragment() {
    }

    // type and cache come from the caller's signature; this page does not use them. The rest is
    // kept in the arguments, so that the page comes back when the activity is recreated.
    public ZyxzAgentWebFragment(String url, String type, boolean cache, boolean js) {
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putBoolean("js", js);
        setArguments(arguments);
    }

    public void setDirectExit(String directExit) {
        // Must be called on an instance that already has arguments; the value is stored there so
        // it survives recreation.
        requireArguments().putString("direct_exit", directExit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(requireArguments().getBoolean("js"));
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(requireArguments().getString("url"));
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // A missing flag counts as not "1". With no history, Back finishes the activity
                // either way.
                if (!"1".equals(requireArguments().getString("direct_exit")) && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    requireActivity().finish();
                }
            }
        });
        return webView;
    }
}
