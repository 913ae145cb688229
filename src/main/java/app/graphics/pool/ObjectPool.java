/*
 * Keeps reusable objects in per-type LIFO stacks, so drawing code can borrow and return them
 * instead of allocating. Acquiring hands back the most recently released object, or calls create()
 * when the pool is empty. clearItem resets an object on the way out when asked, and canRelease can
 * prepare an object or refuse to keep it. Static instances serve Paint, Rect, RectF, Point,
 * Matrix, BitmapFactory.Options and Canvas. Each pool registers itself in a static list when it is
 * constructed, and access to each pool is synchronized on that pool.
 */
package app.graphics.pool;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public abstract class ObjectPool<T> {
    public static final PaintPool paintPool = new PaintPool();
    public static final RectPool rectPool = new RectPool();
    public static final RectFPool rectFPool  = new RectFPool();
    public static final PointPool pointPool = new PointPool();
    /**
     * A cleared matrix is reset to identity.
     */
    public static final ObjectPool<Matrix> matrixPool = new ObjectPool<Matrix>() {
        @Override
        protected Matrix create() {
            return createMatrix();
        }

        protected Matrix createMatrix() {
            return new Matrix();
        }

        protected void resetMatrix(Matrix item) {
            item.reset();
        }

        protected void clearItem(Matrix item) {
            resetMatrix(item);
        }
    };
    /**
     * clearItem restores decode defaults, with API-level checks so that fields added in later
     * releases are only written where they exist. canRelease nulls the reference fields, so a
     * pooled Options holds on to no bitmap, buffer or config.
     */
    public static final ObjectPool<BitmapFactory.Options> optionsPool = new ObjectPool<BitmapFactory.Options>() {
        @Override
        protected BitmapFactory.Options create() {
            return createOptions();
        }

        protected BitmapFactory.Options createOptions() {
            return new BitmapFactory.Options();
        }

        @SuppressLint("NewApi")
        protected void resetOptions(BitmapFactory.Options o) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                o.inPreferQualityOverSpeed = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    o.inMutable = false;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        o.inPremultiplied = true;
                    }
                }
            }
            
            o.inDensity = 0;
            o.inDither = true;
            o.inInputShareable = false;
            o.inJustDecodeBounds = false;
            o.inPurgeable = false;
            o.inSampleSize = 0;
            o.inScaled = true;
            o.inScreenDensity = 0;
            o.inTargetDensity = 0;
            o.mCancel = false;
            o.outHeight = 0;
            o.outWidth = 0;
        }

        @Override
        protected void clearItem(BitmapFactory.Options item) {
            resetOptions(item);
        }

        @SuppressLint("NewApi")
        protected boolean canReleaseOptions(BitmapFactory.Options options) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                options.inBitmap = null;
            }

            options.inPreferredConfig = null;
            options.inTempStorage = null;
            options.outMimeType = null;

            return true;
        }

        @Override
        protected boolean canRelease(BitmapFactory.Options object) {
            return canReleaseOptions(object);
        }
    };
    public static final CanvasPool canvasPool = new CanvasPool();

    /**
     * Registry of every pool constructed, guarded by the ObjectPool class lock.
     */
    private static ArrayList<ObjectPool<?>> allPools;

    /**
     * Stack of idle objects; the slots from count upward are null.
     */
    private Object[] objects;
    private int count = 0;

    public ObjectPool() {
        synchronized (ObjectPool.class) {
            //Keeps a static registry of every pool created.
            if (allPools == null) {
                allPools = new ArrayList<ObjectPool<?>>();
            }

            allPools.add(this);
        }
    }

    /* package */ T acquire(boolean clearItem) {
        synchronized (this) {
            if (objects == null || count == 0) {
                return create();
            }

            T t = (T) objects[--count];
            objects[count] = null;
            if (clearItem) {
                clearItem(t);
            }

            return t;
        }
    }

    protected abstract T create();

    /**
     * The default does nothing; subclasses override it to reset state that the next borrower must
     * not see.
     */
    protected void clearItem(T item) {
    }

    /**
     * The default keeps every released object.
     */
    protected boolean canRelease(T object) {
        return true;
    }

    public T get() {
        return acquire(false);
    }

    /**
     * Null is ignored, and canRelease runs outside the lock and may veto the release. The array
     * starts with 4 slots and doubles when full, so the fifth release grows it to 8; it has no
     * upper bound.
     */
    public void release(T object) {
        if (object == null) {
            return;
        }

        if (canRelease(object)) {
            synchronized (this) {
                if (objects == null) {
                    //Start with 4, we only grow from here if needed.
                    objects = new Object[4];
                }

                if (count >= objects.length) {
                    Object[] newObjects = new Object[objects.length * 2];
                    System.arraycopy(objects, 0, newObjects, 0, objects.length);
                    objects = newObjects;
                }

                objects[count++] = object;
            }
        }
    }

    public static class RectPool extends ObjectPool<Rect> {
        @Override
        protected Rect create() {
            return createRect();
        }

        protected Rect createRect() {
            return new Rect();
        }

        /**
         * Rects from obtain are not cleared first, since set() overwrites all four edges anyway.
         */
        public Rect obtain(int l, int t, int r, int b) {
            Rect r2 = super.acquire(false);
            r2.set(l, t, r, b);
            return r2;
        }

        protected void resetRect(Rect r) {
            r.set(0, 0, 0, 0);
        }

        @Override
        protected void clearItem(Rect item) {
            resetRect(item);
        }
    }

    public static class RectFPool extends ObjectPool<RectF> {
        @Override
        protected RectF create() {
            return createRectF();
        }

        protected RectF createRectF() {
            return new RectF();
        }

        protected void resetRectF(RectF r) {
            r.set(0, 0, 0, 0);
        }

        @Override
        protected void clearItem(RectF item) {
            resetRectF(item);
        }
    }

    public static class PointPool extends ObjectPool<Point> {
        @Override
        protected Point create() {
            return createPoint();
        }

        protected Point createPoint() {
            return new Point();
        }

        protected void resetPoint(Point p) {
            p.set(0, 0);
        }

        @Override
        protected void clearItem(Point item) {
            resetPoint(item);
        }
    }

    public static class PaintPool extends ObjectPool<Paint> {
        @Override
        protected Paint create() {
            return createPaint();
        }

        protected Paint createPaint() {
            return new Paint();
        }

        /**
         * The paint is reset before the flags are applied, so no earlier style carries over.
         */
        public Paint obtain(int flags) {
            Paint p = super.acquire(true);
            p.setFlags(flags);

            return p;
        }

        protected void resetPaint(Paint p) {
            p.reset();
        }

        @Override
        protected void clearItem(Paint item) {
            resetPaint(item);
        }
    }

    public static class CanvasPool extends ObjectPool<Canvas> {
        @Override
        protected Canvas create() {
            return createCanvas();
        }

        protected Canvas createCanvas() {
            return new Canvas();
        }

        /**
         * Applies a clip spanning 0 to Integer.MAX_VALUE and drops any draw filter and matrix left
         * by a previous user.
         */
        protected void clearCanvas(Canvas c) {
            c.clipRect(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
            c.setDrawFilter(null);
            c.setMatrix(null);
        }

        @Override
        protected void clearItem(Canvas item) {
            clearCanvas(item);
        }

        /**
         * The canvas is cleared first, and only then is b attached as its drawing target.
         */
        public Canvas obtain(Bitmap b) {
            Canvas c = super.acquire(true);
            c.setBitmap(b);
            return c;
        }

        /**
         * Reflection handles, looked up on first use on pre-Honeycomb releases and reused
         * afterwards.
         */
        private Field glField;
        private Field nativeCanvasField;
        private Field bitmapField;
        private Field densityField;
        private Method initRasterMethod;
        private Method finalizerMethod;

        @Override
        protected boolean canRelease(Canvas c) {
            return prepareCanvas(c);
        }

        /**
         * Decides whether a released canvas can be pooled. From Ice Cream Sandwich on, detaching
         * its bitmap is enough, and on API 11 to 13 canvases are never kept. On older releases the
         * private Canvas internals are reset by reflection, and any lookup or call failure means
         * the canvas is dropped rather than pooled.
         */
        protected boolean prepareCanvas(Canvas c) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                c.setBitmap(null);
                return true;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                //Canvases are not reused on API 11-13.
                return false;
            } else {
                try {
                    Class<Canvas> canvasClass = Canvas.class;

                    if (nativeCanvasField == null) {
                        nativeCanvasField = canvasClass.getDeclaredField("mNativeCanvas");
                        nativeCanvasField.setAccessible(true);
                    }

                    if (bitmapField == null) {
                        bitmapField = canvasClass.getDeclaredField("mBitmap");
                        bitmapField.setAccessible(true);
                    }

                    if (glField == null) {
                        glField = canvasClass.getDeclaredField("mGL");
                        glField.setAccessible(true);
                    }

                    if (initRasterMethod == null) {
                        initRasterMethod = canvasClass.getDeclaredMethod("initRaster", int.class);
                        initRasterMethod.setAccessible(true);
                    }

                    if (densityField == null) {
                        densityField = canvasClass.getDeclaredField("mDensity");
                        densityField.setAccessible(true);
                    }

                    if (finalizerMethod == null) {
                        finalizerMethod = canvasClass.getDeclaredMethod("finalizer", int.class);
                        finalizerMethod.setAccessible(true);
                    }
                }
                catch (Exception e) {
                    return false;
                }

                try {
                    //Canvases bound to GL are not reused.
                    if (glField.get(c) != null) {
                        return false;
                    }

                    // Frees the old native canvas before a fresh raster canvas with no bitmap
                    // replaces it, then clears the Java-side bitmap and density to match.
                    int oldPtr = nativeCanvasField.getInt(c);

                    if (oldPtr != 0) {
                        finalizerMethod.invoke(null, oldPtr);
                    }

                    int newPtr = (Integer)initRasterMethod.invoke(null, 0);
                    nativeCanvasField.set(c, newPtr);
                    bitmapField.set(c, null);
                    densityField.set(c, 0);

                    return true;
                }
                catch (Exception e) {
                    return false;
                }
            }
        }
    }
}
