/*
 * Boots the app through its launcher intent under Robolectric and checks the home screen's first
 * state. It covers the title, action bar, menu titles and create button, and the no-pack view that
 * shows once the empty pack list is loaded.
 */
package com.mivivio.stio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * Starts the app as a launcher would: the manifest's Application, then the activity that the
 * package's launch intent names. This is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void launcherShowsHomeWithEmptyState() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Application here is the app's own class in this package, not android.app.Application.
        assertTrue(app instanceof Application);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity is resolved from the manifest's launch intent instead of being
        // named, so the test follows the manifest.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        final Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals("com.mivivio.stio.view.MainActivity", home.getClass().getName());
        assertEquals(app.getString(R.string.app_name), home.getTitle().toString());
        assertTrue(((AppCompatActivity) home).getSupportActionBar().isShowing());
        // A RoboMenu is filled by calling onCreateOptionsMenu directly, so the inflated items'
        // titles can be read.
        Menu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        assertEquals("About", menu.findItem(R.id.menu_about).getTitle().toString());
        assertEquals("Rate", menu.findItem(R.id.menu_rate).getTitle().toString());
        assertEquals("Share", menu.findItem(R.id.menu_share).getTitle().toString());
        assertTrue(home.findViewById(R.id.fab_create_sticker).isShown());
        // Polled, because the empty state appears only after the pack list finishes loading off
        // the main thread.
        waitFor(() -> home.findViewById(R.id.rl_no_pack).isShown());
        // While there are no packs, the pack list's layout stays GONE.
        assertEquals(View.GONE, home.findViewById(R.id.rl_pack_layout).getVisibility());
    }
}
