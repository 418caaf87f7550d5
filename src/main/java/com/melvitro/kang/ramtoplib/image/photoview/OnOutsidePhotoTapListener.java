/*
 * Callback for a tap that lands outside the image displayed in PhotoView.
 */
package com.melvitro.kang.ramtoplib.image.photoview;

import android.widget.ImageView;

/**
 * 点击图片以外的区域
 */
public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
