/*
 * Waits up to 15 s of real time for a condition, idling the main looper every 20 ms so that
 * background results posted there are delivered.
 */
package cn.dorrivio.vod;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until background work (network, image loads) has delivered. */
final class Await {

    static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition still false at the deadline fails with
        // "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }
}
