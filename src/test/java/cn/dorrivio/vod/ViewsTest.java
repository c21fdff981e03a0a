/*
 * Robolectric tests of the app's views: MyDialog, ADFragment, and the banner and ad rows bound
 * through a one-item MultiTypeAdapter list. Each test gets a new FragmentActivity, and calls
 * records, in order, which dialog listener fired. The banner test stores start-up ads in the
 * DataRepository singleton before binding, because the row's ad slot is expected to read them.
 * Main-looper idles run layout and posted work before any check.
 */
package cn.dorrivio.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.config.ads.AdBinder;
import app.config.banner.BannerBinder;
import app.util.DataRepository;
import cn.dorrivio.vod.ad.ADFragment;
import cn.dorrivio.vod.banner.BlurBanner;
import cn.dorrivio.vod.bean.BannerBean;
import cn.dorrivio.vod.bean.StartBean;
import cn.dorrivio.vod.bean.VodBean;
import cn.dorrivio.vod.fragment.MyDialog;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    /**
     * JUnit creates a new instance for each test, so every test starts with its own activity and
     * an empty calls log.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final StringBuilder calls = new StringBuilder();

    /**
     * Sets every text, plus three listeners that each append their own word. Passing null as
     * noText covers the case where the No button is hidden.
     */
    private MyDialog dialog(String noText) {
        MyDialog dialog = new MyDialog(activity);
        dialog.setTitle("Title");
        dialog.setMessage("Message");
        dialog.setYesButton("Yes", () -> calls.append("yes "));
        dialog.setOkButton("Ok", () -> calls.append("ok "));
        dialog.setNoButton(noText, () -> calls.append("no "));
        dialog.show();
        return dialog;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void myDialogShowsTextsAndEachButtonCallsItsListener() {
        MyDialog dialog = dialog("No");
        View root = dialog.getWindow().getDecorView();
        // The five texts are joined into one string, so a single assert covers them all.
        assertEquals("Title Message Yes Ok No", text(root, R.id.title) + " " + text(root, R.id.message) + " "
                + text(root, R.id.yes) + " " + text(root, R.id.ok) + " " + text(root, R.id.no));
        assertEquals(View.VISIBLE, dialog.noButton.getVisibility());
        dialog.yesButton.performClick();
        dialog.okButton.performClick();
        dialog.noButton.performClick();
        // Each click fires only its own listener, once, and in click order.
        assertEquals("yes ok no ", calls.toString());
    }

    @Test
    public void myDialogWithoutNoTextHidesNoButton() {
        MyDialog dialog = dialog(null);
        assertEquals(View.GONE, dialog.noButton.getVisibility());
        assertEquals(View.GONE, dialog.buttonDivider.getVisibility());
    }

    @Test
    public void adFragmentShowsItsPageAndRemovesChildWhenHidden() {
        ADFragment ad = ADFragment.newInstance();
        // commitNow runs the transaction at once, so the ad fragment's view, including R.id.adBox,
        // exists before the child is added into it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ad).commitNow();
        Fragment child = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.adBox, child).commitNow();
        // The field is set by hand so that hiding the fragment has a tracked child to remove.
        ad.childFragment = child;
        activity.getSupportFragmentManager().beginTransaction().hide(ad).commitNow();
        // The idle lets any work posted by the hide run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(child.isAdded());
        assertNull(ad.childFragment);
    }

    /**
     * Registers the binder for the item's class, using raw casts because both are only known at
     * run time, and binds the single item. Setting the list as content and idling runs layout, so
     * child 0 is the bound row.
     */
    private RecyclerView list(Class<?> type, Object binder, Object item) {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register((Class) type, (me.drakeet.multitype.ItemViewBinder) binder);
        adapter.setItems(Arrays.asList(item));
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView;
    }

    private void saveStartAds(String json) {
        // Gson wraps the given JSON as the ads field of a StartBean.
        StartBean startBean = new Gson().fromJson("{\"ads\":" + json + "}", StartBean.class);
        DataRepository.Companion.getInstance().saveStartBean(startBean);
    }

    @Test
    public void bannerRowPagesItemsAndShowsSelectedAd() throws Exception {
        // A real 40x20 PNG on disk gives each imageUrl a file that can be decoded into a bitmap.
        File image = File.createTempFile("poster", ".png");
        Bitmap poster = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(image)) {
            poster.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BannerBean bean = new BannerBean();
        bean.list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            VodBean vod = new VodBean();
            vod.imageUrl = image.getAbsolutePath();
            bean.list.add(vod);
        }
        // The kaiyan ad is enabled with status 1, and the player ad is disabled with status 0.
        saveStartAds("{\"kaiyan\":{\"content\":\"<b>ad</b>\",\"status\":1},\"player\":{\"content\":\"<b>off</b>\",\"status\":0}}");
        List<Object> got = new ArrayList<>();
        BlurBanner.OnBannerActionListener listener = new BlurBanner.OnBannerActionListener() {
            @Override
            public void onBannerBitmap(int position, Bitmap bitmap) {
                got.add(bitmap);
            }

            @Override
            public void onBannerItem(int position, Object item) {
                got.add(item);
            }
        };

        // The test expects selectAd(listener, 1) to show the enabled kaiyan content in the row.
        View row = list(BannerBean.class, new BannerBinder().selectAd(listener, 1), bean).getChildAt(0);
        BlurBanner<?> banner = row.findViewById(R.id.item_banner);
        ViewPager pager = banner.viewPager;
        assertEquals(3, pager.getAdapter().getCount());
        // The banner is 80% of the screen width; on a 1080-pixel-wide screen that is 864.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels * 8 / 10, banner.getLayoutParams().width);
        // The first callback expected is onBannerBitmap, carrying the loaded poster.
        Await.until(() -> !got.isEmpty());
        assertEquals(Bitmap.class, got.get(0).getClass());
        assertNotNull(banner.blurView.getDrawable());
        // Clearing the list makes the click's callback land at index 0.
        got.clear();
        pager.getChildAt(0).performClick();
        // The listener must receive the bean's own item object, not a copy.
        assertSame(bean.list.get(0), got.get(0));
        assertEquals(View.VISIBLE, row.findViewById(R.id.adWebView).getVisibility());
        // The shadow records the HTML passed to loadDataWithBaseURL.
        assertEquals("<b>ad</b>", shadowOf((android.webkit.WebView) row.findViewById(R.id.adWebView)).getLastLoadDataWithBaseURL().data);

        // For slot 3 the web view is expected to be gone; in the stored ads, only player is set up
        // as disabled.
        View offRow = list(BannerBean.class, new BannerBinder().selectAd(listener, 3), bean).getChildAt(0);
        assertEquals(View.GONE, offRow.findViewById(R.id.adWebView).getVisibility());
    }

    @Test
    public void adRowShowsStartUpAdContent() {
        // AdBinder is given the ad directly, with no lookup in the repository.
        StartBean.Ad ad = new Gson().fromJson("{\"content\":\"<i>promo</i>\",\"status\":1}", StartBean.Ad.class);
        View row = list(StartBean.Ad.class, new AdBinder(), ad).getChildAt(0);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("<i>promo</i>", shadowOf((android.webkit.WebView) row.findViewById(R.id.adWebView)).getLastLoadDataWithBaseURL().data);
    }
}
