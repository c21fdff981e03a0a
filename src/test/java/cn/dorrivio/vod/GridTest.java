/*
 * Robolectric tests of the main grid, its item dialog, the in-app web page and the ad loaders.
 * Each test starts from the settings saved by openMain, with APP_LIST spread over two categories,
 * and from a freshly built MainActivity whose only fragment is the grid. The helpers read the
 * labels the grid adapter shows and simulate a tap, returning the dialog opened last.
 */
package cn.dorrivio.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.NativeAdLoader;
import app.util.ScreenUtils;
import cn.dorrivio.vod.activity.AgentWebActivity;
import cn.dorrivio.vod.database.DatabaseHelper;
import cn.dorrivio.vod.fragment.GridFragment;
import cn.dorrivio.vod.model.GridItem;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GridTest {
    /**
     * Category A holds a1 (with info and directexit 1), a2 (hidden by show false) and a3
     * (onlyOpenInAPP 1); category B holds b1, whose url is empty.
     */
    private static final String APP_LIST = "["
            + "{\"category\":\"A\",\"labelText\":\"a1\",\"info\":\"about a1\",\"show\":true,\"url\":\"http://web.example/a1\",\"directexit\":\"1\"},"
            + "{\"category\":\"A\",\"labelText\":\"a2\",\"show\":false,\"url\":\"http://web.example/a2\"},"
            + "{\"category\":\"A\",\"labelText\":\"a3\",\"show\":true,\"url\":\"http://web.example/a3\",\"onlyOpenInAPP\":\"1\"},"
            + "{\"category\":\"B\",\"labelText\":\"b1\",\"show\":true,\"url\":\"\"}]";
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private GridFragment grid;

    /**
     * Writes the update time and the two ad ids together with APP_LIST; later tests save again
     * with update_time 2 and changed ids.
     */
    private void saveSettings(String updateTime, String nativeId, String interstitialId) {
        Map<String, String> settings = new HashMap<>();
        settings.put("update_time", updateTime);
        settings.put("space_id_native_type_1", nativeId);
        settings.put("space_id_interstitial", interstitialId);
        settings.put("app_list", APP_LIST);
        new DatabaseHelper(app).saveSettings(settings);
    }

    @Before
    public void openMain() {
        saveSettings("1", "n1", "i1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work left posted after setup, such as the fragment commit, before the grid is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // MainActivity adds one fragment on first creation, so index 0 is the grid.
        grid = (GridFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Labels in adapter order, separated by spaces; category A gives "a1 a3".
     */
    private String labels() {
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < grid.gridView.getAdapter().getCount(); i++) {
            labels.append(((GridItem) grid.gridView.getAdapter().getItem(i)).getLabelText()).append(' ');
        }
        return labels.toString().trim();
    }

    private Dialog tap(int position) {
        // The view argument is null and the position doubles as the id; the index counts only the
        // items the adapter shows.
        grid.gridView.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // Null when no dialog has been shown.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void mainShowsGridOfSavedAppList() {
        assertTrue(grid.isVisible());
        // The fragment receives the settings map, so app_list arrives as the exact saved JSON.
        assertEquals(APP_LIST, grid.params.get("app_list"));
        // The grid view can be found from the activity's content area, which shows the fragment
        // was attached there.
        assertEquals(grid.gridView, ((ViewGroup) main.findViewById(android.R.id.content)).findViewById(R.id.gridView));
    }

    @Test
    public void tabPerCategoryShowingShownItemsOfSelectedCategory() {
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // A is the first tab and is selected at start, and a2's show false leaves a1 and a3.
        assertEquals(2, tabs.getTabCount());
        assertEquals("A", tabs.getTabAt(0).getText().toString());
        assertEquals("a1 a3", labels());
        View item = grid.gridView.getAdapter().getView(0, null, grid.gridView);
        assertEquals("a1", ((TextView) item.findViewById(R.id.gridTextView)).getText().toString());
        // Selecting tab B switches the adapter's items to b1.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b1", labels());
    }

    @Test
    public void itemDialogOpensUrlInAppOrBrowserAndCloses() {
        // Position 0 in category A is a1.
        Dialog dialog = tap(0);
        assertEquals("a1", ((TextView) dialog.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("about a1", ((TextView) dialog.findViewById(R.id.textContent)).getText().toString());
        // The dialog's ad container holds exactly one child once the dialog is shown.
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.ad_container_rl)).getChildCount());

        // The in-app button passes a1's url, and its directexit as the direct_exit extra.
        dialog.findViewById(R.id.btnLeft).performClick();
        Intent inApp = shadowOf(app).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals("http://web.example/a1", inApp.getStringExtra("url"));
        assertEquals("1", inApp.getStringExtra("direct_exit"));

        // Visible because a1 keeps the default onlyOpenInAPP of "0".
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnRight).getVisibility());
        dialog.findViewById(R.id.btnRight).performClick();
        // The browser button starts an ACTION_VIEW intent on the same url.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://web.example/a1", browser.getDataString());

        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onlyInAppItemHidesBrowserButton() {
        // Position 1 is a3, not a2, because hidden items are not counted; a3's onlyOpenInAPP of
        // "1" hides the browser button.
        assertEquals(View.GONE, tap(1).findViewById(R.id.btnRight).getVisibility());
    }

    @Test
    public void itemWithoutUrlShowsToastInsteadOfDialog() {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // b1 has an empty url, so no dialog opens and a toast naming the item appears instead.
        assertEquals(null, tap(0));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("b1"));
    }

    @Test
    public void gridAndWebPageComeBackOnceWhenRecreated() {
        // recreate destroys the activity and builds a new one with saved state, where MainActivity
        // relies on the restored fragment.
        main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        grid = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Fails if a second GridFragment is found, which would mean the grid was added again
            // on top of the restored one.
            assertTrue(grid == null || !(fragment instanceof GridFragment));
            grid = fragment instanceof GridFragment ? (GridFragment) fragment : grid;
        }
        assertEquals("a1 a3", labels());

        Intent intent = new Intent(app, AgentWebActivity.class).putExtra("url", "http://web.example/a1");
        // The web activity must also keep a single WebView, still on the original url, after
        // recreation.
        ViewGroup box = Robolectric.buildActivity(AgentWebActivity.class, intent).setup().recreate().get().findViewById(R.id.box);
        assertEquals(1, box.getChildCount());
        assertEquals("http://web.example/a1", shadowOf((WebView) box.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void webPageLoadsUrlWithJsAndBackLeavesOnDirectExit() {
        // is_local_open "1" turns JavaScript on, and direct_exit "1" makes Back leave the page.
        Intent intent = new Intent(app, AgentWebActivity.class).putExtra("url", "http://web.example/a1")
                .putExtra("is_local_open", "1").putExtra("direct_exit", "1");
        AgentWebActivity page = Robolectric.buildActivity(AgentWebActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.box)).getChildAt(0);
        assertEquals("http://web.example/a1", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Two history entries make canGoBack true, so finishing the activity shows that
        // direct_exit takes priority over going back.
        shadowOf(web).pushEntryToHistory("http://web.example/a1");
        shadowOf(web).pushEntryToHistory("http://web.example/next");
        page.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void webPageWithoutDirectExitGoesBackInPageFirst() {
        Intent intent = new Intent(app, AgentWebActivity.class).putExtra("url", "http://web.example/a1");
        AgentWebActivity page = Robolectric.buildActivity(AgentWebActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.box)).getChildAt(0);
        // Without is_local_open, JavaScript stays off.
        assertFalse(web.getSettings().getJavaScriptEnabled());
        shadowOf(web).pushEntryToHistory("http://web.example/a1");
        shadowOf(web).pushEntryToHistory("http://web.example/next");
        page.getOnBackPressedDispatcher().onBackPressed();
        // With history and no direct_exit, Back calls goBack once and the activity stays open.
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void interstitialUsesOwnIdElseSettingsIdAndShowsWhenLoaded() {
        // setUp saved the interstitial id i1, so the ad loads and its dialog shows.
        grid.loadInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // With an empty settings id and no id of its own, nothing shows. Once interstitialId is
        // set, that id is used instead of the settings.
        saveSettings("2", "n1", "");
        grid.loadInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        grid.interstitialId = "own";
        grid.loadInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nativeAdFillsContainerAtScreenWidthOnceAndNeedsAnId() {
        RelativeLayout container = new RelativeLayout(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(container);
        // Called twice on one container, yet only one ad view is added, and the empty id argument
        // falls back to the saved n1.
        NativeAdLoader.loadNativeAd(container, main, "");
        NativeAdLoader.loadNativeAd(container, main, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        // The container is widened to the screen width in dp, converted back to pixels.
        assertEquals(ScreenUtils.dpToPx(main, (int) NativeAdLoader.getScreenWidthDp(main)), container.getLayoutParams().width);

        // With no native id saved either, the empty id argument leaves the new container without
        // an ad.
        saveSettings("2", "", "");
        RelativeLayout empty = new RelativeLayout(main);
        NativeAdLoader.loadNativeAd(empty, main, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, empty.getChildCount());
    }
}
