/*
 * Entry screen after the splash: it reads the saved settings and places a GridFragment built from
 * them in the content area.
 */
package cn.dorrivio.vod;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.dorrivio.vod.database.DatabaseHelper;
import cn.dorrivio.vod.fragment.GridFragment;

import java.util.Map;

/**
 * 主界面：按设置里的 app_list 显示应用网格
 */
public class MainActivity extends AppCompatActivity {

    // Set by SplashActivity when the ad SDK reports splash click-eye support.
    public static boolean splashClickEyeSupported = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The fragment manager restores the grid with its arguments.
            return;
        }
        // The settings are read into a map before the database helper is closed; the grid gets
        // that map, which holds app_list.
        DatabaseHelper database = new DatabaseHelper(this);
        Map<String, String> params = SplashActivity.cursorToMap(database.getSettings());
        database.close();
        // Runs only on first creation, so recreating the activity never stacks a second grid.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new GridFragment(params))
                .commit();
    }
}
