/*
 * Single callback fired when the left-side back control is clicked.
 */
package com.melvitro.kang.ramtoplib.camera.listener;

/**
 * 点击左侧返回
 */
public interface LeftClickListener {
    void onClick();
}
