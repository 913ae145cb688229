/*
 * Contract for a post-processing step that maps one bitmap to another.
 */
package app.graphics.ops;

import android.graphics.Bitmap;

public interface BitmapTransform {
    Bitmap transform(Bitmap b);
}
