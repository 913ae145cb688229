/*
 * Robolectric tests for BitmapBuilder's resize and crop operations, its equality, and ObjectPool's
 * Rect pool. A shared 200x100 picture is the usual input. A resize with one side 0 derives that
 * side from the 2:1 ratio.
 */
package app.graphics.ops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import app.graphics.pool.ObjectPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapBuilderTest {

    /**
     * Shared by all tests, and one test recolours it, so any test that checks pixels must set them
     * first.
     */
    private static final Bitmap PICTURE = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);

    private static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width, bitmap.getWidth());
        assertEquals(height, bitmap.getHeight());
    }

    @Test
    public void resizeScalesAndDerivesAMissingSideFromTheAspectRatio() {
        PICTURE.eraseColor(Color.RED);
        Bitmap sticker = BitmapBuilder.of(PICTURE).resize(512, 512).build();
        assertSize(512, 512, sticker);
        // The bottom-right pixel shows that scaling filled the whole result with the source
        // colour.
        assertEquals(Color.RED, sticker.getPixel(511, 511));
        // A width of 0 with height 50 gives 50 * 200 / 100 = 100, keeping 2:1.
        assertSize(100, 50, BitmapBuilder.of(PICTURE).resize(0, 50).build());
        // A height of 0 with width 50 gives 50 * 100 / 200 = 25.
        assertSize(50, 25, BitmapBuilder.of(PICTURE).resize(50, 0).build());
        // A later resize replaces an earlier one.
        assertSize(96, 96, BitmapBuilder.of(PICTURE).resize(10, 10).resize(96, 96).build());
        // assertSame: asking for the picture's own size skips the copy and returns the input
        // object.
        assertSame(PICTURE, BitmapBuilder.of(PICTURE).resize(200, 100).build());
    }

    @Test
    public void recordedOpsChooseTheDrawnRegionAndTellBuildersApart() {
        Bitmap halves = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.RED);
        // setPixels with stride 2 writes a 2x2 block at x 2, y 0, turning the right half blue.
        halves.setPixels(new int[] {Color.BLUE, Color.BLUE, Color.BLUE, Color.BLUE}, 0, 2, 2, 0, 2, 2);
        // With left 2, right 4, bottom 2 and top untouched, the cut is the 2x2 right half, as the
        // size assertion confirms.
        BitmapBuilder.CropOp rightHalf = new BitmapBuilder.CropOp();
        rightHalf.left = 2;
        rightHalf.right = 4;
        rightHalf.bottom = 2;
        BitmapBuilder builder = BitmapBuilder.of(halves);
        builder.addOp(rightHalf);
        Bitmap cut = builder.build();
        assertSize(2, 2, cut);
        assertEquals(Color.BLUE, cut.getPixel(0, 0));

        BitmapBuilder small = BitmapBuilder.of(PICTURE).resize(10, 10);
        // Builders with the same source and the same operations compare equal and hash alike; a
        // different target size makes them unequal.
        assertNotEquals(small, BitmapBuilder.of(PICTURE).resize(20, 20));
        assertEquals(small, BitmapBuilder.of(PICTURE).resize(10, 10));
        assertEquals(small.hashCode(), BitmapBuilder.of(PICTURE).resize(10, 10).hashCode());
    }

    @Test
    public void resizeRejectsNegativeAndEmptySizes() {
        // Negative sides are rejected, and 0 for both sides leaves nothing to derive the size
        // from.
        int[][] sizes = {{-1, 10}, {10, -1}, {0, 0}};
        for (int[] size : sizes) {
            try {
                BitmapBuilder.of(PICTURE).resize(size[0], size[1]);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void poolsHandBackReleasedObjectsOnceEach() {
        Rect first = ObjectPool.rectPool.obtain(1, 2, 3, 4);
        Rect second = ObjectPool.rectPool.obtain(5, 6, 7, 8);
        assertNotSame(first, second);
        ObjectPool.rectPool.release(first);
        // Releasing null is tolerated and stores nothing; otherwise the next obtain would not
        // return first.
        ObjectPool.rectPool.release(null);
        Rect again = ObjectPool.rectPool.obtain(0, 0, 9, 9);
        // The pool hands the released object back, and obtain resets its bounds to the new values.
        assertSame(first, again);
        assertEquals(new Rect(0, 0, 9, 9), again);
        // first is in use again, so get must return a different Rect; an object is never handed
        // out twice.
        assertNotSame(again, ObjectPool.rectPool.get());
    }
}
