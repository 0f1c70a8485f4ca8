/*
 * Image view that starts fitted to its bounds and switches to its own image matrix once zoomed.
 * Pinch and double tap both go through zoomBy, which clamps the total scale between 1 and
 * MAX_SCALE and scales around the gesture's focus point. Reaching 1 returns to fit-centre. While
 * zoomed, one-finger scrolls pan the matrix and the parent is asked not to intercept touches.
 */
package com.valteza.doctor.Ui;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放、双击放大/还原、放大后拖动
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix matrix = new Matrix();
    /** 相对适屏显示的缩放倍数 */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.FIT_CENTER);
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
                // Double tap toggles: any zoom above 1 returns to the fitted view, otherwise the
                // image zooms 2x about the tapped point.
                if (scale > 1f) {
                    initZoom();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // distanceX and distanceY are the old position minus the new one, so they are
                    // negated to move the image with the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 还原为适屏显示
     */
    public void initZoom() {
        scale = 1f;
        // FIT_CENTER makes ImageView compute its own fitted matrix again, so earlier pans and
        // zooms stop showing.
        setScaleType(ScaleType.FIT_CENTER);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(1f, Math.min(scale * factor, MAX_SCALE));
        if (target == 1f) {
            initZoom();
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // Copies the matrix ImageView computed for the fitted view, so scaling starts from the
            // fitted image rather than from identity.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // Scales by the ratio to the new total. At scale 3, a factor of 2 clamps to 4, so the
        // matrix is scaled by 4/3.
        matrix.postScale(target / scale, target / scale, focusX, focusY);
        scale = target;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大时不让 ViewPager 抢走拖动
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
        // Always consumes the touch so the rest of the gesture keeps arriving here.
        return true;
    }
}
