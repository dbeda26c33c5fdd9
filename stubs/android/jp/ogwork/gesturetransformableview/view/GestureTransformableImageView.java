// Stand-in for the gesture-transformable-view library's GestureTransformableImageView: an
// ImageView that a drag moves and a pinch scales within its limits.
package jp.ogwork.gesturetransformableview.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class GestureTransformableImageView extends ImageView {

    private final int gestureFlag;
    private float limitScaleMax = 2.7F;
    private float limitScaleMin = 0.5F;
    private float lastX;
    private float lastY;
    private final ScaleGestureDetector scaleDetector;

    public GestureTransformableImageView(Context context, int gestureFlag) {
        super(context);
        this.gestureFlag = gestureFlag;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(limitScaleMin, Math.min(limitScaleMax, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setLimitScaleMax(float limitScaleMax) {
        this.limitScaleMax = limitScaleMax;
    }

    public void setLimitScaleMin(float limitScaleMin) {
        this.limitScaleMin = limitScaleMin;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((gestureFlag & 0x4) != 0) { // pinch
            scaleDetector.onTouchEvent(event);
        }
        if ((gestureFlag & 0x1) != 0 // drag
                && event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            setTranslationX(getTranslationX() + event.getRawX() - lastX);
            setTranslationY(getTranslationY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
