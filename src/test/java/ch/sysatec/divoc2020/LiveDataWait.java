/*
 * Subscribes to a LiveData, keeps draining Robolectric's main looper so posted values are
 * delivered, and returns the first value that meets the predicate. If none does within about ten
 * seconds, the test fails.
 */
package ch.sysatec.divoc2020;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Waits for Room's LiveData, whose values are computed off the main thread and posted to it. */
public final class LiveDataWait {
    private LiveDataWait() {
    }

    public static <T> T await(LiveData<T> data, Predicate<T> until) {
        List<T> values = new ArrayList<>();
        // Every delivered value is kept, so a matching value still counts when a later,
        // non-matching one follows it.
        Observer<T> observer = values::add;
        data.observeForever(observer);
        try {
            long end = System.currentTimeMillis() + 10_000;
            while (System.currentTimeMillis() < end) {
                // In Robolectric's paused mode the main looper does not run by itself; idling it
                // runs the tasks Room posted.
                shadowOf(Looper.getMainLooper()).idle();
                for (T value : values) {
                    if (until.test(value)) {
                        return value;
                    }
                }
                // Gives Room's background thread time to finish between polls.
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            data.removeObserver(observer);
        }
        fail("no awaited value among " + values);
        // Never reached, because fail throws; the return is only there because Java requires every
        // path of a non-void method to return.
        return null;
    }
}
