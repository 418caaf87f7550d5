/*
 * Shows its drawable with FIT_CENTER and turns confirmed single taps into either an inside-photo
 * callback with fractional coordinates or an outside callback. All touch events go to a
 * GestureDetector, and the drawable's displayed rectangle is recomputed on each tap from its
 * intrinsic size and the image matrix.
 */
package com.melvitro.kang.ramtoplib.image;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.melvitro.kang.ramtoplib.image.photoview.OnOutsidePhotoTapListener;
import com.melvitro.kang.ramtoplib.image.photoview.OnPhotoTapListener;

/**
 * 居中完整显示图片，区分点击图片内部与外部
 */
public class PhotoView extends AppCompatImageView {
    private OnPhotoTapListener photoTapListener;
    private OnOutsidePhotoTapListener outsidePhotoTapListener;
    private final GestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down claims the gesture, so the later events needed to confirm
                // a tap reach the detector.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Drawable d = getDrawable();
                // With no drawable the rect stays empty, so every tap counts as outside.
                RectF rect = new RectF();
                if (d != null) {
                    // 图片在控件中的显示区域
                    rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    getImageMatrix().mapRect(rect);
                    // The image matrix maps into the area inside the padding, so the padding
                    // offset is added to match touch coordinates.
                    rect.offset(getPaddingLeft(), getPaddingTop());
                }
                if (rect.contains(e.getX(), e.getY())) {
                    if (photoTapListener != null) {
                        // For example, an image spanning x 100 to 500 tapped at x 300 gives 0.5.
                        photoTapListener.onPhotoTap(PhotoView.this, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    }
                } else if (outsidePhotoTapListener != null) {
                    outsidePhotoTapListener.onOutsidePhotoTap(PhotoView.this);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch goes only through the detector; the superclass onTouchEvent is not called.
        return detector.onTouchEvent(event);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        outsidePhotoTapListener = listener;
    }
}
