/*
 * Collects pending resize, scale and crop operations and, when asked, folds them into one source
 * rectangle plus an X and Y scale, which a subclass uses to draw its bitmap in build(). resize()
 * appends a size op or merges it into the last one. applyOps() replays the whole list from the
 * original dimensions and keeps the result until resize() clears the dirty flag. The op objects
 * and the source Rect are borrowed from ObjectPool and returned in finalize(). of() wraps a plain
 * Bitmap in BitmapSourceBuilder.
 */
package app.graphics.ops;

import android.graphics.Bitmap;
import android.graphics.Rect;

import app.graphics.pool.ObjectPool;
import app.graphics.util.AspectRatio;

import java.util.ArrayList;

public abstract class BitmapBuilder extends BuilderBase {
    /**
     * Region of the original bitmap, in source pixels, chosen by crop ops; null means the whole
     * bitmap. It is borrowed from ObjectPool.rectPool and released when applyOps rebuilds it or on
     * finalize.
     */
    protected Rect sourceRect;
    protected float scaleX = 1.0f, scaleY = 1.0f;
    protected int hashCache;

    protected static final Object SYNC_LOCK = new Object();
    static final Object POOL_LOCK = new Object();

    protected ArrayList<BuilderOp> ops;
    protected RoundingMode rounding;

    /**
     * True once applyOps has computed sourceRect and the scales for the current op list; resize()
     * clears it so that the next applyOps replays every op.
     */
    private boolean dirty = false;
    private BitmapTransform transform;

    private int pendingWidth;
    private int pendingHeight;

    protected BitmapBuilder() {
    }

    public static BitmapBuilder of(Bitmap b) {
        return new BitmapSourceBuilder(b);
    }

    private void resetState() {
        dirty = false;
        pendingHeight = pendingWidth = 0;
    }

    public abstract int originalWidth();
    public abstract int originalHeight();

    /**
     * A zero in one dimension keeps the aspect ratio from the other, so only negative values or
     * both zero are rejected. Repeated resize calls overwrite the last SizeOp in place rather than
     * growing the list. A trailing ScaleOp is dropped because a size op sets the scale outright.
     */
    public BitmapBuilder resize(int width, int height) {
        if (width < 0) {
            throw new IllegalArgumentException("Invalid width");
        }
        if (height < 0) {
            throw new IllegalArgumentException("Invalid height");
        }
        if (width == 0 && height == 0) {
            throw new IllegalArgumentException();
        }

        resetState();

        BuilderOp lastOp = ops == null ? null : ops.get(ops.size() - 1);

        if (lastOp != null) {
            if (lastOp instanceof SizeOp) {
                SizeOp sizeOp = (SizeOp) lastOp;
                sizeOp.width = width;
                sizeOp.height = height;

                return this;
            }
            else if (lastOp instanceof ScaleOp) {
                //Drop a trailing scale op before adding the size op.
                ops.remove(ops.size() - 1);
            }
        }

        addOp(SizeOp.obtain(width, height));

        return this;
    }

    /**
     * When the transform returns a different bitmap the input is recycled, so callers must not
     * touch b afterwards; with no transform b comes back unchanged.
     */
    protected Bitmap applyTransform(Bitmap b) {
        if (transform != null) {
            Bitmap out = transform.transform(b);

            if (out != b) {
                b.recycle();
            }

            return out;
        }

        return b;
    }

    /**
     * Size of the area the next op applies to: the cropped region once a crop has run, otherwise
     * the full original.
     */
    protected int currentWidth() {
        return sourceRect != null ? sourceRect.width() : originalWidth();
    }

    protected int currentHeight() {
        return sourceRect != null ? sourceRect.height() : originalHeight();
    }

    public abstract Bitmap build();

    /**
     * Each op works in the coordinate space left by the ops before it, so the order of the list
     * matters. The replay starts from initialScale() and no crop, and it is skipped while dirty is
     * set.
     */
    protected void applyOps() {
        if (dirty) {
            return;
        }

        scaleX = scaleY = initialScale();
        rounding = RoundingMode.CEIL;

        if (sourceRect != null) {
            // The previous crop rectangle goes back to the pool before the replay starts again
            // from an uncropped source.
            ObjectPool.rectPool.release(sourceRect);
        }
        sourceRect = null;

        dirty = true;

        if (ops == null) {
            return;
        }

        for (BuilderOp op : ops) {
            if (op instanceof SizeOp) {
                SizeOp sizeOp = (SizeOp) op;

                int w = currentWidth();
                int h = currentHeight();
                float newWidth;
                float newHeight;

                // Example: a 400x200 source with resize(200, 50) gives scaleX 0.5 and scaleY 0.25.
                // With a zero width only the height is given, and AspectRatio supplies the width
                // from w and h.
                if (sizeOp.width == 0) {
                    newHeight = sizeOp.height;
                    newWidth = AspectRatio.widthForHeight(w, h, newHeight);
                }
                else if (sizeOp.height == 0) {
                    newWidth = sizeOp.width;
                    newHeight = AspectRatio.heightForWidth(w, h, newWidth);
                }
                else {
                    newWidth = sizeOp.width;
                    newHeight = sizeOp.height;
                }

                scaleX = newWidth / w;
                scaleY = newHeight / h;

                rounding = RoundingMode.ROUND;
            }
            else if (op instanceof ScaleOp) {
                ScaleOp scaleOp = (ScaleOp) op;

                scaleX *= scaleOp.scaleX;
                scaleY *= scaleOp.scaleY;
            }
            else if (op instanceof CropOp) {
                CropOp cropOp = (CropOp) op;

                // Crop edges are in output pixels, so dividing by the current scale maps them back
                // to source pixels. Example: at scale 0.5, a crop of (10, 20, 110, 120) selects
                // source (20, 40, 220, 240).
                if (sourceRect == null) {
                    sourceRect = ObjectPool.rectPool.get();
                    sourceRect.left = Math.round(cropOp.left / scaleX);
                    sourceRect.top = Math.round(cropOp.top / scaleY);
                    sourceRect.right = Math.round(cropOp.right / scaleX);
                    sourceRect.bottom = Math.round(cropOp.bottom / scaleY);
                }
                else {
                    // A later crop is relative to the earlier one, so its offset is added to the
                    // existing left and top, and its size, converted to source pixels, fixes right
                    // and bottom.
                    sourceRect.left += Math.round(cropOp.left / scaleX);
                    sourceRect.top += Math.round(cropOp.top / scaleY);
                    sourceRect.right = sourceRect.left + Math.round((cropOp.right - cropOp.left) / scaleX);
                    sourceRect.bottom = sourceRect.top + Math.round((cropOp.bottom - cropOp.top) / scaleY);
                }

                // The new scale maps the selected source region onto the crop's output size; in
                // the example above, 100 / 200 keeps it at 0.5.
                scaleX = (cropOp.right - cropOp.left) / (float)sourceRect.width();
                scaleY = (cropOp.bottom - cropOp.top) / (float)sourceRect.height();

                rounding = RoundingMode.ROUND;
            }
        }
    }

    /**
     * Returns the source rectangle and every op to their pools when the builder is collected.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            ObjectPool.rectPool.release(sourceRect);

            if (ops != null) {
                for (int i = 0, count = ops.size(); i < count; i++) {
                    ops.get(i).recycle();
                }
            }
        }
        finally {
            super.finalize();
        }
    }

    protected int opsHash() {
        return ops == null ? 0 : ops.hashCode();
    }

    /**
     * The list is created on the first op, and each add zeroes hashCache.
     */
    protected void addOp(BuilderOp op) {
        if (ops == null) {
            ops = new ArrayList<>(2);//Only keep enough room for 2 ops, we'll grow from there if necessary
        }

        ops.add(op);

        hashCache = 0;
    }

    protected float initialScale() {
        return 1.0f;
    }

    /**
     * A crop rectangle in output coordinates; two crops are equal when all four edges match.
     */
    protected static class CropOp extends BuilderOp {
        private static ObjectPool<CropOp> POOL = new ObjectPool<CropOp>() {
            @Override
            protected CropOp create() {
                return createCrop();
            }

            protected CropOp createCrop() {
                return new CropOp();
            }
        };

        public int left;
        public int right;
        public int top;
        public int bottom;

        CropOp() {

        }

        @Override
        public void recycle() {
            POOL.release(this);
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            else if (!(o instanceof CropOp)) {
                return false;
            }

            CropOp crop = (CropOp) o;

            return left == crop.left && top == crop.top && right == crop.right && bottom == crop.bottom;
        }

        @Override
        public int hashCode() {
            // Each edge is nested in a multiply-by-31 mix, so the same values on different edges
            // give different hashes.
            return left + 31 * (top + 31 * ( right + 31 * bottom));
        }
    }

    /**
     * The requested output size, where 0 in one dimension means derive it from the aspect ratio;
     * instances come from obtain() so that they can be recycled.
     */
    protected static class SizeOp extends BuilderOp {
        private static ObjectPool<SizeOp> POOL = new ObjectPool<SizeOp>() {
            @Override
            protected SizeOp create() {
                return createSize();
            }

            protected SizeOp createSize() {
                return new SizeOp();
            }
        };

        public float width;
        public float height;

        SizeOp() {

        }

        public static SizeOp obtain(float width, float height) {
            SizeOp op = POOL.get();
            op.width = width;
            op.height = height;

            return op;
        }

        @Override
        public void recycle() {
            POOL.release(this);
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            else if (!(o instanceof SizeOp)) {
                return false;
            }

            SizeOp op = (SizeOp) o;
            return width == op.width && height == op.height;
        }

        @Override
        public int hashCode() {
            return Float.floatToIntBits(width) + 31 * Float.floatToIntBits(height);
        }
    }

    protected static class ScaleOp extends BuilderOp {
        private static ObjectPool<ScaleOp> POOL = new ObjectPool<ScaleOp>() {
            @Override
            protected ScaleOp create() {
                return createScale();
            }

            protected ScaleOp createScale() {
                return new ScaleOp();
            }
        };

        public float scaleX;
        public float scaleY;

        ScaleOp() {

        }

        @Override
        public void recycle() {
            POOL.release(this);
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            else if (!(o instanceof ScaleOp)) {
                return false;
            }

            ScaleOp op = (ScaleOp) o;
            return scaleX == op.scaleX && scaleY == op.scaleY;
        }

        @Override
        public int hashCode() {
            return Float.floatToIntBits(scaleX) + 31 * Float.floatToIntBits(scaleY);
        }
    }

    /**
     * Common base of the op types; recycle() hands an op back to the pool for its own type.
     */
    private static abstract class BuilderOp {
        public abstract void recycle();
    }
}
