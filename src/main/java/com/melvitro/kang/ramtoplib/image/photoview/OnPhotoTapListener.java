/*
 * Callback for a tap inside the image displayed by PhotoView.
 */
package com.melvitro.kang.ramtoplib.image.photoview;

import android.widget.ImageView;

/**
 * 点击图片内部，x、y 为点击处在图片中的比例(0~1)
 */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
