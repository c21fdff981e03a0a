/*
 * Robolectric tests of two SQLite helpers: DatabaseHelper, with its settings row and history
 * table, and DownRecordHelper, with its download records. Each check reads one named column from
 * the first row of a returned cursor through column(), which also closes that cursor.
 */
package cn.dorrivio.vod;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import cn.dorrivio.vod.database.DatabaseHelper;
import cn.dorrivio.vod.database.DownRecordHelper;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private final DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * An empty cursor makes getString throw, and an unknown column name makes
     * getColumnIndexOrThrow throw. The cursor is closed before returning, so it can't be read
     * again.
     */
    private String column(Cursor cursor, String name) {
        cursor.moveToFirst();
        String value = cursor.getString(cursor.getColumnIndexOrThrow(name));
        cursor.close();
        return value;
    }

    private void save(String updateTime, String appId) {
        Map<String, String> settings = new HashMap<>();
        settings.put("update_time", updateTime);
        settings.put("appid", appId);
        database.saveSettings(settings);
    }

    @Test
    public void settingsAreRewrittenOnlyWhenUpdateTimeChanges() {
        save("t1", "first");
        assertEquals("first", column(database.getSettings(), "appid"));
        // The update_time is the same, so this save is expected to change nothing and appid stays
        // "first". A new time, t2, replaces the whole row.
        save("t1", "same time");
        assertEquals("first", column(database.getSettings(), "appid"));
        save("t2", "second");
        assertEquals("second", column(database.getSettings(), "appid"));
    }

    @Test
    public void historyIsAddedListedFoundAndDeleted() {
        database.addHistory("1", "one", "http://web.example/1", "1");
        database.addHistory("2", "two", "http://web.example/2", "1");
        assertEquals(2, database.getHistoryUrls().getCount());
        assertEquals("http://web.example/2", column(database.getHistoryById("2"), "url"));
        // After id "1" is deleted, the listing holds one row, named "two".
        database.deleteHistory("1");
        Cursor left = database.getHistoryUrls();
        assertEquals(1, left.getCount());
        assertEquals("two", column(left, "name"));
    }

    @Test
    public void downloadRecordsAreAddedUpdatedFoundListedNewestFirstAndDeleted() {
        DownRecordHelper records = new DownRecordHelper(RuntimeEnvironment.getApplication());
        records.addRecord("/videos/a.mp4", "a.mp4", "http://web.example/a");
        records.addRecord("/videos/b.mp4", "b.mp4", "http://web.example/b");
        // The update is matched by the path id and reports one changed row.
        assertEquals(1, records.updateRecord("/videos/a.mp4", "a2.mp4", "http://web.example/a2"));
        assertEquals("a2.mp4", column(records.getRecordById("/videos/a.mp4"), "name"));
        // Record b, added after a, is expected to come first, even after a has been updated.
        assertEquals("/videos/b.mp4", column(records.getAllRecords(), "id"));
        records.deleteRecord("/videos/b.mp4");
        Cursor left = records.getAllRecords();
        assertEquals(1, left.getCount());
        assertEquals("/videos/a.mp4", column(left, "id"));
    }
}
