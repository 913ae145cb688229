/*
 * Drives StickerEditorActivity, where a picked picture is cut along a finger stroke and saved as a
 * sticker. Each test saves a pack, opens the editor for one position with storage permission
 * granted, and answers the pick request with a picture that is red on the left and blue on the
 * right. A closed stroke followed by accept writes a 512x512 WebP for a slot or a 96x96 PNG for
 * the tray (position 0). Choosing the whole image saves at once for a slot but waits for accept
 * for the tray. The file path is then stored in the pack's column for that position.
 * BitmapCropper.crop is also tested on its own with a known triangle.
 */
package com.mivivio.stio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.mivivio.stio.AppTest;
import com.mivivio.stio.BitmapCropper;
import com.mivivio.stio.FreehandView;
import com.mivivio.stio.R;
import com.mivivio.stio.room.StickerDao;
import com.mivivio.stio.room.StickerDatabase;
import com.mivivio.stio.room.StickerRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StickerEditorActivityTest.GalleryBitmaps.class)
public class StickerEditorActivityTest extends AppTest {

    /** Robolectric hands out a blank bitmap here; a device decodes the picked picture. */
    @Implements(MediaStore.Images.Media.class)
    public static class GalleryBitmaps {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Reads the stream behind the picked URI through the resolver and decodes it, so the
            // editor gets the picture's real pixels. A stream that cannot be decoded yields null.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private final StickerDao dao = StickerDatabase.getInstance(app).stickerDao();

    /**
     * The pack is inserted with no createdAt. Each test saves only one pack, so storedPack always
     * reads this row back.
     */
    private StickerRoom savedPack(String name) {
        StickerRoom pack = new StickerRoom();
        pack.setStickerPackName(name);
        pack.setStickerPackAuthor("Ann");
        dao.insertSticker(pack);
        return pack;
    }

    /** A 200x100 picture: red left half, blue right half. */
    private Uri picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        // The clip limits the second drawColor to x from 0 to 100, so only the left half turns red
        // over the blue fill.
        canvas.clipRect(0, 0, 100, 100);
        canvas.drawColor(Color.RED);
        // Written to the cache dir as picture.png; cropperKeepsThePictureInsideTheStrokeOnly
        // decodes this same file again.
        File file = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Opens the editor with storage permissions granted; the picker is answered with the picture. */
    private StickerEditorActivity openWithPicture(StickerRoom pack, String position) throws Exception {
        // Granted before the activity starts, so its permission check passes and it goes on to ask
        // for a picture.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, StickerEditorActivity.class)
                .putExtra("StickerRoom", pack).putExtra("Position", position);
        StickerEditorActivity editor = Robolectric.buildActivity(StickerEditorActivity.class, intent)
                .setup().get();
        // Runs posted main-thread work so the editor's pick request has been started before the
        // test looks for it.
        shadowOf(Looper.getMainLooper()).idle();

        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result carries the picture's file URI, which GalleryBitmaps decodes when the editor
        // loads it.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture()));
        final FreehandView view = editor.findViewById(R.id.iv_freehand_image);
        // The view only loads its picture while drawing, so the test keeps drawing until isReady
        // reports the picture is shown.
        waitFor(() -> {
            draw(view);
            return view.isReady();
        });
        // The info panel is hidden once a picture is in place.
        assertEquals(View.GONE, editor.findViewById(R.id.rl_info).getVisibility());
        return editor;
    }

    private StickerRoom storedPack() {
        // getAllStickers sorts newest first; with one pack per test, index 0 is that pack.
        return dao.getAllStickers().get(0);
    }

    /** Draws the view as the screen would; the view loads its picture and builds its stroke then. */
    private static void draw(View view) {
        // Draws into an off-screen bitmap of the view's own size; createBitmap throws if the view
        // has not been given a non-zero size yet.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888)));
    }

    private static void touch(FreehandView view, int action, PointF sourcePoint) {
        // Picture coordinates are turned into view coordinates, so the stroke hits the same
        // picture pixels whatever scale the view shows.
        PointF point = view.sourceToViewCoord(sourcePoint);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, point.x, point.y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Draws after every event, because the view builds its stroke while drawing.
        draw(view);
    }

    /** A closed stroke around the red half of the picture. */
    private static void strokeAroundRedHalf(FreehandView view) {
        // The stroke runs around the square from 10 to 90 on both axes and repeats the top edge,
        // so its end meets its start and the shape is closed.
        touch(view, MotionEvent.ACTION_DOWN, new PointF(10, 10));
        PointF[] corners = {new PointF(90, 10), new PointF(90, 90), new PointF(10, 90),
                new PointF(10, 10), new PointF(90, 10)};
        for (PointF corner : corners) {
            touch(view, MotionEvent.ACTION_MOVE, corner);
        }
        touch(view, MotionEvent.ACTION_UP, new PointF(90, 10));
    }

    @Test
    public void strokeAndAcceptSavesA512WebpSticker() throws Exception {
        StickerRoom pack = savedPack("cats");
        StickerEditorActivity editor = openWithPicture(pack, "3");

        strokeAroundRedHalf((FreehandView) editor.findViewById(R.id.iv_freehand_image));
        // A finished closed stroke shows the bar holding the accept and reject buttons.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.linear_base_under).getVisibility());
        editor.findViewById(R.id.bt_accept).performClick();

        // A slot sticker is saved as stickers_asset/<pack name>/<pack name><position>.webp under
        // the files dir; here that is cats/cats3.webp.
        File file = new File(app.getFilesDir(), "stickers_asset/cats/cats3.webp");
        assertTrue(editor.isFinishing());
        byte[] bytes = Files.readAllBytes(file.toPath());
        // In a WebP file, the four bytes from offset 8 read "WEBP", after the RIFF header and its
        // length.
        assertEquals("WEBP", new String(bytes, 8, 4, "US-ASCII"));
        Bitmap sticker = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(512, sticker.getWidth());
        assertEquals(512, sticker.getHeight());
        // The centre of the 512 square lies inside the cut red square.
        assertEquals(Color.RED, sticker.getPixel(256, 256));
        // Each segment of the stroke ends at the midpoint of two points, so the corners are rounded.
        assertEquals(Color.RED, sticker.getPixel(346, 26));
        // The far corner lies outside the rounded stroke, so it keeps no picture pixel.
        assertEquals(Color.TRANSPARENT, sticker.getPixel(505, 6));
        // The database write finishes after the activity finishes, so the test waits. Position 3
        // is stored in sticker11.
        waitFor(() -> file.getAbsolutePath().equals(storedPack().getSticker11()));
        assertEquals("cats", storedPack().getStickerPackName());
    }

    @Test
    public void wholePictureAsTrayIsSavedAs96PngOnAccept() throws Exception {
        StickerRoom pack = savedPack("cats");
        StickerEditorActivity editor = openWithPicture(pack, "0");

        // For the tray, choosing the whole picture only shows the accept bar and saves nothing
        // until accept.
        shadowOf(editor).clickMenuItem(R.id.menu_selectWholeImage);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.linear_base_under).getVisibility());
        editor.findViewById(R.id.bt_accept).performClick();

        // The tray goes to a separate try folder as <pack name>tray.png.
        File file = new File(app.getFilesDir(), "stickers_asset/cats/try/catstray.png");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the size and type, with no pixels, which is all the check needs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        assertEquals("image/png", options.outMimeType);
        assertEquals(96, options.outWidth);
        assertEquals(96, options.outHeight);
        // The tray path is stored in sticker8.
        waitFor(() -> file.getAbsolutePath().equals(storedPack().getSticker8()));
    }

    @Test
    public void wholePictureForASlotIsSavedAtOnce() throws Exception {
        StickerRoom pack = savedPack("cats");
        StickerEditorActivity editor = openWithPicture(pack, "30");

        // For a slot, choosing the whole picture saves and finishes at once, with no accept.
        shadowOf(editor).clickMenuItem(R.id.menu_selectWholeImage);

        assertTrue(editor.isFinishing());
        File file = new File(app.getFilesDir(), "stickers_asset/cats/cats30.webp");
        Bitmap sticker = BitmapFactory.decodeFile(file.getPath());
        assertEquals(512, sticker.getWidth());
        // The right-hand part of the 512-wide sticker comes from the blue half of the 200x100
        // picture.
        assertEquals(Color.BLUE, sticker.getPixel(500, 256));
        // Position 30 is stored in sticker4.
        waitFor(() -> file.getAbsolutePath().equals(storedPack().getSticker4()));
    }

    @Test
    public void acceptBeforeACutSavesNothingAndRejectDropsTheCut() throws Exception {
        StickerRoom pack = savedPack("cats");
        StickerEditorActivity editor = openWithPicture(pack, "1");

        // Accepting with no cut shows "Saving Error", keeps the editor open and creates not even
        // the pack folder.
        editor.findViewById(R.id.bt_accept).performClick();
        assertEquals("Saving Error", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertFalse(new File(app.getFilesDir(), "stickers_asset/cats").exists());

        strokeAroundRedHalf((FreehandView) editor.findViewById(R.id.iv_freehand_image));
        // Reject drops the cut and hides the accept bar again.
        editor.findViewById(R.id.bt_reject).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.linear_base_under).getVisibility());

        // The pick-image menu item asks for a new picture.
        shadowOf(editor).clickMenuItem(R.id.menu_pickImage);
        assertEquals(Intent.ACTION_PICK, shadowOf(editor).getNextStartedActivity().getAction());
    }

    @Test
    public void cropperKeepsThePictureInsideTheStrokeOnly() throws Exception {
        StickerEditorActivity editor = openWithPicture(savedPack("cats"), "1");
        FreehandView view = editor.findViewById(R.id.iv_freehand_image);
        Bitmap picture = BitmapFactory.decodeFile(new File(app.getCacheDir(), "picture.png").getPath());
        // A triangle over both halves of the picture, in the view's coordinates.
        Path path = new Path();
        // The triangle's corners sit at picture points (50,0), (150,0) and (150,100).
        PointF a = view.sourceToViewCoord(50, 0);
        PointF b = view.sourceToViewCoord(150, 0);
        PointF c = view.sourceToViewCoord(150, 100);
        path.moveTo(a.x, a.y);
        path.lineTo(b.x, b.y);
        path.lineTo(c.x, c.y);
        path.close();

        // The cut is the triangle's bounding box in picture pixels, x 50 to 150 and y 0 to 100, so
        // it is 100 by 100.
        Bitmap cut = BitmapCropper.crop(picture, path, view);

        assertEquals(100, cut.getWidth());
        assertEquals(100, cut.getHeight());
        // Cut (45,10) is picture (95,10): left of x=100, so red, and inside the triangle because y
        // ≤ x − 50 (10 ≤ 45). Cut (90,50) is picture (140,50): blue, with 50 ≤ 90. Cut (10,90) is
        // picture (60,90): 90 > 10 puts it outside, so transparent.
        assertEquals(Color.RED, cut.getPixel(45, 10));
        assertEquals(Color.BLUE, cut.getPixel(90, 50));
        assertEquals(Color.TRANSPARENT, cut.getPixel(10, 90));
        path.reset();
        // This rectangle lies wholly above and to the left of the view's origin and covers no
        // picture pixel, so crop returns null.
        path.addRect(-50, -50, -10, -10, Path.Direction.CW);
        assertNull(BitmapCropper.crop(picture, path, view));
    }
}
