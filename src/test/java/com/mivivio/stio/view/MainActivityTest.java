/*
 * Drives MainActivity under Robolectric. The create dialog from the floating button must reject an
 * empty pack name and stay open; valid packs appear as rows in the RecyclerView. Tapping a row
 * opens StickerTemplateActivity with the pack as a serializable extra. The menu's about, rate and
 * share items must start the expected intents. For rate, a missing store app must lead to the
 * store's web page instead.
 */
package com.mivivio.stio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivivio.stio.AboutActivity;
import com.mivivio.stio.AppTest;
import com.mivivio.stio.R;
import com.mivivio.stio.room.StickerRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens the create dialog, fills in both fields and presses the positive button. It returns
     * the dialog so the caller can check whether validation kept it open.
     */
    private static AlertDialog fillCreateDialog(MainActivity home, String name, String author) {
        home.findViewById(R.id.fab_create_sticker).performClick();
        // Runs queued main-thread work so the dialog opened by the click is showing before
        // ShadowDialog is asked for the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_pack_name)).setText(name);
        ((TextView) dialog.findViewById(R.id.et_pack_author)).setText(author);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /**
     * Reads a TextView from the row at the given adapter position.
     * findViewHolderForAdapterPosition gives null for rows that are not laid out, which is why the
     * test calls layOut(list) before any rowText call.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void createdPacksAreListedAndOpenTheirScreen() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = home.findViewById(R.id.rv_sticker_list);

        // An empty name fails validation: the dialog stays showing, the name field shows the error
        // text, and the author field shows no error.
        AlertDialog dialog = fillCreateDialog(home, "", "Ann");
        assertTrue(dialog.isShowing());
        assertEquals("Empty Sticker Pack Name",
                ((TextInputLayout) dialog.findViewById(R.id.il_name)).getError().toString());
        assertNull(((TextInputLayout) dialog.findViewById(R.id.il_author)).getError());
        dialog.dismiss();

        dialog = fillCreateDialog(home, "Cats", "Ann");
        assertTrue(!dialog.isShowing());
        // The new pack reaches the list only after the adapter is set and updated, so the test
        // waits for the count instead of checking at once.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        fillCreateDialog(home, "Dogs", "Bob");
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The rows must be laid out before rowText can find their view holders.
        layOut(list);
        assertTrue(home.findViewById(R.id.rl_pack_layout).isShown());
        // The test does not rely on the order of the two packs, so it finds the "Cats" row and
        // checks the other row at 1 - cats.
        int cats = rowText(list, 0, R.id.tv_pack_name).equals("Cats") ? 0 : 1;
        assertEquals("Ann", rowText(list, cats, R.id.tv_pack_author));
        assertEquals("Bob", rowText(list, 1 - cats, R.id.tv_pack_author));

        // Tapping a row starts StickerTemplateActivity with the tapped pack under the
        // "StickerRoom" extra.
        list.findViewHolderForAdapterPosition(cats).itemView.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(StickerTemplateActivity.class.getName(), opened.getComponent().getClassName());
        StickerRoom pack = (StickerRoom) opened.getSerializableExtra("StickerRoom");
        assertEquals("Cats", pack.getStickerPackName());
        assertEquals("Ann", pack.getStickerPackAuthor());
    }

    @Test
    public void menuOpensAboutStoreAndShare() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        shadowOf(home).clickMenuItem(R.id.menu_about);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        shadowOf(home).clickMenuItem(R.id.menu_rate);
        // With activity checks off, the first choice, the market URI, is started as is.
        assertEquals(Uri.parse("market://details?id=com.mivivio.stio"),
                shadowOf(home).getNextStartedActivity().getData());

        // With no store app on the device, the store's web page opens instead.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.mivivio.stio"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(home).clickMenuItem(R.id.menu_rate);
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
        // Checks are turned off again so the share chooser starts without a registered handler.
        shadowOf(app).checkActivities(false);

        shadowOf(home).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // Share wraps its text intent in a chooser, so the inner intent is read from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.mivivio.stio"));
    }
}
