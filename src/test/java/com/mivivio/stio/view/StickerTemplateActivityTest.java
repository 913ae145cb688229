/*
 * Drives StickerTemplateActivity, the grid of a pack's 30 sticker slots. Each test stores a pack
 * and opens the screen with it. Saved images show in their slots, and a tapped slot or the pack
 * icon opens the editor for that position. A sticker saved later appears without reopening the
 * screen. The add button sends the pack to the messaging app and shows its refusal in a dialog, or
 * a toast when no app can take the request.
 */
package com.mivivio.stio.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivivio.stio.AppTest;
import com.mivivio.stio.R;
import com.mivivio.stio.StickerContentProvider;
import com.mivivio.stio.room.StickerDatabase;
import com.mivivio.stio.room.StickerRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StickerTemplateActivityTest extends AppTest {

    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a 30x30 PNG in one solid colour to the files dir and returns its absolute path, the
     * form the pack columns hold.
     */
    private String picture(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * The pack is inserted before the screen opens, so its row exists when the screen reads or
     * watches it. The same object also goes in as the extra.
     */
    private StickerTemplateActivity open(StickerRoom pack) {
        StickerDatabase.getInstance(app).stickerDao().insertSticker(pack);
        Intent intent = new Intent(app, StickerTemplateActivity.class).putExtra("StickerRoom", pack);
        return Robolectric.buildActivity(StickerTemplateActivity.class, intent).setup().get();
    }

    private static StickerRoom pack() {
        StickerRoom pack = new StickerRoom();
        pack.setStickerPackName("cats");
        pack.setStickerPackAuthor("Ann");
        return pack;
    }

    /**
     * Reads the centre pixel of the slot's image. This only works while the slot holds a
     * BitmapDrawable; any other drawable fails the cast.
     */
    private static int slotColor(RecyclerView grid, int position) {
        ImageView slot = (ImageView) grid.findViewHolderForAdapterPosition(position).itemView;
        return ((BitmapDrawable) slot.getDrawable()).getBitmap().getPixel(15, 15);
    }

    @Test
    public void slotsShowSavedStickersAndOpenTheEditor() throws Exception {
        StickerRoom pack = pack();
        // sticker9 is position 1 and shows in grid cell 0, and sticker10 shows in cell 1. sticker8
        // is the tray and is not one of the 30 cells.
        pack.setSticker9(picture("cats1.png", Color.RED));
        pack.setSticker10(picture("cats2.png", Color.GREEN));
        pack.setSticker8(picture("catstray.png", Color.YELLOW));
        StickerTemplateActivity screen = open(pack);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_gallery).getVisibility());
        final RecyclerView grid = screen.findViewById(R.id.rv_template);

        // Waits until more than three cells exist, so cells 0 to 2 have view holders to read.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 3);
        assertEquals(30, grid.getAdapter().getItemCount());
        assertEquals(Color.RED, slotColor(grid, 0));
        assertEquals(Color.GREEN, slotColor(grid, 1));
        // Cell 2 has no saved image and must show something other than the two stickers.
        int placeholder = slotColor(grid, 2);
        assertEquals(false, placeholder == Color.RED || placeholder == Color.GREEN);

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent slot = shadowOf(screen).getNextStartedActivity();
        assertEquals(StickerEditorActivity.class.getName(), slot.getComponent().getClassName());
        // Cell 1 opens the editor at position "2": positions are one more than cell indices and
        // are passed as strings.
        assertEquals("2", slot.getStringExtra("Position"));
        assertEquals("cats", ((StickerRoom) slot.getSerializableExtra("StickerRoom")).getStickerPackName());

        screen.findViewById(R.id.rl_pack_icon).performClick();
        // The pack icon opens the editor at position "0", the tray.
        assertEquals("0", shadowOf(screen).getNextStartedActivity().getStringExtra("Position"));

        // A new sticker saved to the pack's row shows in its slot.
        pack.setSticker11(picture("cats3.png", Color.BLUE));
        // Changing only the stored row is enough; the grid shows the new sticker in cell 2 without
        // reopening the screen.
        StickerDatabase.getInstance(app).stickerDao().updateSticker(pack);
        waitFor(() -> slotColor(grid, 2) == Color.BLUE);
    }

    @Test
    public void addHandsThePackToTheMessagingAppAndShowsItsRefusal() {
        StickerTemplateActivity screen = open(pack());

        screen.findViewById(R.id.add).performClick();
        // The pack name is used as both the pack id and the pack name, and the provider authority
        // tells the app where to read the stickers.
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals("cats", add.getStringExtra("sticker_pack_id"));
        assertEquals("cats", add.getStringExtra("sticker_pack_name"));
        assertEquals(StickerContentProvider.AUTHORITY, add.getStringExtra("sticker_pack_authority"));

        // A cancelled result carrying validation_error has that text shown as the dialog's
        // message.
        shadowOf(screen).receiveResult(add, Activity.RESULT_CANCELED,
                new Intent().putExtra("validation_error", "Tray image is missing"));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Tray image is missing",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // With checks on, the add intent resolves to no activity, so starting it fails and the
        // screen shows a not-installed toast instead.
        shadowOf(app).checkActivities(true);
        screen.findViewById(R.id.add).performClick();
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
    }
}
