/*
 * Single Robolectric run that drives the whole start-up path. The settings go into the database
 * first, and the local API server answers the app's network calls. The main looper is advanced by
 * hand, because under Robolectric posted work runs only when the test idles it. The loops below
 * mix real sleeps, which give background network threads time, with looper idling, which delivers
 * their results on the main thread.
 */
package cn.dorrivio.vod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import apiserver.ApiServer;
import app.util.DataRepository;
import cn.dorrivio.vod.database.DatabaseHelper;
import cn.dorrivio.vod.model.GridItem;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: plays the device's part under Robolectric. Saves the settings file given as
 * -Dsettings=FILE, starts the API server replacement, launches SplashActivity as the launcher
 * does and lets time run until the splash ad closes and MainActivity opens. It prints what each
 * screen shows and saves a PNG of it under target/. Run with: mvn -B test -Dtest=AppHost -Dsettings=FILE
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> settings = new HashMap<>();
        // Defaults to example/settings.json when no -Dsettings is given.
        String file = System.getProperty("settings", "example/settings.json");
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(Files.readString(Paths.get(file))).getAsJsonObject().entrySet()) {
            // Strings and numbers are stored as their text, objects and arrays as JSON:
            // {"update_time":1} saves "1", and an app_list array saves its JSON text.
            settings.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        // Saved before any activity is built, because SplashActivity and MainActivity read these
        // settings when they are created.
        new DatabaseHelper(app).saveSettings(settings);
        // The data file defaults to stubs/api-data.json and can be changed with -Dapi.data.
        ApiServer server = new ApiServer(Paths.get(System.getProperty("api.data", "stubs/api-data.json")));
        server.start();

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper's clock by 100 ms, running the tasks posted within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup ads = splash.findViewById(R.id.adsFl);
        System.out.println("SplashActivity: ad container shows "
                + (ads.getChildCount() > 0 && ads.getChildAt(0) instanceof TextView ? "\"" + ((TextView) ads.getChildAt(0)).getText() + "\"" : "nothing"));
        snap(splash, "splash");

        // Waits at most 15 s of real time for both the start-up bean and the adverts. It sleeps so
        // network threads can finish and idles so their results reach the main thread.
        long until = System.currentTimeMillis() + 15000;
        DataRepository repository = DataRepository.Companion.getInstance();
        while ((repository.startBean == null || repository.advEntity == null) && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Start-up data: " + (repository.startBean == null ? "none"
                : "index ad \"" + repository.startBean.getAds().getIndex().getContent() + "\", config " + repository.config
                + ", adverts " + (repository.advEntity == null ? "none" : repository.advEntity.getData().size())));

        // Polls up to 20 times with 500 ms of looper time each, which gives the splash 10 s to
        // start the next activity.
        Intent next = null;
        for (int i = 0; i < 20 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(app).getNextStartedActivity();
        }
        // Stopped once the network is no longer needed and before the assertion below can end the
        // test.
        server.stop();
        if (next == null) {
            throw new AssertionError("the splash did not open the next screen");
        }
        // Built from the intent the splash started, as the system would build it.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println(main.getClass().getSimpleName() + ":");
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // The null checks let the report run on a layout that has no tabs or no grid.
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            System.out.println("  tab " + tabs.getTabAt(i).getText() + (tabs.getSelectedTabPosition() == i ? " (selected)" : ""));
        }
        GridView grid = main.findViewById(R.id.gridView);
        for (int i = 0; grid != null && grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            System.out.println("  item " + ((GridItem) grid.getAdapter().getItem(i)).getLabelText());
        }
        snap(main, "main");
    }

    private static void snap(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, so a view that has not been laid out still gets a 1 by
        // 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the write fails if target/ does not
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved target/screen-" + name + ".png");
    }
}
