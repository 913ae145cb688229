/*
 * Tests the sticker content provider against two packs, cats and dogs, which are saved through
 * StickerFileSaver and inserted into the Room database before each test. It checks the metadata
 * and stickers cursors, the files served under stickers_asset, and the MIME types. It also checks
 * that unknown packs, files and paths, and all writes, are refused.
 */
package com.mivivio.stio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.mivivio.stio.callback.ReadyCallbacks;
import com.mivivio.stio.presenter.StickerFileSaver;
import com.mivivio.stio.room.StickerDatabase;
import com.mivivio.stio.room.StickerRoom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StickerContentProviderTest extends AppTest {

    private static final String BASE = "content://" + StickerContentProvider.AUTHORITY + "/";
    /**
     * The test Application's resolver, so queries pass through the platform's ContentResolver
     * rather than calling a provider instance.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    /**
     * The cats pack's sticker file, kept so its bytes can be compared with what the provider
     * serves.
     */
    private File catsSticker;

    /** Saves a pack with its tray and one sticker file, the way the editor saves them. */
    private File savePack(StickerFileSaver saver, String name) {
        // One blank 512x512 bitmap serves as both the tray and the sticker.
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        StickerRoom pack = new StickerRoom();
        pack.setStickerPackName(name);
        pack.setStickerPackAuthor("Ann");
        // Index 0 is the tray. As the assertions below show, the saver names files from the pack
        // name and index: cats gets catstray.png for index 0 and cats2.webp for index 2.
        StickerUtils.setFieldValue(0, pack, saver.saveStickerImage(bitmap, 0, name).getAbsolutePath());
        // Index 2 is the only sticker slot filled, so each pack's stickers cursor has a single
        // row.
        File sticker = saver.saveStickerImage(bitmap, 2, name);
        StickerUtils.setFieldValue(2, pack, sticker.getAbsolutePath());
        // Inserted directly through the DAO; AppTest closes and clears this database singleton
        // after each test.
        StickerDatabase.getInstance(RuntimeEnvironment.getApplication()).stickerDao().insertSticker(pack);
        return sticker;
    }

    @Before
    public void savePacks() {
        // A created activity gives the saver its context; only create runs, not start or resume.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        // saveStickerImage returns the saved file directly, so the ready callback has nothing to
        // do here.
        StickerFileSaver saver = new StickerFileSaver(new ReadyCallbacks.ReadyCallback() {
            @Override
            public void onReady() {
            }
        }, activity);
        catsSticker = savePack(saver, "cats");
        savePack(saver, "dogs");
    }

    private static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            // Reads the stream to its end; try-with-resources closes it even if reading throws.
            return stream.readAllBytes();
        }
    }

    @Test
    public void servesPacksStickersAndFiles() throws Exception {
        try (Cursor packs = resolver.query(Uri.parse(BASE + "metadata"), null, null, null, null)) {
            // Both saved packs appear in the metadata cursor.
            assertEquals(2, packs.getCount());
            packs.moveToFirst();
            // Each pack's identifier equals its name. The publisher is the fixed value Stio, not
            // the author saved with the pack.
            String name = packs.getString(packs.getColumnIndexOrThrow("sticker_pack_identifier"));
            assertEquals(name, packs.getString(packs.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("Stio", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_publisher")));
            // The tray icon column holds the identifier followed by tray.png, the file name the
            // saver wrote.
            assertEquals(name + "tray.png", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        try (Cursor cats = resolver.query(Uri.parse(BASE + "metadata/cats"), null, null, null, null)) {
            assertEquals(1, cats.getCount());
            cats.moveToFirst();
            // A single-pack query returns one row whose first column reads cats.
            assertEquals("cats", cats.getString(0));
        }
        try (Cursor stickers = resolver.query(Uri.parse(BASE + "stickers/cats"), null, null, null, null)) {
            assertEquals(1, stickers.getCount());
            stickers.moveToFirst();
            assertEquals("cats2.webp", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
            // No emojis were saved, so the emoji column comes back as an empty string rather than
            // null.
            assertEquals("", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));
        }

        AssetFileDescriptor sticker = resolver.openAssetFileDescriptor(
                Uri.parse(BASE + "stickers_asset/cats/cats2.webp"), "r");
        // A byte-for-byte match with the saved file shows that the provider streams that exact
        // file.
        assertArrayEquals(Files.readAllBytes(catsSticker.toPath()), read(sticker.createInputStream()));
        AssetFileDescriptor tray = resolver.openAssetFileDescriptor(
                Uri.parse(BASE + "stickers_asset/dogs/dogstray.png"), "r");
        // Each pack has a folder under one base directory, found here from the cats sticker's
        // location. The tray sits in the pack folder's try subfolder.
        File trayFile = new File(catsSticker.getParentFile().getParentFile(), "dogs/try/dogstray.png");
        assertArrayEquals(Files.readAllBytes(trayFile.toPath()), read(tray.createInputStream()));
    }

    @Test
    public void unknownPacksFilesAndUrisAreRefused() throws Exception {
        try (Cursor none = resolver.query(Uri.parse(BASE + "metadata/birds"), null, null, null, null)) {
            // Unknown packs give empty cursors, not errors.
            assertEquals(0, none.getCount());
        }
        try (Cursor none = resolver.query(Uri.parse(BASE + "stickers/birds"), null, null, null, null)) {
            assertEquals(0, none.getCount());
        }
        // A provider instance is used here because openAssetFile returns null for a missing file,
        // and the resolver would turn that null into a FileNotFoundException.
        StickerContentProvider provider = Robolectric.setupContentProvider(StickerContentProvider.class);
        assertNull(provider.openAssetFile(Uri.parse(BASE + "stickers_asset/cats/cats3.webp"), "r"));
        // A known file name under an unknown pack is refused as well.
        assertNull(provider.openAssetFile(Uri.parse(BASE + "stickers_asset/birds/cats2.webp"), "r"));
        try {
            // A path the provider does not match throws IllegalArgumentException.
            resolver.query(Uri.parse(BASE + "packs"), null, null, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        Uri metadata = Uri.parse(BASE + "metadata");
        try {
            // Writes are not supported: both insert and delete throw
            // UnsupportedOperationException.
            resolver.insert(metadata, new ContentValues());
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        try {
            resolver.delete(metadata, null, null);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void typesOfCursorsAndOfTheFilesKnownAtStart() {
        // A provider started after the packs were saved knows their files.
        StickerContentProvider provider = Robolectric.setupContentProvider(StickerContentProvider.class);
        // Cursor types are vnd.android.cursor.dir or vnd.android.cursor.item, followed by
        // vnd.<authority>.<path>.
        String vnd = "/vnd." + StickerContentProvider.AUTHORITY + ".";
        assertEquals("vnd.android.cursor.dir" + vnd + "metadata", provider.getType(Uri.parse(BASE + "metadata")));
        assertEquals("vnd.android.cursor.item" + vnd + "metadata", provider.getType(Uri.parse(BASE + "metadata/cats")));
        assertEquals("vnd.android.cursor.dir" + vnd + "stickers", provider.getType(Uri.parse(BASE + "stickers/cats")));
        // File types follow the extension: webp for stickers and png for the tray.
        assertEquals("image/webp", provider.getType(Uri.parse(BASE + "stickers_asset/cats/cats2.webp")));
        assertEquals("image/png", provider.getType(Uri.parse(BASE + "stickers_asset/cats/catstray.png")));
        try {
            // An unknown file throws instead of returning a null type.
            provider.getType(Uri.parse(BASE + "stickers_asset/cats/cats9.webp"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
