/*
 * Launch screen that reads the local settings table, initialises the ad SDK, loads a splash ad
 * into the ad container and then opens MainActivity. It also fetches start data from the API each
 * time it resumes. The ad callbacks drive navigation: a failed load opens MainActivity at once,
 * while a closed ad goes through goToMainWhenResumed. That method shares the resumed flag with
 * onPause and onResume, so the switch happens only while the activity is in the foreground. The
 * start-data response is cached and handed to DataRepository. Its per-screen ads are merged with
 * copies kept in SharedPreferences, so empty content from the server falls back to the last stored
 * content.
 */
package cn.dorrivio.vod;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.dorrivio.vod.bean.BaseResult;
import cn.dorrivio.vod.bean.StartBean;
import cn.dorrivio.vod.database.DatabaseHelper;
import cn.dorrivio.vod.entity.AdvEntity;
import cn.dorrivio.vod.utils.BeiziConfig;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.BeiZiCustomController;
import com.beizi.fusion.BeiZis;
import com.beizi.fusion.SplashAd;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import app.core.base.api.AdvApiService;
import app.core.base.api.ApiService;
import app.core.base.rx.RetryWithDelay;
import app.util.CheckUtils;
import app.util.DataRepository;
import app.util.ServiceLocator;
import app.util.ScreenUtils;

import h.e.a.a.a.a.d_2;
import h.e.a.a.a.b.d.a;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends Activity {
    /**
     * Handshake flag between the lifecycle and the ad callbacks. onResume sets it on the first
     * resume and onPause clears it. goToMainWhenResumed navigates when it is true and otherwise
     * sets it, so the next onResume navigates.
     */
    public boolean resumed = false;
    public SplashAd splashAd;
    public FrameLayout adContainer;
    public View splashView;
    public ApiService apiService;
    /**
     * Subscription of the latest start-data request, replaced in onSubscribe so that a request
     * started by an earlier resume is disposed.
     */
    public Disposable disposable;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatusBar();
        // The resulting map is used only for the null check below; no setting value is read in
        // this class.
        DatabaseHelper dba = new DatabaseHelper(this);
        Cursor cursor = dba.getSettings();
        Map<String, String> settings = cursorToMap(cursor);
        dba.close();
        // settings is null only when the settings cursor is null, and only then does the main
        // thread pause for two seconds. An empty settings table gives an empty map and no wait.
        if (settings == null) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        BeiziConfig config = new BeiziConfig(this);
        String appId = config.getAppId();
        // The SDK is initialised before the SplashAd below is constructed with the position id.
        initAdSdk(appId);
        String posId = config.getSplashPosId();
        // setContentView must run before findViewById, otherwise adsFl is not yet in the view
        // hierarchy and adContainer would be null.
        setContentView(R.layout.activity_splash);
        adContainer = this.findViewById(R.id.adsFl);
        splashAd = new SplashAd(this, null, posId, new AdListener() {
            @Override
            public void onAdLoaded() {
                if (splashAd != null) {
                    // checkAdAllowed returns true as written, so each loaded ad is shown in
                    // adContainer.
                    if (checkAdAllowed()) {
                        splashAd.show(adContainer);
                    }
                    else {
                        splashAd.reportNotShow();
                    }
                }
            }

            @Override
            public void onAdClosed() {
                // Closing does not navigate directly: if the activity is paused at this moment,
                // the switch waits for the next onResume.
                goToMainWhenResumed();
            }

            @Override
            public void onAdClicked()
            {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load skips the resumed check and opens MainActivity immediately.
                goToMain();
            }

            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdTick(long millisUntilFinished) {
            }
        }, 5000);
        // The requested size is the full screen width and the screen height less 100. For a 1080
        // by 2340 screen that is 1080 by 2240, with the float result truncated to int.
        splashAd.loadAd(
                ScreenUtils.getScreenWidth(this),
                (int)(ScreenUtils.getScreenHeight(this) - 100.0F));

        // Resets the static flag before the listener can report, so a value from an earlier launch
        // does not carry over into MainActivity.
        MainActivity.splashClickEyeSupported = false;
        splashAd.setSplashClickEyeListener(new SplashAd.SplashClickEyeListener() {
            @Override
            public void onSplashClickEyeAnimationFinish() {
            }

            @Override
            public void isSupportSplashClickEye(boolean isSupport) {
                MainActivity.splashClickEyeSupported = isSupport;
            }
        });
    }

    private boolean checkAdAllowed() {
        return true;
    }

    @Override
    public void onDestroy() {
        if (splashAd != null) {
             splashAd.cancel(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home key presses, so back does not finish the splash
        // screen while the ad flow is running.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so that an ad closing while the activity is in the background defers navigation.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace: the first resume sets resumed to true. If the user leaves (onPause sets false)
        // and the ad closes meanwhile, goToMainWhenResumed sets it back to true, so on return this
        // branch navigates. If the ad has not closed yet, the return finds false and just sets it
        // again.
        if (resumed) {
            goToMainWhenResumed();
        } else {
            resumed = true;
        }
        // Runs on every resume, not only the first, so each return to this screen starts a new
        // start-data request.
        loadStartData();
    }

    private void loadStartData() {
        // The service is looked up once and then cached in the field.
        if (apiService == null) {
            apiService = ServiceLocator.INSTANCE.get(ApiService.class);
        }
        if (! CheckUtils.isNull(apiService)) {
            // The request runs on the io scheduler and callbacks arrive on the main thread, so the
            // preference and repository writes in onNext run on the main thread. onTerminateDetach
            // drops the links between the chain and this observer once it ends or is disposed.
            apiService.getStart().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach()
                    .retryWhen(new RetryWithDelay(3L, 30))
                    .subscribe(new Observer<BaseResult<StartBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // A request from an earlier resume may still be running; it is
                            // disposed so that only the newest request delivers results.
                            if (disposable != null
                                    && (! disposable.isDisposed())) {
                                disposable.dispose();
                                disposable = null;
                            }
                            disposable = d;
                        }

                        @Override
                        public void onNext(BaseResult<StartBean> baseResult) {
                            if (baseResult != null) {
                                // Only a successful result that carries data is used; anything
                                // else is ignored and has no effect on navigation.
                                if (baseResult.isSuccess()
                                        && baseResult.getData() != null) {
                                    StartBean startBean = baseResult.getData();
                                    // This put happens before the ad merge below changes the ad
                                    // objects inside startBean.
                                    CacheDiskStaticUtils.put("KEY_START_BEAN", startBean);
                                    if (startBean != null) {
                                        StartBean.Ads ads1 = startBean.getAds();
                                        {
                                            // Ad entities are fetched separately. On success the
                                            // entity is saved to DataRepository, and a failure is
                                            // dropped without logging.
                                            AdvApiService advApiService = ServiceLocator.INSTANCE.get(AdvApiService.class);
                                            h.e.a.a.a.b.a.a(advApiService.getAdv(), new a<AdvEntity>() {
                                                @Override
                                                public void a(AdvEntity advEntity) {
                                                    DataRepository.Companion.getInstance().saveAdvEntity(advEntity);
                                                }

                                                @Override
                                                public void a(d_2 responseThrowable) {
                                                }
                                            });
                                        }

                                        // ads2 is rebuilt from the JSON stored under the ad_*
                                        // preference keys on an earlier run. It only supplies
                                        // fallback content and is never saved itself.
                                        StartBean.Ads ads2 = new StartBean.Ads();
                                        Gson gson = new Gson();
                                        // Each slot parses on its own. A slot that parses to null
                                        // leaves that field of ads2 null, and the merge for that
                                        // slot is then skipped.
                                        StartBean.Ad adIndexLocal = gson.fromJson(SPUtils.getInstance().getString("ad_index"), StartBean.Ad.class);
                                        StartBean.Ad adCartoonLocal = gson.fromJson(SPUtils.getInstance().getString("ad_cartoon"), StartBean.Ad.class);
                                        StartBean.Ad adSitcomLocal = gson.fromJson(SPUtils.getInstance().getString("ad_sitcom"), StartBean.Ad.class);
                                        StartBean.Ad adVodLocal = gson.fromJson(SPUtils.getInstance().getString("ad_vod"), StartBean.Ad.class);
                                        StartBean.Ad adSearcherLocal = gson.fromJson(SPUtils.getInstance().getString("ad_searcher"), StartBean.Ad.class);
                                        StartBean.Ad adVarietyLocal = gson.fromJson(SPUtils.getInstance().getString("ad_variety"), StartBean.Ad.class);

                                        ads2.setIndex(adIndexLocal);
                                        ads2.setCartoon(adCartoonLocal);
                                        ads2.setSitcom(adSitcomLocal);
                                        ads2.setVod(adVodLocal);
                                        ads2.setSearcher(adSearcherLocal);
                                        ads2.setVariety(adVarietyLocal);

                                        // Saved before merging; the block further down saves the
                                        // stored bean again with the merged ads.
                                        DataRepository.Companion.getInstance().saveStartBean(startBean);
                                        if (ads1 != null) {
                                            // Server ads without content keep the content cached from earlier
                                            StartBean.Ad adIndex = ads1.getIndex();
                                            // Worked example: the server index ad has content ""
                                            // and the stored ad_index has content "A", so adIndex
                                            // gets "A". adIndex is the same object as
                                            // ads1.getIndex(), so ads1 changes too. If the stored
                                            // content is also empty or missing, the server value
                                            // stays. A server ad with non-empty content is never
                                            // replaced.
                                            if (ads1.getIndex() != null && (ads1.getIndex().getContent() == null
                                                    || ads1.getIndex().getContent().isEmpty())) {
                                                if (ads2.getIndex() != null) {
                                                    if (ads2.getIndex().getContent() != null
                                                            && (! ads2.getIndex().getContent().isEmpty())) {
                                                        adIndex.setContent(ads2.getIndex().getContent());
                                                    }
                                                }
                                            }
                                            // Written back unconditionally, so the stored entry
                                            // mirrors the merged server ad. When the server slot
                                            // is null, Gson writes the text null.
                                            String adIndexJson = gson.toJson(ads1.getIndex(), StartBean.Ad.class);
                                            SPUtils.getInstance().put("ad_index", adIndexJson);

                                            // The cartoon, sitcom, vod, searcher and variety slots
                                            // below repeat the index merge and write-back, each
                                            // under its own ad_* key.
                                            StartBean.Ad adCartoon = ads1.getCartoon();
                                            if (ads1.getCartoon() != null && (ads1.getCartoon().getContent() == null
                                                    || ads1.getCartoon().getContent().isEmpty())) {
                                                if (ads2.getCartoon() != null) {
                                                    if (ads2.getCartoon().getContent() != null
                                                            && (! ads2.getCartoon().getContent().isEmpty())) {
                                                        adCartoon.setContent(ads2.getCartoon().getContent());
                                                    }
                                                }
                                            }
                                            String adCartoonJson = gson.toJson(ads1.getCartoon(), StartBean.Ad.class);
                                            SPUtils.getInstance().put("ad_cartoon", adCartoonJson);

                                            StartBean.Ad adSitcom = ads1.getSitcom();
                                            if (ads1.getSitcom() != null && (ads1.getSitcom().getContent() == null
                                                    || ads1.getSitcom().getContent().isEmpty())) {
                                                if (ads2.getSitcom() != null) {
                                                    if (ads2.getSitcom().getContent() != null
                                                            && (! ads2.getSitcom().getContent().isEmpty())) {
                                                        adSitcom.setContent(ads2.getSitcom().getContent());
                                                    }
                                                }
                                            }
                                            String adSitcomJson = gson.toJson(ads1.getSitcom(), StartBean.Ad.class);
                                            SPUtils.getInstance().put("ad_sitcom", adSitcomJson);

                                            StartBean.Ad adVod = ads1.getVod();
                                            if (ads1.getVod() != null && (ads1.getVod().getContent() == null
                                                    || ads1.getVod().getContent().isEmpty())) {
                                                if (ads2.getVod() != null) {
                                                    if (ads2.getVod().getContent() != null
                                                            && (! ads2.getVod().getContent().isEmpty())) {
                                                        adVod.setContent(ads2.getVod().getContent());
                                                    }
                                                }
                                            }
                                            String adVodJson = gson.toJson(ads1.getVod(), StartBean.Ad.class);
                                            SPUtils.getInstance().put("ad_vod", adVodJson);

                                            StartBean.Ad adSearcher = ads1.getSearcher();
                                            if (ads1.getSearcher() != null && (ads1.getSearcher().getContent() == null
                                                    || ads1.getSearcher().getContent().isEmpty())) {
                                                if (ads2.getSearcher() != null) {
                                                    if (ads2.getSearcher().getContent() != null
                                                            && (! ads2.getSearcher().getContent().isEmpty())) {
                                                        adSearcher.setContent(ads2.getSearcher().getContent());
                                                    }
                                                }
                                            }
                                            String adSearcherJson = gson.toJson(ads1.getSearcher(), StartBean.Ad.class);
                                            SPUtils.getInstance().put("ad_searcher", adSearcherJson);

                                            StartBean.Ad adVariety = ads1.getVariety();
                                            if (ads1.getVariety() != null && (ads1.getVariety().getContent() == null
                                                    || ads1.getVariety().getContent().isEmpty())) {
                                                if (ads2.getVariety() != null) {
                                                    if (ads2.getVariety().getContent() != null
                                                            && (! ads2.getVariety().getContent().isEmpty())) {
                                                        adVariety.setContent(ads2.getVariety().getContent());
                                                    }
                                                }
                                            }
                                            // This is the last slot; after it every ad_* key holds
                                            // the merged ad from this response.
                                            String adVarietyJson = gson.toJson(ads1.getVariety(), StartBean.Ad.class);
                                            SPUtils.getInstance().put("ad_variety", adVarietyJson);

                                            // The stored bean gets ads1, whose Ad objects now
                                            // carry the merged content, and is saved again.
                                            if (DataRepository.Companion.getInstance().getStartBean("") != null) {
                                                StartBean startBean2 = DataRepository.Companion.getInstance().getStartBean("");
                                                startBean2.setAds(ads1);
                                                DataRepository.Companion.getInstance().saveStartBean(startBean2);
                                            }
                                            // The config is saved only in this branch, that is,
                                            // only when the server response has an ads object.
                                            DataRepository.Companion.getInstance().saveConfig(startBean.getConfig());
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged; navigation does not wait on this request.
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private void goToMain() {
        // Navigates without checking resumed; it is used when the ad fails to load.
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    private void goToMainWhenResumed() {
        // If the activity is paused, setting resumed here lets the next onResume take the
        // navigating branch instead of only marking itself resumed.
        if (resumed) {
            startActivity(new Intent(this, MainActivity.class));
            this.finish();
        } else {

            resumed = true;
        }
    }

    public  void initStatusBar() {
        // fitsSystemWindows(false) together with a transparent status bar lets the splash layout
        // draw under the status bar.
        ImmersionBar immersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar();

        // isLightStatusBar returns false here, so dark status bar text is not requested.
        if (isLightStatusBar()) {
            immersionBar.statusBarDarkFont(true, 0.2f);
        }
        immersionBar.init();
    }

    public boolean isLightStatusBar() {
        return false;
    }

    public void initAdSdk(String appId) {
        // Each of the five permission queries returns true, so the SDK is told it may use Wi-Fi
        // state, OAID, phone state, GAID and location.
        BeiZiCustomController customController = new BeiZiCustomController() {
            @Override
            public boolean isCanUseWifiState() {
                return true;
            }

            @Override
            public boolean isCanUseOaid() {
                return true;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }

            @Override
            public boolean isCanUseGaid() {
                return true;
            }

            @Override
            public boolean isCanUseLocation() {
                return true;
            }
        };
        BeiZis.init(this, appId, customController);
    }

    /**
     * A null cursor returns null rather than an empty map, and callers tell the two apart. Column
     * names are the keys, so with several rows the last row's values win. The cursor is closed
     * once read.
     */
    public static Map<String, String> cursorToMap(Cursor cursor) {
        // The map is allocated before the null check, but a null cursor still returns null and not
        // this empty map.
        Map<String, String> map = new HashMap<>();
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            do {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Values are read with getString, so each map value is the text the cursor
                    // returns for that column, and null values are kept as null entries.
                    map.put(cursor.getColumnName(i), cursor.getString(i));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return map;
    }
}
