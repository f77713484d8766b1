// Stand-in for PhotoView (com.bm.library) written for this project: only the members the app calls.
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * An ImageView that, once enable() is called, zooms with two fingers between its fitted size
 * and the max scale.
 */
public class PhotoView extends ImageView {

    private ScaleGestureDetector detector;
    private float maxScale = 2.5f;
    private float scale = 1f;
    private int animaDuring;
    private Interpolator interpolator;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        if (detector != null) return;
        detector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float target = Math.max(1f, Math.min(maxScale, scale * d.getScaleFactor()));
                if (target == 1f) {
                    setScaleType(ScaleType.FIT_CENTER);
                } else {
                    Matrix matrix = new Matrix(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                    matrix.postScale(target / scale, target / scale, d.getFocusX(), d.getFocusY());
                    setImageMatrix(matrix);
                }
                scale = target;
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (detector != null) {
            detector.onTouchEvent(event);
            if (detector.isInProgress()) return true;
        }
        return super.onTouchEvent(event);
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /** Kept for animaTo; there is no animation to time here. */
    public void setAnimaDuring(int during) {
        animaDuring = during;
    }

    /** Kept for animaTo; there is no animation to time here. */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** Info holds no state, so this only runs the callback. */
    public void animaTo(Info info, Runnable completeCallBack) {
        if (completeCallBack != null) completeCallBack.run();
    }
}
