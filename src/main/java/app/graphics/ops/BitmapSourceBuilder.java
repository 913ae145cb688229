/*
 * Builds a Bitmap from an in-memory source bitmap. build() calls applyOps() to get the crop region
 * and scale. It then either hands back the source untouched or draws the chosen region into a new
 * bitmap through a pooled Canvas, Rect and Paint, and finally runs applyTransform. equals and
 * hashCode cover the source bitmap, the op list and the output flags.
 */
package app.graphics.ops;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.graphics.pool.ObjectPool;

class BitmapSourceBuilder extends BitmapBuilder {
    private Bitmap.Config config;
    private Bitmap bitmap;
    private Rect cropRect;
    private boolean requireMutable = false;
    private boolean antiAlias;

    BitmapSourceBuilder(Bitmap b) {
        this.bitmap = b;
    }

    /**
     * Allocates a newWidth by newHeight bitmap in config, or in the source's config when none is
     * set. It draws sourceRect, or the whole source when that is null, stretched to fill the new
     * bitmap. FILTER_BITMAP_FLAG smooths the scaling when antiAlias is set. The pooled objects are
     * released right after drawing.
     */
    private Bitmap drawScaled(Bitmap source, Rect sourceRect, int newWidth, int newHeight) {
        Bitmap b = Bitmap.createBitmap(newWidth, newHeight, config == null ? source.getConfig() : config);
        Canvas c = ObjectPool.canvasPool.obtain(b);

        Rect destRect = ObjectPool.rectPool.obtain(0, 0, newWidth, newHeight);
        Paint paint = antiAlias ? ObjectPool.paintPool.obtain(Paint.FILTER_BITMAP_FLAG) : null;
        
        c.drawBitmap(source, sourceRect, destRect, paint);
        
        if (paint != null) {
            ObjectPool.paintPool.release(paint);
        }
        ObjectPool.rectPool.release(destRect);
        ObjectPool.canvasPool.release(c);

        return b;
    }

    @Override
    public int originalWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int originalHeight() {
        return bitmap.getHeight();
    }

    @Override
    public Bitmap build() {
        applyOps();

        Bitmap b;

        if (sourceRect != null) {
            // Example: a 200x200 source region at scale 0.5 yields a 100x100 bitmap.
            b = drawScaled(bitmap, sourceRect, Math.round(scaleX * sourceRect.width()), Math.round(scaleY * sourceRect.height()));
        }
        else {
            if (scaleX != 1.0f || scaleY != 1.0f) {
                b = drawScaled(bitmap, null, Math.round(scaleX * bitmap.getWidth()), Math.round(scaleY * bitmap.getHeight()));
            }
            else {
                // With no crop and no scale, a copy is made only when a mutable bitmap or a
                // different config is required. Otherwise the builder's own bitmap goes to
                // applyTransform, which recycles it if the transform returns another bitmap.
                if (!requireMutable || bitmap.isMutable()) {
                    if (config == null || config.equals(bitmap.getConfig())) {
                        return applyTransform(bitmap);
                    }
                }

                b = drawScaled(bitmap, null, bitmap.getWidth(), bitmap.getHeight());
            }
        }

        return applyTransform(b);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        else if (!(o instanceof BitmapSourceBuilder)) {
            return false;
        }

        BitmapSourceBuilder b = (BitmapSourceBuilder) o;
        return bitmap.equals(b.bitmap) && (cropRect == null ? b.cropRect == null : cropRect.equals(b.cropRect)) &&
               (ops == null ? b.ops == null : ops.equals(b.ops)) &&
               requireMutable == b.requireMutable &&
               antiAlias == b.antiAlias &&
               (config == null ? b.config == null : config.equals(b.config));
    }

    @Override
    protected void finalize() throws Throwable {
        if (cropRect != null) {
            ObjectPool.rectPool.release(cropRect);
        }
        super.finalize();
    }

    @Override
    public int hashCode() {
        // Each flag contributes a fixed bit pattern when true, and all parts are combined by XOR.
        int mutableHash = requireMutable ? 0x55555555 : 0;
        int aaHash = antiAlias ? 0xAAAAAAAA : 0;
        int configHash = config != null ? config.hashCode() : 0;
        return bitmap.hashCode() ^ mutableHash ^ aaHash ^ configHash ^ opsHash();
    }
}
