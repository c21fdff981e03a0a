package cn.dorrivio.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;
import app.core.base.rx.RetryWithDelay;
import app.util.DataRepository;
import cn.dorrivio.vod.database.DatabaseHelper;

import com.blankj.utilcode.util.SPUtils;

import io.reactivex.Observable;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DataRepository repository = DataRepository.Companion.getInstance();
    private ApiServer server;

    @Before
    public void startServer() throws IOException {
        // Builds the ads object without its closing brace, because the "}" written after it in the
        // data file closes it. The index slot has empty content, and each other slot gets "server
        // <slot>": for vod that is {"content":"server vod","status":1}. No sitcom entry is
        // written.
        StringBuilder ads = new StringBuilder("{\"index\":{\"content\":\"\",\"status\":1}");
        for (String slot : new String[] {"cartoon", "vod", "searcher", "variety"}) {
            ads.append(",\"").append(slot).append("\":{\"content\":\"server ").append(slot).append("\",\"status\":1}");
        }
        Path data = Files.createTempFile("api", ".json");
        // The file has the shape {"ads":{...},"config":{"k":"v"},"adverts":[...]}, which ApiServer
        // serves for its start-up and VOD ad paths.
        Files.writeString(data, "{\"ads\":" + ads + "},\"config\":{\"k\":\"v\"},\"adverts\":[{\"content\":\"adv\",\"status\":1}]}");
        server = new ApiServer(data);
        server.start();
        // The repository singleton outlives a single test, so both beans are cleared here. The
        // non-null checks in the start-up test can then only be met by data from that test's own
        // launch.
        repository.saveStartBean(null);
        repository.saveAdvEntity(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Stores splashId as space_id_splash, together with a fixed update_time and a one-entry
     * app_list. It then builds the splash activity and runs setup, which takes it through create,
     * start and resume.
     */
    private ActivityController<SplashActivity> launch(String splashId) {
        Map<String, String> settings = new HashMap<>();
        settings.put("update_time", "1");
        settings.put("space_id_splash", splashId);
        settings.put("app_list", "[{\"category\":\"A\",\"labelText\":\"a1\",\"show\":true}]");
        // The settings row is saved before the activity is built, so it is already in place when
        // setup runs.
        new DatabaseHelper(app).saveSettings(settings);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private void assertMainStarted() {
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started, so each call sees only starts that no earlier call has taken.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashShowsAdIgnoresBackAndOpensMainWhenAdCloses() {
        SplashActivity splash = launch("s1").get();
        ViewGroup ads = splash.findViewById(R.id.adsFl);
        assertEquals("AD", ((TextView) ads.getChildAt(0)).getText().toString());
        // A down and an up event make one full back press, which the splash is expected to ignore
        // while the ad runs.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // idleFor moves the clock on six seconds, which runs the ad's CountDownTimer ticks and
        // then its onFinish. onFinish calls onAdClosed, which is expected to open MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertMainStarted();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedAdOpensMainAtOnce() {
        // An empty id fails StandIn.hasId, so onAdFailedToLoad is posted and runs during the idle
        // inside launch. MainActivity is therefore expected at once, with no waiting on the clock.
        SplashActivity splash = launch("").get();
        assertMainStarted();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adClosedInBackgroundOpensMainOnNextResume() {
        ActivityController<SplashActivity> controller = launch("s1");
        // Pausing before the clock runs means onAdClosed arrives while the splash is in the
        // background, and no start is expected then.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The start held back while paused is expected on this resume.
        controller.resume();
        assertMainStarted();
    }

    @Test
    public void startUpDataFillsEmptySlotsFromStoredCopyAndIsSaved() throws Exception {
        // The stored index ad has content "stored", while the server sends the index slot with
        // empty content. The test expects the stored copy to fill that slot.
        SPUtils.getInstance().put("ad_index", "{\"content\":\"stored\",\"status\":1}");
        launch("");
        // Both fields were set to null in startServer, so non-null values can only come from this
        // launch.
        Await.until(() -> repository.startBean != null && repository.advEntity != null);
        assertEquals("stored", repository.startBean.getAds().getIndex().getContent());
        assertEquals("server vod", repository.startBean.getAds().getVod().getContent());
        // sitcom is absent from the server data and from storage, so it stays null rather than
        // being filled.
        assertNull(repository.startBean.getAds().getSitcom());
        // The ad_<slot> keys hold the saved copies: after the launch, index keeps the stored value
        // and variety holds the server's value.
        assertTrue(SPUtils.getInstance().getString("ad_index").contains("stored"));
        assertTrue(SPUtils.getInstance().getString("ad_variety").contains("server variety"));
        assertEquals("v", repository.config.get("k"));
        assertEquals("adv", repository.advEntity.getData().get(0).getContent());
    }

    @Test
    public void retryWithDelayRetriesBoundedTimesThenFails() {
        AtomicInteger attempts = new AtomicInteger();
        // defer builds a new source on every subscription, so each retry increments attempts.
        // Attempts 1 and 2 fail with IOException, and attempt 3 emits 7.
        Observable<Integer> failsTwice = Observable.defer(() -> attempts.incrementAndGet() <= 2
                ? Observable.<Integer>error(new IOException()) : Observable.just(7));
        assertEquals(7, (int) failsTwice.retryWhen(new RetryWithDelay(3L, 1)).blockingFirst());

        attempts.set(0);
        Observable<Integer> alwaysFails = Observable.defer(() -> {
            attempts.incrementAndGet();
            return Observable.error(new IOException());
        });
        // test() subscribes. Because retries are delayed, awaitDone waits up to 5 seconds for the
        // terminal error.
        alwaysFails.retryWhen(new RetryWithDelay(3L, 1)).test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS)
                .assertError(IOException.class);
        // One first try plus three retries makes the 4 attempts asserted here. This ties the 3L
        // argument to the retry limit: after the third retry fails, the error is passed on.
        assertEquals(4, attempts.get());
    }
}
