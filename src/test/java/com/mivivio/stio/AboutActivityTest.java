/*
 * Drives the about screen in Robolectric. It counts the rows in both lists, reads titles and
 * subtitles, and clicks rows to check the intent or dialog each one produces. Started intents are
 * popped one at a time from the activity's shadow, so each check consumes the intent its click
 * produced.
 */
package com.mivivio.stio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends AppTest {

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException for a row without a view holder, so a list must be laid out
        // before its rows are read.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // GONE and INVISIBLE both read as null, matching how the adapter hides a missing subtitle.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void rowsShowTheirTextsAndRunTheirActions() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        RecyclerView app = about.findViewById(R.id.rv_about_app);
        RecyclerView author = about.findViewById(R.id.rv_about_author);
        // Lays out the author list on a tall area, so view holders exist for all seven of its
        // rows.
        layOut(author);

        assertEquals(4, app.getAdapter().getItemCount());
        assertEquals(7, author.getAdapter().getItemCount());
        assertEquals("Version", text(row(app, 0), R.id.tv_item_title));
        assertEquals("1.0", text(row(app, 0), R.id.tv_item_subtitle));
        assertEquals("Licences", text(row(app, 1), R.id.tv_item_title));
        assertEquals(null, text(row(app, 1), R.id.tv_item_subtitle));
        assertEquals("Telangana,India", text(row(author, 0), R.id.tv_item_subtitle));
        assertEquals(null, text(row(author, 2), R.id.tv_item_subtitle));

        row(app, 0).performClick();
        // The version row starts nothing. The null also shows that no earlier intent was left
        // pending.
        assertEquals(null, shadowOf(about).getNextStartedActivity());
        row(app, 1).performClick();
        assertEquals(OssLicensesMenuActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        row(app, 3).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share row wraps an ACTION_SEND intent in a chooser.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        row(author, 3).performClick();
        assertEquals(Uri.parse("https://www.linkedin.com/in/example_author/"),
                shadowOf(about).getNextStartedActivity().getData());

        row(app, 2).performClick();
        RatingDialog rating = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper tasks before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=com.mivivio.stio"),
                shadowOf(about).getNextStartedActivity().getData());

        // The action bar's home item finishes the activity.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
