/*
 * The base class for these Robolectric tests. An @After step resets singletons through reflection,
 * and two helpers lay out a list and poll for an asynchronous condition.
 */
package com.mivivio.stio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Looper;
import android.view.View;

import com.mivivio.stio.room.StickerDatabase;

import org.junit.After;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Shared by the tests. The database and the view models' factory are process-wide singletons
 * while each test has an Application of its own, so each test drops them and the next one starts
 * anew. Room and LiveData work on real threads, so tests wait for them.
 */
public abstract class AppTest {

    @After
    public void dropSingletons() throws Exception {
        // Reaches the private static field by its name, instance; renaming that field breaks every
        // test at teardown.
        Field instance = StickerDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        StickerDatabase database = (StickerDatabase) instance.get(null);
        if (database != null) {
            // The open database is closed before its reference is dropped, so it is not left open
            // behind the next test.
            database.close();
            instance.set(null, null);
        }
        // The lifecycle library caches its factory with an Application inside. Nulling the field
        // makes the next request build a factory for the new Application.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    /** Lays the list out on a tall screen, so that all its rows have views. */
    public static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Uses a wall-clock deadline because background threads run for real. Each pass idles the
        // main looper, checks the condition, then sleeps 10 ms.
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                // fail throws, so the loop ends here once the deadline has passed.
                fail("condition not met in time");
            }
            Thread.sleep(10);
        }
    }
}
