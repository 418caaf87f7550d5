/*
 * Callbacks delivering a captured photo bitmap, or a recorded video's path with its first frame.
 */
package com.melvitro.kang.ramtoplib.camera.listener;

import android.graphics.Bitmap;

/**
 * 拍照成功、录像成功(视频路径及第一帧)
 */
public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
