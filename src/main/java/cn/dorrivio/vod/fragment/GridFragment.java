/*
 * Shows a grid of app entries split into category tabs, and opens a dialog when an entry is
 * tapped. The entries arrive as a JSON array in the "app_list" value of a string map kept in the
 * fragment arguments. onCreateView reads that array, builds one tab per distinct category and
 * fills the GridView with the selected category's items. Tapping a visible item that has a URL
 * opens a dialog, which loads a native ad into its own container and offers to open the URL in
 * AgentWebActivity or in an external app. The ad callbacks reach the dialog only through
 * adContainer, so showDialog must set it before calling loadNativeAd.
 */
package cn.dorrivio.vod.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.activity.AgentWebActivity;
import cn.dorrivio.vod.base.BaseMainFragment;
import cn.dorrivio.vod.model.GridItem;
import cn.dorrivio.vod.utils.BeiziConfig;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.callback.GridCallback;
import app.config.grid.GridAdapter;
import app.util.NativeAdLoader;
import app.util.ScreenUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GridFragment extends BaseMainFragment implements GridCallback {
    public GridView gridView;
    public TabLayout tabLayout;
    public Map<String, String> params;
    public List<GridItem> gridItems;
    public LayoutInflater layoutInflater;
    public InterstitialAd interstitialAd;
    /**
     * A non-empty value here or in nativeAdId overrides the ad id read from BeiziConfig; the
     * default empty string means the config value is used.
     */
    public String interstitialId = "";
    public String nativeAdId = "";
    /**
     * Container inside the most recently opened dialog. Each showDialog call reassigns it, so ad
     * callbacks always touch the latest dialog.
     */
    public RelativeLayout adContainer;

    /**
     * No-argument constructor for when the system recreates the fragment; it then relies on the
     * params already saved in the arguments.
     */
    public GridFragment() {
    }

    public GridFragment(Map<String, String> params) {
        this.params = params;
        Bundle arguments = new Bundle();
        // Copied into a HashMap because the Bundle needs a Serializable value. onCreateView reads
        // this copy back, so the params survive recreation.
        arguments.putSerializable("params", new HashMap<>(params));
        setArguments(arguments);
    }

    public void loadInterstitialAd() {
        BeiziConfig beiziConfig = new BeiziConfig(getActivity());
        String id = beiziConfig.getInterstitialId();
        if (!interstitialId.equals("")) {
            id = interstitialId;
        }
        Log.i("onAdLoaded", "onAdLoaded开始加载广告");
        // The listener shows the ad as soon as it finishes loading, so calling this method alone
        // displays an interstitial; a failure is only logged.
        interstitialAd = new InterstitialAd(getContext(), id, new InterstitialAdListener() {
            @Override
            public void onAdClick() {
                Log.i("BeiZisDemo", "ContentValues onAdClick");
            }

            @Override
            public void onAdClosed() {
                Log.i("BeiZisDemo", "ContentValues onAdClosed");
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.i("BeiZisDemo", "ContentValues onAdFailed grid" + errorCode);
            }


            @Override
            public void onAdLoaded() {
                Log.i("BeiZisDemo", "ContentValues onAdLoaded grid");
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.showAd(getActivity());
                }
            }

            @Override
            public void onAdShown() {
                Log.i("BeiZisDemo", "ContentValues onAdShown");
            }
        }, 5000L, 0);
        interstitialAd.setAdVersion(1);
        interstitialAd.loadAd();
    }

    public void loadNativeAd() {
        // The screen width in dp sizes the container in pixels and is also the requested ad width,
        // so the ad spans the screen.
        int width = (int) NativeAdLoader.getScreenWidthDp(getActivity());
        BeiziConfig beiziConfig = new BeiziConfig(getActivity());
        String adId = nativeAdId.equals("") ? beiziConfig.getNativeAdId() : nativeAdId;
        NativeAd nativeAd = new NativeAd(getActivity(), adId, new NativeAdListener() {
            @Override
            public void onAdClick() {
                Log.i("BeiZisDemo", "OkHttpUtil Native ad onAdClick");
            }

            @Override
            public void onAdClosed() {
                Log.i("BeiZisDemo", "OkHttpUtil Native ad onAdClosed");
                if (adContainer != null) {
                    if (adContainer.getChildCount() > 0) {
                        adContainer.removeAllViews();
                    }
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.i("BeiZisDemo", "OkHttpUtil Native ad onAdFailed " + errorCode);

            }


            @Override
            public void onAdLoaded(View nativeView) {
                Log.i("BeiZisDemo", "OkHttpUtil Native ad onAdLoaded");
                // Clearing the container first keeps a single ad view in it even if loads overlap.
                // adContainer must already be set, which showDialog does before calling.
                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
                adContainer.addView(nativeView);
            }

            @Override
            public void onAdShown() {

                Log.i("BeiZisDemo", "OkHttpUtil Native ad onAdShown");
            }

            @Override
            public void onAdClosed(View nativeView) {
                Log.i("BeiZisDemo", "OkHttpUtil Native ad onAdClosed with view");
                if (adContainer != null) {
                    if (adContainer.getChildCount() > 0) {
                        if (nativeView != null) {
                            adContainer.removeView(nativeView);
                        }

                    }
                }
            }
        }, 5000L, 1);
        //获取RelativeLayout的布局参数
        ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ScreenUtils.dpToPx(getActivity(), width);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            adContainer.setLayoutParams(layoutParams);
        }
        nativeAd.loadAd(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * This forwarder, like getGridView, getTabLayout and selectCategory, just calls through to the
     * instance and is what the anonymous listeners use.
     */
    public static void handleItemClick(GridFragment fragment, String url, String title, String info, String directExit, String onlyOpenInApp) {
        fragment.showDialog( url,  title,  info,  directExit,  onlyOpenInApp);
    }

    public static GridView getGridView(GridFragment fragment) {
        return fragment.gridView;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater=inflater;
        View rootView =inflater.inflate(R.layout.fragment_grid, container, false);
        gridView =rootView.findViewById(R.id.gridView);
        tabLayout =rootView.findViewById(cn.luotuo.vod.R.id.tabLayout);
        // Re-reads params from the arguments and replaces the field, so both a fresh fragment and
        // a recreated one take the same path.
        params = (Map<String, String>) requireArguments().getSerializable("params");
        loadAppList(params);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only items whose isShow is true react to a tap, and an item without a URL just
                // shows a toast with its label.
                GridItem gridItem = (GridItem) parent.getAdapter().getItem(position);

              // 处理点击事件
              if (gridItem != null && gridItem.isShow()) {
                  String url = gridItem.getUrl();
                  if (!TextUtils.isEmpty(url)) {
                      GridFragment.handleItemClick(GridFragment.this, url, gridItem.getLabelText(), gridItem.getInfo(), gridItem.getDirectexit(), gridItem.getOnlyOpenInAPP());
                  } else {
                      String message = "点击了 " + gridItem.getLabelText();
                      Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
                  }
              }
            }
        });
        return rootView;
    }

    public static TabLayout getTabLayout(GridFragment fragment) {
        return fragment.tabLayout;
    }

    private void parseGridItems(String json) {
        // 将JSON字符串转换为GridItem对象列表
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<GridItem>>() {
            }.getType();
            // A null json string makes fromJson return null, and the loop below then throws. That
            // case and malformed JSON both land in the catch, which leaves the tabs and the grid
            // empty.
            gridItems = gson.fromJson(json, type);

            // 获取所有不同的category
            Set<String> categories = new HashSet<>();
            // The HashSet drops duplicate categories but has no set iteration order, so the tab
            // order and the first category shown need not follow the JSON order.
            for (GridItem gridItem : gridItems) {
                categories.add(gridItem.getCategory());
            }

            // 更新UI
            requireActivity().runOnUiThread(new Runnable() {
                // This runs at once, because parseGridItems is reached from onCreateView on the
                // main thread.
                @Override
                public void run() {
                    // 添加不同的category到tabLayout
                    for (String category : categories) {
                        // 创建TabItem
                        TabLayout.Tab tab = getTabLayout(GridFragment.this).newTab().setText(category);
                        // TabLayout selects the first added tab by itself, but the selection
                        // listener is attached only after this loop. That automatic selection
                        // therefore never filters the grid, and the explicit selectCategory below
                        // does it instead.
                        getTabLayout(GridFragment.this).addTab(tab);
                    }

                    // 设置tabLayout的选择监听器
                    getTabLayout(GridFragment.this).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            // 获取选择的category
                            String selectedCategory = tab.getText().toString();

                            // 根据选择的category更新gridView
                            selectCategory(GridFragment.this, selectedCategory);

                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }
                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });

                    // 初始选择第一个category
                    if (categories.size() > 0) {
                        // Iterating the same unchanged set again yields the same first element, so
                        // this matches the first tab added above.
                        String firstCategory = categories.iterator().next();
                        selectCategory(GridFragment.this, firstCategory);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void selectCategory(GridFragment fragment, String category) {
        fragment.showCategory(category);
    }

    private void loadAppList(Map<String, String> params) {
        // app_list holds the JSON text for the grid; a missing key passes null on to
        // parseGridItems.
        String appList = params.get("app_list");
        parseGridItems(appList);
    }

    /**
     * 显示对话框
     *
     * @param url           链接地址
     * @param contentTitle  对话框标题
     * @param contentHint   对话框提示内容
     * @param directlyOpen  是否直接退出  0/1
     * @param onlyOpenInApp 为1时隐藏右侧按钮
     */
    private void showDialog(String url, String contentTitle, String contentHint, String directlyOpen, String onlyOpenInApp) {
        // A new dialog is built on every tap. Neither action button dismisses it; only the close
        // icon does.
        Dialog gptDialog = new Dialog(getActivity());
        gptDialog.setContentView(R.layout.gpt_dialog);

        adContainer = gptDialog.findViewById(R.id.ad_container_rl);
        loadNativeAd();

        Window window = gptDialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }

        Button btnLeft = gptDialog.findViewById(R.id.btnLeft);
        Button btnRight = gptDialog.findViewById(R.id.btnRight);

        // onlyOpenInApp must be non-null. "1" hides the external-open button, so the URL can only
        // be opened in AgentWebActivity.
        if (onlyOpenInApp.equals("1")) {
            btnRight.setVisibility(View.GONE);
        }

        ImageView btnClose = gptDialog.findViewById(R.id.btnClose);

        TextView textTitle = gptDialog.findViewById(R.id.textTitle);
        TextView textContent = gptDialog.findViewById(R.id.textContent);

        textTitle.setText(contentTitle);
        textContent.setText(contentHint);

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AgentWebActivity.class);
                intent.putExtra("url", url);
                // is_local_open "1" makes AgentWebActivity switch on its fragment's fourth flag,
                // and direct_exit is passed only when directlyOpen is "1".
                intent.putExtra("is_local_open", "1");
                if(directlyOpen.equals("1")){
                    intent.putExtra("direct_exit","1");
                }

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                startActivity(intent);
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaves the choice of app to the system through ACTION_VIEW. If no app can handle
                // the URL, startActivity throws ActivityNotFoundException.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gptDialog.dismiss();
            }
        });

        gptDialog.show();
    }

    private void showCategory(String selectedCategory) {
        // 根据选择的category来过滤gridItems
        List<GridItem> filteredGridItem = new ArrayList<>();
        // Matches with equals on each item's category, so every item needs a non-null category. A
        // fresh adapter is built on each selection instead of updating the old one.
        for (GridItem gridItem : gridItems) {
            if (gridItem.getCategory().equals(selectedCategory)) {
                filteredGridItem.add(gridItem);
            }
        }

        // 更新UI
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 创建新的适配器并设置GridItem对象的列表
                GridAdapter gridAdapter = new GridAdapter(requireContext(), filteredGridItem);
                GridFragment.getGridView(GridFragment.this).setAdapter(gridAdapter);
            }
        });
    }

    /**
     * Same layout that onCreateView inflates itself.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_grid;
    }
}
