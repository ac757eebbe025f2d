/*
 * Shows an image through a transformation matrix that starts scaled to the display width and
 * centred vertically, and lets the user pinch to zoom, drag while zoomed and double-tap to toggle
 * zoom. The constructor installs one ZoomTouchListener on the view. That listener forwards every
 * event to a GestureDetector, whose GestureListener calls back into the same listener for double
 * and single taps. mMatrix holds the fitted starting matrix built in setImageDrawable. Pinch, drag
 * and double-tap each build the next matrix in the listener's shared scratch matrix. Lifting the
 * finger restores the starting matrix only when the scale has dropped below it.
 */
package cn.caltelio.lib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

public class MatrixImageView extends ImageView {

    /**
     * 手势检测
     */
    private GestureDetector mGestureDetector;
    /**
     * 图片初始矩阵
     */
    private Matrix mMatrix;
    /**
     * Dismissed and set back to null by dismissPopup when the gesture detector confirms a single
     * tap.
     */
    private PopupWindow popupWindow;

    /**
     * Image width and height at scale 1, derived in setImageBitmap; multiplied by the current
     * matrix scale, they give the drawn size that the drag clamps compare against the view size.
     */
    private float fitWidthRatio;
    private float fitHeightRatio;

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initialisers run after super(), so a matrix already created by setImageDrawable
        // during the ImageView constructor (from a src attribute) is kept here rather than
        // replaced.
        if (mMatrix == null) {
            mMatrix = new Matrix();
        }
        ZoomTouchListener mZoomTouchListener = new ZoomTouchListener();
        setOnTouchListener(mZoomTouchListener);
        // The gesture listener gets the same ZoomTouchListener, so double-tap zoom and pinch/drag
        // share one scratch matrix and one view of the zoom state.
        mGestureDetector = new GestureDetector(getContext(), new GestureListener(mZoomTouchListener));
        setBackgroundColor(Color.BLACK); // 黑色背景
        // setImageMatrix only affects drawing in MATRIX scale type, so every zoom and drag below
        // depends on this.
        setScaleType(ScaleType.MATRIX); // 设置ScaleType为Matrix模式
    }

    /**
     * 重写setImageBitmap方法，在图片加载进来后根据初始矩阵计算图片宽高
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        float[] values = new float[9];
        mMatrix.getValues(values);
        // super.setImageBitmap goes through setImageDrawable, so mMatrix already holds this
        // bitmap's fitted matrix; e.g. view 1080x1920, scale 2, translate y 460 gives
        // fitWidthRatio 540 and fitHeightRatio (1920-920)/2 = 500. Before layout the view size is
        // 0, so both ratios are 0 and later drags are clamped to no movement.
        fitWidthRatio = getWidth() / values[Matrix.MSCALE_X];
        fitHeightRatio = (getHeight() - values[Matrix.MTRANS_Y] * 2) / values[Matrix.MSCALE_Y];
    }

    /**
     * 按屏幕宽度缩放图片并垂直居中
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        float width = getContext().getResources().getDisplayMetrics().widthPixels;
        float height = getContext().getResources().getDisplayMetrics().heightPixels;

        // Scale comes from the display width, not the view width; e.g. display 1080x1920 with a
        // 540x500 drawable gives scale 2, a drawn height of 1000 and a downward shift of 960 - 500
        // = 460.
        float scale = width / drawableWidth;
        // 重置并设置matrix
        if (mMatrix == null) {
            mMatrix = new Matrix();
        }
        // Reset first so the post-operations start from identity instead of stacking on the
        // previous image's matrix.
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(0, height / 2 - drawableHeight * scale / 2);
        setImageMatrix(mMatrix);

    }

    /**
     * Turns the raw events that ZoomTouchListener.onTouch forwards into double-tap and confirmed
     * single-tap callbacks; the other callbacks keep the default behaviour.
     */
    private class GestureListener extends
            GestureDetector.SimpleOnGestureListener {
        private final ZoomTouchListener touchListener;

        public GestureListener(ZoomTouchListener touchListener) {
            this.touchListener = touchListener;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            touchListener.doubleTapZoom();
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true makes onTouch report ACTION_DOWN as consumed, so the view keeps
            // receiving the move and up events of the gesture.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Fires only for a tap that did not turn into a double tap, so double-tapping zooms
            // without closing the popup.
            touchListener.dismissPopup();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }
    }

    /**
     * touchMode is 0 before any touch, 1 for a one-finger drag and 2 once a second finger starts a
     * pinch. It is 3 when the scale type was CENTER at touch-down; then pointer-down events are
     * swallowed and moves do nothing.
     */
    public class ZoomTouchListener implements OnTouchListener {
        /**
         * mMaxScale caps the absolute x scale of the image matrix; doubleTapScale multiplies the
         * starting matrix on double-tap.
         */
        float mMaxScale = 6;
        float doubleTapScale = 2;
        private int touchMode = 0;
        private Matrix tempMatrix = new Matrix();
        private PointF lastTouchPoint = new PointF();
        private float lastPinchDistance;

        /**
         * Scales tempMatrix about the view centre, reducing the factor so the result does not pass
         * mMaxScale; e.g. current scale 4 with delta 2 would give 8 > 6, so the factor becomes 6 /
         * 4 = 1.5.
         */
        private float clampScale(float deltaScale, float[] scaleMatrixValue) {
            float scale = deltaScale;
            if (scaleMatrixValue[Matrix.MSCALE_X] * deltaScale > mMaxScale) {
                scale = mMaxScale / scaleMatrixValue[Matrix.MSCALE_X];
            }
            tempMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            return scale;
        }

        /**
         * Returns 0 when the drawn height is below the view height. Otherwise it keeps translate y
         * within [-(drawnHeight - viewHeight), 0], so no gap opens at either edge. E.g. drawn
         * 2000, view 1920, translate y -50, delta -60: -110 < -80, so delta becomes -80 + 50 =
         * -30.
         */
        private float clampTranslateY(float[] scaleMatrixValue, float deltaY) {
            float viewHeight = getHeight();
            if (fitHeightRatio * scaleMatrixValue[Matrix.MSCALE_Y] < viewHeight) {
                return 0;
            }

            // 防止上下移动过多
            if (scaleMatrixValue[Matrix.MTRANS_Y] + deltaY > 0) {
                deltaY = -scaleMatrixValue[Matrix.MTRANS_Y];
            } else if (scaleMatrixValue[Matrix.MTRANS_Y] + deltaY < -(fitHeightRatio * scaleMatrixValue[Matrix.MSCALE_Y] - viewHeight)) {
                deltaY = -(fitHeightRatio * scaleMatrixValue[Matrix.MSCALE_Y] - viewHeight) - scaleMatrixValue[Matrix.MTRANS_Y];
            }
            return deltaY;
        }

        /**
         * Same clamp as clampTranslateY, applied horizontally with fitWidthRatio and the view
         * width.
         */
        private float clampTranslateX(float[] scaleMatrixValue, float deltaX) {
            float viewWidth = getWidth();
            if (fitWidthRatio * scaleMatrixValue[Matrix.MSCALE_X] < viewWidth) {
                return 0;
            }

            // 防止左右移动过多
            if (scaleMatrixValue[Matrix.MTRANS_X] + deltaX > 0) {
                deltaX = -scaleMatrixValue[Matrix.MTRANS_X];
            } else if (scaleMatrixValue[Matrix.MTRANS_X] + deltaX < -(fitWidthRatio * scaleMatrixValue[Matrix.MSCALE_X] - viewWidth)) {
                deltaX = -(fitWidthRatio * scaleMatrixValue[Matrix.MSCALE_X] - viewWidth) - scaleMatrixValue[Matrix.MTRANS_X];
            }
            return deltaX;
        }

        /**
         * Scales by the ratio of the current finger span to the previous one, e.g. 200 to 220 px
         * gives 1.1. Spans of 10 px or less are skipped without updating lastPinchDistance.
         */
        private void handleZoom(MotionEvent event) {
            if (event.getPointerCount() < 2) {
                return;
            }
            float distance = spacing(event);
            if (distance > 10f) {
                float deltaScale = distance / lastPinchDistance;
                lastPinchDistance = distance;
                // Starting from the displayed matrix makes successive move events compound the
                // zoom.
                tempMatrix.set(getImageMatrix());
                float[] scaleMatrixValue = new float[9];
                tempMatrix.getValues(scaleMatrixValue);
                clampScale(deltaScale, scaleMatrixValue);
                setImageMatrix(tempMatrix);
            }
        }

        /**
         * Measures only between pointers 0 and 1; any further fingers are ignored.
         */
        private float spacing(MotionEvent event) {
            float x = event.getX(1) - event.getX(0);
            float y = event.getY(1) - event.getY(0);
            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * Compares the exact x scale of the displayed matrix with the starting one, so any pinch
         * that changed the scale at all counts as zoomed.
         */
        private boolean isZoomed() {
            float[] value = new float[9];
            getImageMatrix().getValues(value);
            float currentScale = value[Matrix.MSCALE_X];
            mMatrix.getValues(value);
            float originScale = value[Matrix.MSCALE_X];
            return currentScale != originScale;
        }

        /**
         * Called on up or cancel: snaps back to the starting matrix only if the user zoomed out
         * below it, so zoomed-in states are kept.
         */
        private void restoreMatrix() {
            if (!isBelowBaseScale()) {
                return;
            }
            tempMatrix.set(mMatrix);
            setImageMatrix(tempMatrix);
        }

        private boolean isBelowBaseScale() {
            float[] value = new float[9];
            getImageMatrix().getValues(value);
            float currentScale = value[Matrix.MSCALE_X];
            mMatrix.getValues(value);
            float originScale = value[Matrix.MSCALE_X];
            return currentScale < originScale;
        }

        /**
         * Runs on every ACTION_DOWN; only a CENTER scale type keeps its mode, and then pinching is
         * disabled for that gesture.
         */
        private void prepareScaleType() {
            if (getScaleType() != ScaleType.CENTER) {
                setScaleType(ScaleType.MATRIX);
            } else {
                touchMode = 3;
            }
        }

        /**
         * Moves only while zoomed. lastTouchPoint advances only after the movement passes 10 px,
         * so small moves add up instead of being lost.
         */
        public void handleDrag(MotionEvent event) {
            if (!isZoomed()) {
                return;
            }

            float deltaX = event.getX() - lastTouchPoint.x;
            float deltaY = event.getY() - lastTouchPoint.y;
            boolean isMoved = Math.sqrt(deltaX * deltaX + deltaY * deltaY) > 10;

            if (!isMoved) {
                return;
            }

            lastTouchPoint.set(event.getX(), event.getY());
            tempMatrix.set(getImageMatrix());
            // 获取缩放图像的当前矩阵值
            float scaleValues[] = new float[9];
            tempMatrix.getValues(scaleValues);

            deltaX = clampTranslateX(scaleValues, deltaX);
            deltaY = clampTranslateY(scaleValues, deltaY);

            tempMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(tempMatrix);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = 1;
                    lastTouchPoint.set(event.getX(), event.getY());
                    prepareScaleType();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (touchMode == 3) {
                        return true;
                    }
                    // The mode stays 2 until the next ACTION_DOWN, so after one finger lifts the
                    // remaining finger neither drags nor zooms, because handleZoom needs two
                    // pointers.
                    touchMode = 2;
                    lastPinchDistance = spacing(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 2) {
                        handleZoom(event);
                    } else if (touchMode == 1) {
                        handleDrag(event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    restoreMatrix();
                    break;
            }
            // Every event is also fed to the gesture detector, and its result becomes this
            // listener's return value.
            return mGestureDetector.onTouchEvent(event);
        }

        /**
         * Always starts from the starting matrix: if zoomed it scales by 1, which restores it;
         * otherwise it doubles about the view centre, e.g. base scale 2 becomes 4.
         */
        public void doubleTapZoom() {
            float scale = isZoomed() ? 1 : doubleTapScale;
            tempMatrix.set(mMatrix);
            tempMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            setImageMatrix(tempMatrix);
        }

        public void dismissPopup() {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

}
