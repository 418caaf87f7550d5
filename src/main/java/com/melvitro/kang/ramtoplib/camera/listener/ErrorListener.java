/*
 * Callback pair reporting a camera failure or a missing audio recording permission.
 */
package com.melvitro.kang.ramtoplib.camera.listener;

/**
 * 相机出错、没有录音权限
 */
public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
