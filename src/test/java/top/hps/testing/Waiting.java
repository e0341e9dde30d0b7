/*
 * Lets tests wait on work the SDK finishes asynchronously. Every pass idles Robolectric's main
 * looper and only then checks, so a condition that already holds returns without sleeping.
 */
package top.hps.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * The SDK answers on its request thread and then on the main looper: this runs the main looper
 * until the awaited state holds, for ten seconds at most.
 */
public final class Waiting {
    private Waiting() {
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The deadline is checked after the condition, so a state reached in the last pass
            // still counts; the 10 ms sleep gives the request thread time.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }
}
