/*
 * Turns a freehand outline drawn over a zoomed and panned view into a cut-out bitmap of the
 * underlying picture. The outline is moved into picture pixels and its bounds are clipped to the
 * picture. The shape is then painted as a mask, and the picture is composited into that mask.
 */
package com.mivivio.stio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class BitmapCropper {

    /**
     * Cuts the picture shown in the view along the path, which is in the view's coordinates. The
     * path is mapped to the picture's pixels through the view's scale and translation; the result
     * covers the path's bounds within the picture and is transparent outside the shape. Returns
     * null when the path covers no pixel of the picture.
     */
    public static Bitmap crop(Bitmap bitmap, Path path, FreehandView view) {
        // Where the picture's top-left corner is in the view.
        PointF origin = view.sourceToViewCoord(0, 0);
        Matrix viewToSource = new Matrix();
        viewToSource.setTranslate(-origin.x, -origin.y);
        // postScale runs after the translation, so a view point is first made relative to the
        // picture's corner and then divided by the zoom. At scale 2 with the corner at (10, 20),
        // view point (30, 40) becomes pixel (10, 10).
        viewToSource.postScale(1 / view.getScale(), 1 / view.getScale());
        // Works on a copy, so the caller's view-space path is not transformed.
        Path sourcePath = new Path(path);
        sourcePath.transform(viewToSource);

        RectF bounds = new RectF();
        sourcePath.computeBounds(bounds, true);
        Rect cut = new Rect();
        // roundOut widens to whole pixels, so partly covered pixels on the edge stay inside the
        // cut.
        bounds.roundOut(cut);
        // intersect clips the cut to the picture in place and returns false when the two do not
        // overlap.
        if (!cut.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }

        Bitmap result = Bitmap.createBitmap(cut.width(), cut.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Drawing is shifted so that the cut's top-left corner lands at the result's origin. The
        // path and the whole picture can then both be drawn in picture coordinates.
        canvas.translate(-cut.left, -cut.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawPath(sourcePath, paint);
        // Keeps the picture only where the shape was filled.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The full picture is drawn at its own origin; the translation and the result's size limit
        // it to the cut.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
