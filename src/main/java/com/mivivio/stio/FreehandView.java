/*
 * Lets the user draw one freehand stroke over a zoomable image and reports the resulting path to a
 * listener. Finger moves become points in the image's own coordinates, and onDraw converts them
 * back to screen positions and joins them with smoothed curves on every redraw, so the line stays
 * on the same part of the image while zooming or panning. While no stroke exists or one is in
 * progress, touches draw; once a stroke ends, touches go to the image view for panning and zooming
 * until clearPoints discards the points.
 */
package com.mivivio.stio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class FreehandView extends SubsamplingScaleImageView implements View.OnTouchListener {

    private final Paint paint = new Paint();
    /**
     * Null means no stroke yet; once created the list starts with the touch-down point and grows
     * by one point per recorded move.
     */
    private List<PointF> points;
    /**
     * Reused scratch points, so onDraw allocates nothing per segment.
     */
    private final PointF tempPoint = new PointF();
    private PointF previousPoint = new PointF();

    private int strokeWidth;
    Context context;
    private Path path = new Path();
    /**
     * True while a stroke is being drawn
     */
    private boolean isDrawing = false;
    /**
     * View coordinates of the finger at touch-down and at the last recorded point; both are reset
     * to null when the gesture ends.
     */
    private PointF lastPoint,downPoint;
    OnTouchCompleteListener touchCompleteListener;

    //Constructor
    public FreehandView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        init();
    }

    //Some required initialisation and setup
    private void init() {
        setOnTouchListener(this);
        // Stroke width scales with screen density and the cast truncates: 480 dpi gives 8 px, 420
        // dpi gives 7 px.
        strokeWidth = (int)(getResources().getDisplayMetrics().densityDpi / 60f);
    }

    //Clear point to reset canvas
    public void clearPoints() {
        // Nulling the points both erases the stroke and lets onTouchEvent start drawing again.
        points = null;
        invalidate();
    }

    //Overridden method of Subscaling image view
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until the image is loaded there is no scale to map source points to the view, so nothing
        // is drawn.
        if (!isReady()) {
            return;
        }

        paint.setAntiAlias(true);
        if (this.points != null && this.points.size() >= 2) {
            path.reset();
            sourceToViewCoord(points.get(0).x, points.get(0).y, previousPoint);
            path.moveTo(previousPoint.x, previousPoint.y);
            for (int i = 1; i < points.size(); i++) {
                sourceToViewCoord(points.get(i).x, points.get(i).y, tempPoint);
                // Each point is used as a control point and the curve ends halfway to the next
                // one, which rounds the corners; e.g. previous (0,0) and next (10,20) give a curve
                // ending at (5,10).
                path.quadTo(previousPoint.x, previousPoint.y, (tempPoint.x + previousPoint.x) / 2, (tempPoint.y + previousPoint.y) / 2);
                previousPoint.set(tempPoint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, paint);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(Color.argb(255, 238, 76, 52));
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every event to onTouchEvent, which does the drawing.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A finished stroke leaves points non-null and isDrawing false, so later gestures skip
        // this block and reach the superclass.
        if (points == null || isDrawing) {
            boolean ret = false;
            int pointerCount = event.getPointerCount();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (event.getActionIndex() == 0) {
                        downPoint = new PointF(
                                event.getX(),
                                event.getY()
                        );
                        lastPoint = new PointF(
                                event.getX(),
                                event.getY()
                        );
                    } else {
                        // With both points null, the move branch records nothing for this gesture.
                        downPoint = null;
                        lastPoint = null;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    PointF sCoord = viewToSourceCoord(event.getX(), event.getY());
                    // A null result means there is no image to map the touch onto, so the user is
                    // prompted instead.
                    if (sCoord == null) {
                        Toast.makeText(context, "Select Image First", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    PointF sTouch = new PointF(sCoord.x, sCoord.y);

                    PointF sDown;
                    if (downPoint != null)
                        sDown = new PointF(viewToSourceCoord(downPoint).x, viewToSourceCoord(downPoint).y);
                    else
                        sDown = null;

                    if (pointerCount == 1 && downPoint != null) {

                        float x = Math.abs(event.getX() - lastPoint.x);
                        float y = Math.abs(event.getY() - lastPoint.y);
                        // A point is recorded only after the finger moves at least five stroke
                        // widths on either axis, e.g. 40 px at a width of 8; the first such move
                        // also stores the down point, giving onDraw its two points.
                        if (x >= strokeWidth * 5 || y >= strokeWidth * 5) {
                            if (points == null) {
                                points = new ArrayList<>();
                                points.add(sDown);
                            }
                            points.add(sTouch);
                            lastPoint.x = event.getX();
                            lastPoint.y = event.getY();
                            isDrawing = true;
                        }

                        invalidate();
                        ret = true;
                    } else if (pointerCount != 1) {
                        break;
                    }
                    ret = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    invalidate();
                    isDrawing = false;
                    lastPoint=null;
                    downPoint=null;
                    // The listener is called without a null check, so it must be set before the
                    // first touch-up; it gets the view-coordinate path from the last onDraw.
                    touchCompleteListener.onTouchComplete(path);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture reports the path without resetting the stroke state
                    touchCompleteListener.onTouchComplete(path);
                    break;
            }

            // Events not handled here still reach the image view, e.g. the touch-down and the
            // lift.
            return ret || super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    //Listener to pass touched path after completion of one instance
    public void setOnTouchCompleteListener(OnTouchCompleteListener callback) {
        this.touchCompleteListener = callback;
    }

    //Methods to pass touched path
    public interface OnTouchCompleteListener {
        void onTouchComplete(Path path);
    }
}
