// Working replacement for the zoomable PhotoView library, which no registry serves.
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that, once enable() is called, zooms with a pinch or a double tap and is dragged
 * while zoomed. Zooming starts from the matrix of the app's scale type and returns to that scale
 * type at 1x.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix shown = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private ScaleType fitType;
    private float scale = 1f;
    private boolean zoomEnabled;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomBy(scale > 1f ? 1f / scale : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale <= 1f) {
                    return false;
                }
                zoom.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }
        });
    }

    /** Turns on the zoom gestures. */
    public void enable() {
        zoomEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, drags move the photo instead of paging the parent.
        if (scale > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A new image starts unzoomed (called by ImageView's constructor before fields exist).
        if (fitType != null) {
            resetZoom();
        }
        super.setImageDrawable(drawable);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (fitType == null) {
            fitType = getScaleType();
            base.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoom.postScale(target / scale, target / scale, focusX, focusY);
        scale = target;
        apply();
    }

    /** Shows base x zoom, keeping the photo on screen: centred when smaller than the view, else no gap at an edge. */
    private void apply() {
        if (scale <= 1f) {
            resetZoom();
            return;
        }
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        shown.set(base);
        shown.postConcat(zoom);
        shown.mapRect(rect);
        zoom.postTranslate(keepIn(rect.left, rect.right, getWidth()), keepIn(rect.top, rect.bottom, getHeight()));
        shown.set(base);
        shown.postConcat(zoom);
        setImageMatrix(shown);
    }

    private static float keepIn(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    private void resetZoom() {
        zoom.reset();
        scale = 1f;
        if (fitType != null) {
            setScaleType(fitType);
            fitType = null;
        }
    }
}
